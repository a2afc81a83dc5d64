package ejb;

import constant.CommonConstant;
import constant.ICommonConstant;

import crud.HtmlTextEM;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbTypeConfAutoRechar;

/**
 * The texts and controls of the automatic programming of recharges, and the clients' acceptance
 * of its conditions.
 */
@Stateless(mappedName = "ejb/IConfAutomaticProgramming")
public class ConfAutomaticProgrammingEJB implements IConfAutomaticProgramming {

    /** Reference letter of the automatic programming contents. */
    static final String PROGRAMMING = "A";

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * The current text of type id as { id, text }, or null.
     */
    @Override
    public String[] getTextHTML(Long id) {
        try {
            Object[] text = new HtmlTextEM(em).current(PROGRAMMING, id);
            return text == null ? null : new String[] { text[0].toString(), (String) text[1] };
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.getTextHTML ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a new text of type id, which becomes the current one; idVersion is the id of the
     * text it replaces.
     */
    @Override
    public String setCreateTXT(Long id, String text, Long idVersion) {
        try {
            new HtmlTextEM(em).create(PROGRAMMING, id, null, text, idVersion, null, null, null);
            return "El texto se ha guardado correctamente";
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.setCreateTXT ] ");
            e.printStackTrace();
            return "Error al guardar el texto";
        }
    }

    /**
     * The types of automatic programming, shown as radio buttons. Empty on error.
     */
    @Override
    public List<TbTypeConfAutoRechar> getListTypeAutoRecharge() {
        List<TbTypeConfAutoRechar> list = new ArrayList<TbTypeConfAutoRechar>();
        try {
            Query q = em.createQuery("Select t From TbTypeConfAutoRechar t Where t.typeFunctionality = ?1 "
                    + "Order by t.typeConfAutoRecharId");
            q.setParameter(1, CommonConstant.TYPE_RADIOBUTTON);
            for (Object obj : q.getResultList()) {
                list.add((TbTypeConfAutoRechar) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.getListTypeAutoRecharge ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The length the control id allows, 0 when it sets none or does not exist.
     */
    @Override
    public long getLengthValidate(Long id) {
        try {
            TbTypeConfAutoRechar type = em.find(TbTypeConfAutoRechar.class, id);
            return type == null || type.getLengthValidate() == null ? 0L : type.getLengthValidate();
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.getLengthValidate ] ");
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Records the client's answer (param 1 accepts, any other value refuses) to the conditions
     * text; the newest answer is the one that holds.
     */
    @Override
    public String setUpdateTypePerson(Long text, Long param, Long idClient) {
        try {
            new HtmlTextEM(em).accept(text, idClient, null, null, Long.valueOf(1L).equals(param),
                    ICommonConstant.TYPE_PERSON_AUTOMATIC_RECHARGE, null);
            return "La información se ha actualizado correctamente";
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.setUpdateTypePerson ] ");
            e.printStackTrace();
            return "Error al actualizar la información";
        }
    }

    /**
     * The message of the tooltip id, or null when id is not a tooltip.
     */
    @Override
    public String getMessageTooltip(Long id) {
        try {
            TbTypeConfAutoRechar type = em.find(TbTypeConfAutoRechar.class, id);
            return type != null && Long.valueOf(CommonConstant.TYPE_TOOLTIP).equals(type.getTypeFunctionality())
                    ? type.getMessageTooltip() : null;
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.getMessageTooltip ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the client's newest answer to the conditions accepts them.
     */
    @Override
    public boolean getTypePerson(Long idClient) {
        try {
            Long[] acceptance = new HtmlTextEM(em).lastAcceptance(PROGRAMMING, idClient);
            return acceptance != null && acceptance[1] == 1L;
        } catch (Exception e) {
            System.out.println(" [ Error en ConfAutomaticProgrammingEJB.getTypePerson ] ");
            e.printStackTrace();
            return false;
        }
    }
}
