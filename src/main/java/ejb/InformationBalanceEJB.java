package ejb;

import crud.HtmlTextEM;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The balance information texts and the permissions clients give to receive it.
 */
@Stateless(mappedName = "ejb/InformationBalanceI")
public class InformationBalanceEJB implements InformationBalanceI {

    /** Reference letter of the balance information contents. */
    static final String BALANCE = "B";
    /** Type of the balance information text, shown with the time of the balance. */
    static final Long TEXT = 1L;
    /** Type of the name under which the NURE of an account is shown. */
    static final Long NAME_NURE = 2L;

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * The current balance information text, or null.
     */
    @Override
    public String getTextHTML() {
        try {
            Object[] text = new HtmlTextEM(em).current(BALANCE, TEXT);
            return text == null ? null : (String) text[1];
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceEJB.getTextHTML ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a new content of type id (TEXT or NAME_NURE) with the time it tells, which becomes
     * the current one.
     */
    @Override
    public String setCreateTXT(Long id, String text, String time) {
        try {
            new HtmlTextEM(em).create(BALANCE, id, time, text, null, null, null, null);
            return "El texto se ha guardado correctamente";
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceEJB.setCreateTXT ] ");
            e.printStackTrace();
            return "Error al guardar el texto";
        }
    }

    /**
     * True when no client has given a permission on the text with this id.
     */
    @Override
    public boolean getNotExistsPermission(Long idInfoBalance) {
        try {
            return new HtmlTextEM(em).noAcceptance(idInfoBalance);
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceEJB.getNotExistsPermission ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setCreatesPermission(Long idInfoBalance, Long idClient, Long account, String userName, boolean state,
            Long idPersonType) {
        try {
            new HtmlTextEM(em).accept(idInfoBalance, idClient, account, userName, state, idPersonType, null);
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceEJB.setCreatesPermission ] ");
            e.printStackTrace();
        }
    }

    /**
     * The id of the current balance information text when the user has not yet answered it, null
     * when they have or there is none.
     */
    @Override
    public Long getIdHTML(long idUser) {
        try {
            HtmlTextEM texts = new HtmlTextEM(em);
            Object[] text = texts.current(BALANCE, TEXT);
            Long[] acceptance = texts.lastAcceptance(BALANCE, idUser);
            return text == null || acceptance != null && acceptance[0].equals(text[0]) ? null : (Long) text[0];
        } catch (Exception e) {
            System.out.println(" [ Error en InformationBalanceEJB.getIdHTML ] ");
            e.printStackTrace();
            return null;
        }
    }
}
