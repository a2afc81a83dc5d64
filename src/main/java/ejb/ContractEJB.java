package ejb;

import constant.EmailProcess;

import crud.HtmlTextEM;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbSystemUser;

import util.Encryptor;

/**
 * The contract documents, one current contract per identification document type (TB_CODE_TYPE),
 * the users' acceptance of them, and the password change of the user who accepts, through ejb/User.
 * isFirstPass and isOldPass are about the calling user, whose login name (USER_CODE) the container
 * gives.
 */
@Stateless(mappedName = "ejb/Contract")
public class ContractEJB implements Contract {

    /** Reference letter of the contract contents. */
    static final String CONTRACT = "C";

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    @Resource
    private SessionContext context;

    @EJB(mappedName = "ejb/SystemParameters")
    private SystemParameters systemParameters;

    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    @EJB(mappedName = "ejb/User")
    private User user;

    /**
     * The user creatorUser accepts the current contract of the document type strTypeDoc. False
     * when there is none or on error.
     */
    @Override
    public boolean signContract(Long strTypeDoc, Long creatorUser, String ip) {
        return accept(strTypeDoc, creatorUser, ip, true);
    }

    /**
     * The identification document type of the user, which chooses the contract, or null.
     */
    @Override
    public Long getTypeContract(Long idUser) {
        try {
            return em.find(TbSystemUser.class, idUser).getTbCodeType().getCodeTypeId();
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.getTypeContract ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The current contract of the document type as { id, text }, or null.
     */
    @Override
    public String[] getContract(Long tipo_doc) {
        try {
            Object[] text = new HtmlTextEM(em).current(CONTRACT, tipo_doc);
            return text == null ? null : new String[] { text[0].toString(), (String) text[1] };
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.getContract ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a contract for the document type intencion_at, valid from fecha_inicio to fecha_fin
     * (either may be null), and returns its id; null on error.
     */
    @Override
    public Long saveRegDocument(Long idUser, Integer intencion_at, String text_cont, Timestamp fecha_inicio,
            Timestamp fecha_fin) {
        try {
            return new HtmlTextEM(em).create(CONTRACT, intencion_at.longValue(), null, text_cont, null, fecha_inicio,
                    fecha_fin, idUser);
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.saveRegDocument ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queues the mail that sends the contract to the user with the address correo. Failures are
     * only printed.
     */
    @Override
    public void sendMail(String ip, String correo) {
        try {
            Query q = em.createNativeQuery("select user_id from tb_system_user where user_email = ?1");
            q.setParameter(1, correo);
            Long userId = ((BigDecimal) q.getSingleResult()).longValue();
            outbox.insertMessageOutbox(userId, EmailProcess.DOCUMENT_SEND, null, null, null, null, null, null, null,
                    null, userId, null, null, null, true, null);
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.sendMail ] ");
            e.printStackTrace();
        }
    }

    /**
     * True while the calling user has to change the password given at creation or reset.
     */
    @Override
    public boolean isFirstPass() {
        Long userId = caller();
        return userId != null && user.getUserFirstLogin(userId) == 1;
    }

    /**
     * True when passNews is the calling user's current password.
     */
    @Override
    public boolean isOldPass(String passNews) {
        return caller() != null && user.validatePassword(context.getCallerPrincipal().getName(), passNews);
    }

    /**
     * Replaces the user's password with passNews when oldPass is the current one and passNews keeps
     * the password rules; the user no longer has to change it at login.
     */
    @Override
    public boolean changePassCrl(String oldPass, String passNews, Long idUser) {
        try {
            TbSystemUser u = em.find(TbSystemUser.class, idUser);
            return u != null && oldPass != null && Encryptor.getEncrypt(oldPass).equals(u.getUserPassword())
                    && "".equals(user.changePasswordFirst(idUser, passNews, null, null));
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.changePassCrl ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getParameterValueById(Long id) {
        return systemParameters.getParameterValueById(id);
    }

    /**
     * The user accepts (act_doc true) or refuses the current contract of their document type.
     */
    @Override
    public boolean saveRegacceptscontrac(long userId, String ip, boolean act_doc) {
        return accept(getTypeContract(userId), userId, ip, act_doc);
    }

    /**
     * The state of the user's newest answer to a contract: 1 accepted, 0 refused, null when the
     * user has none.
     */
    @Override
    public Long getStateDocument(Long idUser) {
        try {
            Long[] acceptance = new HtmlTextEM(em).lastAcceptance(CONTRACT, idUser);
            return acceptance == null ? null : acceptance[1];
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.getStateDocument ] ");
            e.printStackTrace();
            return null;
        }
    }

    private boolean accept(Long typeDoc, Long userId, String ip, boolean state) {
        try {
            HtmlTextEM texts = new HtmlTextEM(em);
            Object[] text = texts.current(CONTRACT, typeDoc);
            if (text == null) {
                return false;
            }
            texts.accept((Long) text[0], userId, null, null, state, null, ip);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.accept ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The id of the calling user, or null when the caller is no user.
     */
    private Long caller() {
        try {
            Query q = em.createNativeQuery("select user_id from tb_system_user where user_code = ?1");
            q.setParameter(1, context.getCallerPrincipal().getName());
            List<?> rows = q.getResultList();
            return rows.size() == 1 ? ((BigDecimal) rows.get(0)).longValue() : null;
        } catch (Exception e) {
            System.out.println(" [ Error en ContractEJB.caller ] ");
            e.printStackTrace();
            return null;
        }
    }
}
