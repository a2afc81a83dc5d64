package util.ws;

import constant.TypeProgramming;

import crud.ObjectEM;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbAccount;
import jpa.TbElectronicRecharge;
import jpa.TbTypeProgramming;

import util.ObjectRechage;

/**
 * Recharges from a bank: the recharge message of a client's bank product, and recharges by
 * threshold ("umbral"), kept as electronic recharges programmed by minimum balance.
 */
@Stateless(mappedName = "util/ws/WSRecharge")
public class WSRechargeEJB implements WSRecharge {

    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    /**
     * The recharge message of the user's last associated bank product (RE_ACCOUNT_BANK state 1);
     * null when the user has none.
     */
    @Override
    public ObjectRechage createListObj(Long userId) {
        try {
            List<Object[]> rows = em.createNativeQuery("SELECT ba.PRODUCT, ba.BANK_ACCOUNT_NUMBER, ba.BANK_ACCOUNT_TYPE, rab.ACCOUNT_ID, "
                    + "su.CODE_TYPE_ID, su.USER_CODE, ba.INIT_VALUE_RECHARGE FROM TB_SYSTEM_USER su "
                    + "JOIN TB_BANK_ACCOUNT ba ON ba.USRS = su.USER_ID JOIN RE_ACCOUNT_BANK rab ON rab.BANK_ACCOUNT_ID = ba.BANK_ACCOUNT_ID "
                    + "WHERE su.USER_ID = ? AND rab.STATE_ACCOUNT_BANK = 1 ORDER BY rab.DATE_ASSOCIATION DESC")
                    .setParameter(1, userId).getResultList();
            if (rows.isEmpty()) {
                return null;
            }
            Object[] row = rows.get(0);
            ObjectRechage obj = new ObjectRechage();
            obj.setBosId(null);
            obj.setBankId(text(row[0]));
            obj.setMessageType(null);
            obj.setBankNumber(text(row[1]));
            obj.setBankType(text(row[2]));
            obj.setItemId(text(row[3]));
            obj.setDocumentType(text(row[4]));
            obj.setClientId(text(row[5]));
            obj.setAmount(row[6] == null ? null : new BigDecimal(row[6].toString()));
            obj.setStartDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            obj.setRevert(false);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Long createUmbral(Long accountId, BigDecimal amount, BigDecimal minAmount, Timestamp end, Long resource, Long processId) {
        return createUmbral(accountId, amount, minAmount, end, resource, processId, null, null);
    }

    /**
     * Programs a recharge of amount when the account's balance falls under minAmount, until end.
     * Returns the id of the new recharge, or -1 when it cannot be created.
     */
    @Override
    public Long createUmbral(Long accountId, BigDecimal amount, BigDecimal minAmount, Timestamp end, Long resource, Long processId,
            String account, Long minImportsId) {
        try {
            TbAccount acc = em.find(TbAccount.class, accountId);
            TbElectronicRecharge umbral = new TbElectronicRecharge();
            umbral.setAccountId(accountId);
            umbral.setClientId(acc.getTbSystemUser().getUserId());
            umbral.setAmount(amount.longValue());
            umbral.setMinAmount(minAmount.longValue());
            umbral.setRechargeDate(end);
            umbral.setResourceId(resource);
            umbral.setProcessStateId(processId);
            umbral.setAccount(account);
            umbral.setMinImportsId(minImportsId);
            umbral.setTbTypeProgramming(em.find(TbTypeProgramming.class, TypeProgramming.MINIMUM_BALANCE.getId()));
            umbral.setState(0);
            umbral.setCreationDate(new Timestamp(System.currentTimeMillis()));
            if (new ObjectEM(em).create(umbral)) {
                return umbral.getElectronicRechargeId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * The id of the account's last active recharge by threshold, or null when it has none.
     */
    @Override
    public Long getTransactionByUmbral(Long accountId) {
        return (Long) em.createQuery("SELECT MAX(r.electronicRechargeId) FROM TbElectronicRecharge r WHERE r.accountId = :account "
                + "AND r.tbTypeProgramming.typeProgrammingId = :type AND r.state = 0")
                .setParameter("account", accountId).setParameter("type", TypeProgramming.MINIMUM_BALANCE.getId()).getSingleResult();
    }

    /**
     * The name of the bank of the bank product, or null when there is no such product.
     */
    @Override
    public String getBankNameByAccount(Long bankAccount) {
        List<?> names = em.createNativeQuery("SELECT b.BANK_NAME FROM TB_BANK_ACCOUNT ba JOIN TB_BANK b ON b.BANK_ID = ba.PRODUCT "
                + "WHERE ba.BANK_ACCOUNT_ID = ?").setParameter(1, bankAccount).getResultList();
        return names.isEmpty() ? null : (String) names.get(0);
    }
}
