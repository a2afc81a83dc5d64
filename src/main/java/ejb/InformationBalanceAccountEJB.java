package ejb;

import crud.HtmlTextEM;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import util.BalanceAccount;

/**
 * The balance of a client's accounts, shown with the balance information text of
 * InformationBalanceEJB.
 */
@Stateless(mappedName = "ejb/InformationBalanceAccountI")
public class InformationBalanceAccountEJB implements InformationBalanceAccountI {

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * One entry per account of the user: its opening date, number, NURE (the number of the bank
     * product associated with it, "-" when none), balance, and the time the balance information
     * tells. Empty when the user has no accounts or on error.
     */
    @Override
    public ArrayList<BalanceAccount> getInformationBalanceAccount(long userId) {
        ArrayList<BalanceAccount> list = new ArrayList<BalanceAccount>();
        try {
            Object[] text = new HtmlTextEM(em).current(InformationBalanceEJB.BALANCE, InformationBalanceEJB.TEXT);
            Query q = em.createNativeQuery("select ta.account_opening_date, ta.account_id, "
                    + "(select max(ba.bank_account_number) from re_account_bank rab "
                    + "inner join tb_bank_account ba on ba.bank_account_id = rab.bank_account_id "
                    + "where rab.account_id = ta.account_id), ta.account_balance "
                    + "from tb_account ta where ta.user_id = ?1 order by ta.account_id");
            q.setParameter(1, userId);
            for (Object obj : q.getResultList()) {
                Object[] o = (Object[]) obj;
                BalanceAccount b = new BalanceAccount();
                b.setDateCreationAccount(o[0] != null ? new SimpleDateFormat("dd/MM/yyyy").format((Date) o[0]) : "-");
                b.setAccount(o[1].toString());
                b.setNure(o[2] != null ? o[2].toString() : "-");
                b.setBalanceAccount(o[3] != null ? ((BigDecimal) o[3]).longValue() : 0L);
                b.setDetailFrecuence(text != null ? (String) text[2] : null);
                list.add(b);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceAccountEJB.getInformationBalanceAccount ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The current balance information text, or null.
     */
    @Override
    public String getHtmlEditor() {
        return content(InformationBalanceEJB.TEXT);
    }

    /**
     * The current name under which the NURE is shown, or null.
     */
    @Override
    public String getNameNure() {
        return content(InformationBalanceEJB.NAME_NURE);
    }

    private String content(Long type) {
        try {
            Object[] text = new HtmlTextEM(em).current(InformationBalanceEJB.BALANCE, type);
            return text == null ? null : (String) text[1];
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceAccountEJB.content ] ");
            e.printStackTrace();
            return null;
        }
    }
}
