/*
 * Reads and writes the image, notification, objection and transaction validation rows of the "bo"
 * persistence unit through JPQL and native SQL with positional parameters. Every public method
 * catches its own exceptions, prints them, and returns an empty list, false or null instead of
 * throwing. The private codes helper filters the code table by type: 1 for notification codes and
 * 2 for rejected-image codes. The private notifications helper runs one joined query whose where
 * clause the caller supplies, always binding the client id to ?1. Both notification creators go
 * through insertNotification, and createNotification queues a mail through Outbox only after that
 * insert has succeeded.
 */
package ejb;

import constant.EmailProcess;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbCodeImagesRejected;
import jpa.TbTransactionState;

import util.Images;
import util.NotificationsList;

/**
 * The transit images taken at the lanes, the notifications made on them (to a client, or on a
 * rejected image whose plate tells the client), the objections on a device's transits and the
 * validations of transactions.
 */
@Stateless(mappedName = "ejb/Image")
public class ImageEJB implements Image {

    /**
     * The shared pattern for each date turned into text; SimpleDateFormat is not thread-safe, so
     * each use builds a new instance rather than keeping one in a field.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Container-injected; every query in the bean runs through this manager.
     */
    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * Used only by createNotification, after the notification row is written.
     */
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    /**
     * The images with the code and the plate, newest first; a null or empty code or plate does
     * not filter. Empty on error.
     */
    @Override
    public List<Images> getImages(String code, String plate) {
        // Stays empty when the query fails, so callers get an empty list rather than an exception.
        List<Images> list = new ArrayList<Images>();
        try {
            List<Object> params = new ArrayList<Object>();
            // With "where 1 = 1", each optional filter can be appended with " and" without
            // tracking whether it is the first.
            String sql = "select code, plate, image_url, image_date from tb_images where 1 = 1";
            if (code != null && !code.trim().equals("")) {
                params.add(code.trim());
                // The placeholder number is the list size after the add, so it matches the
                // position bound below: with only a plate given the plate is ?1, and with both,
                // code is ?1 and plate ?2.
                sql += " and code = ?" + params.size();
            }
            if (plate != null && !plate.trim().equals("")) {
                // The plate is trimmed and upper-cased, so " abc123 " is compared as "ABC123".
                params.add(plate.trim().toUpperCase());
                sql += " and plate = ?" + params.size();
            }
            Query q = em.createNativeQuery(sql + " order by image_date desc");
            // JPA positional parameters start at 1, hence p + 1.
            for (int p = 0; p < params.size(); p++) {
                q.setParameter(p + 1, params.get(p));
            }
            for (Object obj : q.getResultList()) {
                // Each native row is an Object array in select order: code, plate, image_url,
                // image_date.
                Object[] o = (Object[]) obj;
                Images i = new Images();
                i.setCode((String) o[0]);
                i.setPlate((String) o[1]);
                i.setImageUrl((String) o[2]);
                // A null image date stays null instead of failing the format.
                i.setImageDate(o[3] != null ? new SimpleDateFormat(DATE_FORMAT).format((Date) o[3]) : null);
                list.add(i);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.getImages ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The codes of a notification on an image.
     */
    @Override
    public List<TbCodeImagesRejected> getCodesImagesRejected() {
        // Type 1 selects the codes offered for client notifications.
        return codes(1L);
    }

    /**
     * Returns false only when the notification row could not be written; the mail step runs after
     * a successful insert.
     */
    @Override
    public boolean createNotification(String code, Date dateOfConsult, String message, String observation, Long typeId,
            String state, Long createdId, Long clientId, String reason) {
        if (insertNotification(code, dateOfConsult, message, observation, typeId, state, createdId, clientId,
                reason) == null) {
            return false;
        }
        // Mail failures are printed and do not change the result.
        try {
            // Passes the client id, the creator id and the observation to the outbox; the other
            // arguments are null.
            outbox.insertMessageOutbox(clientId, EmailProcess.CREATE_NOTIFICATION, null, null, null, null, null, null,
                    null, null, createdId, null, null, observation, true, null);
        } catch (Exception e) {
            System.out.println("Fallo al enviar correo");
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The notifications made to the client, newest first.
     */
    @Override
    public List<NotificationsList> getNotifications(Long clientId) {
        // The client id is bound to ?1 of this clause by the shared helper.
        return notifications("n.client_id = ?1", clientId);
    }

    /**
     * The codes of a rejected image.
     */
    @Override
    public List<TbCodeImagesRejected> getCodesImagesRejected2() {
        // Type 2 selects the codes offered for rejected images.
        return codes(2L);
    }

    /**
     * The notifications on rejected images whose plate is a plate of a vehicle the client has,
     * newest first.
     */
    @Override
    public List<NotificationsList> getNotifications2(Long clientId) {
        // Only rows written for no client are considered, matched through their image's plate to
        // vehicles related to the user, and only relations with state_relation 0 count.
        return notifications("n.client_id is null and i.plate in (select v.vehicle_plate from tb_vehicle v "
                + "inner join re_user_vehicle ruv on ruv.vehicle_id = v.vehicle_id "
                + "where ruv.user_id = ?1 and ruv.state_relation = 0)", clientId);
    }

    /**
     * An objection of the client on the transits of the device dispositive between the two dates.
     */
    @Override
    public boolean createObjection(Date startDate, Date endDate, String dispositive, String reason,
            Long transactionState, String route, Long clientId, Long createdId, Long stateId, Long typeId) {
        try {
            // The id comes from the sequence inside the insert itself, so it is not returned.
            Query q = em.createNativeQuery("insert into tb_image_objection (objection_id, start_date, end_date, "
                    + "device_code, reason, transaction_state_id, route, client_id, created_id, state_id, type_id, "
                    + "objection_date) values (tb_image_objection_seq.nextval, ?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, "
                    + "?10, ?11)");
            // Values follow ?1 to ?11 in order, and objection_date is the server's current time; a
            // null startDate or endDate throws here, and the catch turns that into false.
            Object[] values = { new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime()), dispositive,
                    reason, transactionState, route, clientId, createdId, stateId, typeId,
                    new Timestamp(System.currentTimeMillis()) };
            for (int i = 0; i < values.length; i++) {
                q.setParameter(i + 1, values[i]);
            }
            q.executeUpdate();
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.createObjection ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A notification on a rejected image, for no client. Returns its id, or null on error.
     */
    @Override
    public String createNotificationRejected(String code, Date dateOfConsult, String message, String observation,
            Long typeId, String state, Long createdId) {
        // Client and reason are left null, so the row is later found by getNotifications2 through
        // its image's plate rather than by getNotifications.
        Long id = insertNotification(code, dateOfConsult, message, observation, typeId, state, createdId, null, null);
        // The id is returned as text, or null when the insert failed.
        return id == null ? null : id.toString();
    }

    /**
     * All transaction states ordered by id; empty on error.
     */
    @Override
    public List<TbTransactionState> getStateTransaction() {
        List<TbTransactionState> list = new ArrayList<TbTransactionState>();
        try {
            // JPQL over the entity, so each row already comes back as a TbTransactionState.
            for (Object obj : em.createQuery("Select s From TbTransactionState s Order by s.transactionStateId")
                    .getResultList()) {
                list.add((TbTransactionState) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.getStateTransaction ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Records a validation of the transaction, leaving it in the state stateId.
     */
    @Override
    public boolean crateValidation(Long transactionId, String message, Long stateId, Long createdId) {
        try {
            // The validation id comes from the sequence inside the insert.
            Query q = em.createNativeQuery("insert into tb_transaction_validation (validation_id, transaction_id, "
                    + "message, transaction_state_id, created_id, validation_date) "
                    + "values (tb_transaction_validation_seq.nextval, ?1, ?2, ?3, ?4, ?5)");
            q.setParameter(1, transactionId);
            q.setParameter(2, message);
            q.setParameter(3, stateId);
            q.setParameter(4, createdId);
            // validation_date is the server's current time.
            q.setParameter(5, new Timestamp(System.currentTimeMillis()));
            q.executeUpdate();
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.crateValidation ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The newest validation of the transaction as its date, state, message and the code of the
     * user who made it. Empty when the transaction has none, or on error.
     */
    @Override
    public List<String> getInfoTransactionValidate(Long transactionId) {
        List<String> info = new ArrayList<String>();
        try {
            // The inner query sorts by validation_id descending before the outer rownum = 1 keeps
            // one row, because rownum applied at the same level would filter before the sort; the
            // row kept is the one with the highest validation_id.
            Query q = em.createNativeQuery("select * from (select tv.validation_date, ts.transaction_state_description, "
                    + "tv.message, u.user_code from tb_transaction_validation tv "
                    + "left join tb_transaction_state ts on ts.transaction_state_id = tv.transaction_state_id "
                    + "left join tb_system_user u on u.user_id = tv.created_id "
                    + "where tv.transaction_id = ?1 order by tv.validation_id desc) where rownum = 1");
            q.setParameter(1, transactionId);
            // At most one row comes back, so the list holds either four entries or none.
            for (Object obj : q.getResultList()) {
                Object[] o = (Object[]) obj;
                // The order of the added entries is date, state description, message, user code; a
                // null state or user from the left joins is added as null.
                info.add(new SimpleDateFormat(DATE_FORMAT).format((Date) o[0]));
                info.add((String) o[1]);
                info.add((String) o[2]);
                info.add((String) o[3]);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.getInfoTransactionValidate ] ");
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Shared by getCodesImagesRejected and getCodesImagesRejected2, which differ only in the type
     * passed.
     */
    private List<TbCodeImagesRejected> codes(Long type) {
        List<TbCodeImagesRejected> list = new ArrayList<TbCodeImagesRejected>();
        try {
            Query q = em.createQuery("Select c From TbCodeImagesRejected c Where c.codeImagesRejectedType = ?1 "
                    + "Order by c.codeImagesRejectedId");
            q.setParameter(1, type);
            for (Object obj : q.getResultList()) {
                list.add((TbCodeImagesRejected) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.codes ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the id of the new notification, or null on error.
     */
    private Long insertNotification(String code, Date dateOfConsult, String message, String observation, Long typeId,
            String state, Long createdId, Long clientId, String reason) {
        try {
            // The id is read from the sequence first so the same value can be both inserted and
            // returned; Oracle returns the native number as a BigDecimal.
            Long id = ((BigDecimal) em.createNativeQuery("select tb_notification_image_seq.nextval from dual")
                    .getSingleResult()).longValue();
            Query q = em.createNativeQuery("insert into tb_notification_image (notification_id, code, consult_date, "
                    + "message, observation, type_id, state, created_id, client_id, reason, notification_date) "
                    + "values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11)");
            // A null consult date is bound as null; notification_date is the server's current
            // time, and the values follow ?1 to ?11 in order.
            Object[] values = { id, code, dateOfConsult != null ? new Timestamp(dateOfConsult.getTime()) : null,
                    message, observation, typeId, state, createdId, clientId, reason,
                    new Timestamp(System.currentTimeMillis()) };
            // Parameters are bound from 1, matching the placeholders.
            for (int i = 0; i < values.length; i++) {
                q.setParameter(i + 1, values[i]);
            }
            q.executeUpdate();
            return id;
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.insertNotification ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The where text is pasted into the SQL and must refer to the client id as ?1, since ?1 is
     * always bound here; both callers do so.
     */
    private List<NotificationsList> notifications(String where, Long clientId) {
        List<NotificationsList> list = new ArrayList<NotificationsList>();
        try {
            // The left joins keep a notification even when its code, image or creating user has no
            // match, leaving those columns null.
            Query q = em.createNativeQuery("select n.notification_date, n.message, c.code_images_rejected_desc, "
                    + "i.image_url, u.user_code from tb_notification_image n "
                    + "left join tb_code_images_rejected c on c.code_images_rejected_id = n.type_id "
                    + "left join tb_images i on i.code = n.code "
                    + "left join tb_system_user u on u.user_id = n.created_id "
                    + "where " + where + " order by n.notification_id desc");
            // Bound once even though the clause may use ?1 inside a subquery.
            q.setParameter(1, clientId);
            for (Object obj : q.getResultList()) {
                Object[] o = (Object[]) obj;
                NotificationsList n = new NotificationsList();
                // The notification date is formatted without a null check, because
                // insertNotification always sets it.
                n.setNotificationDate(new SimpleDateFormat(DATE_FORMAT).format((Date) o[0]));
                n.setNotification((String) o[1]);
                n.setDescriptionType((String) o[2]);
                n.setImageUrl((String) o[3]);
                n.setUsrs((String) o[4]);
                list.add(n);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ImageEJB.notifications ] ");
            e.printStackTrace();
        }
        return list;
    }
}
