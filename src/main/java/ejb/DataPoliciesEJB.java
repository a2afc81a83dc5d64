package ejb;

import crud.HtmlTextEM;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The data policy texts, one current text per privilege, and the permissions users give them.
 */
@Stateless(mappedName = "ejb/DataPolicies")
public class DataPoliciesEJB implements DataPolicies {

    /** Reference letter of the data policy contents. */
    static final String POLICIES = "P";

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * The current text of the privilege, or null.
     */
    @Override
    public String getTextHTML(Long id) {
        try {
            Object[] text = new HtmlTextEM(em).current(POLICIES, id);
            return text == null ? null : (String) text[1];
        } catch (Exception e) {
            System.out.println(" [ Error en DataPoliciesEJB.getTextHTML ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a new text for the privilege, which becomes its current one.
     */
    @Override
    public String setCreateTXT(Long privilegeId, String chaPerName, String chaPerText, Long idUser) {
        try {
            new HtmlTextEM(em).create(POLICIES, privilegeId, chaPerName, chaPerText, null, null, null, idUser);
            return "El texto se ha guardado correctamente";
        } catch (Exception e) {
            System.out.println(" [ Error en DataPoliciesEJB.setCreateTXT ] ");
            e.printStackTrace();
            return "Error al guardar el texto";
        }
    }

    /**
     * True when no permission has been given on the text with this id.
     */
    @Override
    public boolean getNotExistsPermission(Long id) {
        try {
            return new HtmlTextEM(em).noAcceptance(id);
        } catch (Exception e) {
            System.out.println(" [ Error en DataPoliciesEJB.getNotExistsPermission ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Records the permission given on the text idPermissionId: by adminId, for account accountId,
     * under the name nombre, granted when state is true, of the reference type referenceTypeId.
     */
    @Override
    public void setCreatesPermission(Long idPermissionId, Long adminId, Long accountId, String nombre, boolean state,
            Long referenceTypeId) {
        try {
            new HtmlTextEM(em).accept(idPermissionId, adminId, accountId, nombre, state, referenceTypeId, null);
        } catch (Exception e) {
            System.out.println(" [ Error en DataPoliciesEJB.setCreatesPermission ] ");
            e.printStackTrace();
        }
    }

    /**
     * The id of the current text of the privilege, or null.
     */
    @Override
    public Long getIdHTML(long id) {
        try {
            Object[] text = new HtmlTextEM(em).current(POLICIES, id);
            return text == null ? null : (Long) text[0];
        } catch (Exception e) {
            System.out.println(" [ Error en DataPoliciesEJB.getIdHTML ] ");
            e.printStackTrace();
            return null;
        }
    }
}
