/*
 * Exercises the Image bean against rows that rows() seeds once through plain JDBC: two users,
 * three images (two sharing one plate), two rejection codes of different types, a vehicle with
 * that shared plate linked to the client user, and one transaction state. The tests then search
 * images, list rejection codes, create and list notifications, store an objection and validate a
 * transaction. They check results through the bean's return values or by reading tables directly.
 * All tests share the static bean and these rows, whose ids sit in the 1100070 range so they stay
 * apart from other tests' data.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import jpa.TbCodeImagesRejected;
import jpa.TbTransactionState;
import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Images;
import util.NotificationsList;

public class ImageTest {

    /**
     * Looked up once in the class setup and shared by every test.
     */
    private static Image bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Image");
        try (Connection c = Beans.jdbc()) {
            // Plate ABC070 belongs to images 1100070 and 1100071 and to vehicle 1100070, which
            // RE_USER_VEHICLE ties to client user 1100071. Image 1100072's plate has no vehicle,
            // so no client is reached through it. Rejection code 'Placa ilegible' has type 2 and
            // 'Evasion' has type 1.
            String[] rows = {
                "insert into TB_SYSTEM_USER (USER_ID, USER_CODE) values (1100070, 'admin1100070'), (1100071, 'cliente1100071')",
                "insert into TB_IMAGES (IMAGE_ID, CODE, PLATE, IMAGE_URL, IMAGE_DATE) values "
                        + "(1100070, 'P1100070', 'ABC070', 'img/1100070.jpg', timestamp '2024-01-02 10:00:00'), "
                        + "(1100071, 'P1100071', 'ABC070', 'img/1100071.jpg', timestamp '2024-01-03 10:00:00'), "
                        + "(1100072, 'P1100072', 'XYZ072', 'img/1100072.jpg', timestamp '2024-01-04 10:00:00')",
                "insert into TB_CODE_IMAGES_REJECTED (CODE_IMAGES_REJECTED_ID, CODE_IMAGES_REJECTED_DESC, CODE_IMAGES_REJECTED_TYPE) "
                        + "values (1100070, 'Placa ilegible', 2), (1100071, 'Evasion', 1)",
                "insert into TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE) values (1100070, 'ABC070')",
                "insert into RE_USER_VEHICLE (USER_VEHICLE_ID, VEHICLE_ID, USER_ID, STATE_RELATION) values (1100070, 1100070, 1100071, 0)",
                "insert into TB_TRANSACTION_STATE (TRANSACTION_STATE_ID, TRANSACTION_STATE_DESCRIPTION) values (1100070, 'Validada')" };
            for (String row : rows) {
                c.createStatement().execute(row);
            }
        }
    }

    @Test
    public void imagesByCodeAndPlate() {
        // A null code with a lower-case plate is expected to match both ABC070 images, newest
        // first (P1100071 before P1100070). The date is expected formatted as dd/MM/yyyy HH:mm:ss.
        List<Images> byPlate = bean.getImages(null, "abc070");
        assertEquals(2, byPlate.size());
        assertEquals("P1100071", byPlate.get(0).getCode());
        assertEquals("03/01/2024 10:00:00", byPlate.get(0).getImageDate());
        // Giving both code and plate narrows the result to the single matching image.
        assertEquals("img/1100070.jpg", bean.getImages("P1100070", "ABC070").get(0).getImageUrl());
        // The code belongs to an image on another plate, so combining both filters yields nothing.
        assertTrue(bean.getImages("P1100072", "ABC070").isEmpty());
    }

    @Test
    public void notificationsToTheClientAndOnRejectedImagesOfTheirPlates() {
        // The two lists split the codes by type: the first holds 'Evasion' (type 1) and not 'Placa
        // ilegible', which shows up in the second list.
        assertTrue(contains(bean.getCodesImagesRejected(), "Evasion"));
        assertTrue(contains(bean.getCodesImagesRejected2(), "Placa ilegible"));
        assertTrue(!contains(bean.getCodesImagesRejected(), "Placa ilegible"));

        // The notification is attached to image P1100072. The listing below shows ids 1100071 and
        // 1100070 coming back as the owning client, the 'Evasion' rejection code and the creating
        // user admin1100070.
        assertTrue(bean.createNotification("P1100072", new Date(), "Paso sin saldo", "obs", 1100071L, "A", 1100070L,
                1100071L, "Saldo"));
        List<NotificationsList> mine = bean.getNotifications(1100071L);
        assertEquals(1, mine.size());
        assertEquals("Paso sin saldo", mine.get(0).getNotification());
        assertEquals("Evasion", mine.get(0).getDescriptionType());
        assertEquals("img/1100072.jpg", mine.get(0).getImageUrl());
        assertEquals("admin1100070", mine.get(0).getUsrs());

        // The returned id is a String, parsed here to check that it is positive.
        assertTrue(Long.valueOf(bean.createNotificationRejected("P1100070", new Date(), "Placa no leida", null, 1100070L, "R", 1100070L)) > 0);
        // Image P1100072's plate reaches no client, so this notification must not show up in
        // client 1100071's rejected list below; only the one on P1100070 (plate ABC070) does.
        bean.createNotificationRejected("P1100072", new Date(), "Otra placa", null, 1100070L, "R", 1100070L);
        List<NotificationsList> rejected = bean.getNotifications2(1100071L);
        assertEquals(1, rejected.size());
        assertEquals("Placa no leida", rejected.get(0).getNotification());
    }

    @Test
    public void objectionAndValidationOfTransactions() throws Exception {
        // Stored rows are checked directly in TB_IMAGE_OBJECTION by device code and client id.
        assertTrue(bean.createObjection(new Date(0), new Date(), "TAG1100070", "Cobro doble", 1100070L, "Ruta 1",
                1100071L, 1100070L, 1L, 1L));
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "select REASON from TB_IMAGE_OBJECTION where DEVICE_CODE = 'TAG1100070' and CLIENT_ID = 1100071")) {
            assertTrue(r.next());
            assertEquals("Cobro doble", r.getString(1));
        }

        // The OR keeps the flag set once 'Validada' is seen, because the list may hold other
        // states too.
        boolean listed = false;
        for (TbTransactionState s : bean.getStateTransaction()) {
            listed |= "Validada".equals(s.getTransactionStateDescription());
        }
        assertTrue(listed);
        // No validation exists yet for transaction 1100070, so the info list starts empty.
        assertTrue(bean.getInfoTransactionValidate(1100070L).isEmpty());
        assertTrue(bean.crateValidation(1100070L, "Primera", null, 1100070L));
        // The second validation carries state 1100070 ('Validada'); the info read next is expected
        // to reflect it: index 1 the state, 2 its text, 3 the validating user's code.
        assertTrue(bean.crateValidation(1100070L, "Imagen correcta", 1100070L, 1100070L));
        List<String> info = bean.getInfoTransactionValidate(1100070L);
        assertEquals(4, info.size());
        assertEquals("Validada", info.get(1));
        assertEquals("Imagen correcta", info.get(2));
        assertEquals("admin1100070", info.get(3));
    }

    /**
     * Linear search by description; returns false for an empty list.
     */
    private static boolean contains(List<TbCodeImagesRejected> codes, String description) {
        for (TbCodeImagesRejected c : codes) {
            if (description.equals(c.getCodeImagesRejectedDesc())) {
                return true;
            }
        }
        return false;
    }
}
