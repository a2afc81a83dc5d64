/*
 * Drives the Objection bean over seeded clients, accounts, a bank-product link and an admin
 * holding task type 12. Objections are created through the objection() helper, and their effects
 * are read back with the row() helper. The tests cover the claim-date check against the account's
 * opening time, listing by state and by client, editing, deletion with a mail to the admin, and
 * the verifier's decision. A GreenMail server receives the deletion mail. All tests share the
 * static bean, the client entity and these rows, so each objection text must be unique.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import constant.AjustmentStateType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

import jpa.TbSystemUser;
import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Objections;

/**
 * Client 1400101 owns account 1400101 (opened 10/01/2021, linked to bank product 1400101), client
 * 1400102 owns account 1400102; admin 1400103 handles objections (task type 12).
 */
public class ObjectionTest {
    private static Objection bean;
    /**
     * Loaded through the User bean after the rows exist, then passed as the acting client to
     * createObjection and updateObjection.
     */
    private static TbSystemUser client;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Objection");
        try (Connection c = Beans.jdbc(); Statement st = c.createStatement()) {
            st.execute("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL) VALUES "
                    + "(1400101, '1400101', 'ANA', 'ROJAS', 'ana14@localhost'), (1400102, '1400102', 'LUIS', 'DIAZ', 'luis14@localhost'), "
                    + "(1400103, '1400103', 'ADMIN', 'OBJ', 'admin14@localhost')");
            st.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_OPENING_DATE) VALUES "
                    + "(1400101, 1400101, 0, TIMESTAMP '2021-01-10 08:00:00'), (1400102, 1400102, 0, TIMESTAMP '2021-01-10 08:00:00')");
            // MERGE with KEY inserts charges 3 and 1400101 only if absent, so the setup does not
            // fail when another test already created them; charge 3 is set by the update test.
            st.execute("MERGE INTO TB_CHARGES (CHARGE_ID) KEY (CHARGE_ID) VALUES (3), (1400101)");
            // Task type 12 makes admin 1400103 the recipient of the deletion mail.
            st.execute("INSERT INTO RE_TASK_TYPE_USER (TASK_TYPE_ID, USER_ID) VALUES (12, 1400103)");
            st.execute("INSERT INTO TB_BANK_ACCOUNT (BANK_ACCOUNT_ID) VALUES (1400101)");
            // Only account 1400101 gets an active bank-product link; the adjustment test expects
            // its id on the applied objection.
            st.execute("INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK, DATE_ASSOCIATION) VALUES "
                    + "(1400101, 1400101, 1400101, 1, TIMESTAMP '2021-01-11 08:00:00')");
        }
        client = ((User) Beans.lookup("ejb/User")).getSystemUser(1400101L);
    }

    /**
     * Asserts that the query returns at least one row, using the query as the failure message, and
     * returns the first row's columns in a 0-based array.
     */
    private static Object[] row(String query) throws Exception {
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(query)) {
            assertTrue(query, r.next());
            Object[] row = new Object[r.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = r.getObject(i + 1);
            }
            return row;
        }
    }

    /**
     * Creates an objection with a fixed transaction time and finds its id by the text, so every
     * caller must pass a text no other objection uses.
     */
    private static long objection(long account, String text) throws Exception {
        assertTrue(bean.createObjection(new Date(), Timestamp.valueOf("2021-02-01 10:00:00"), text, client, account,
                "10.0.0.14", 1400101L, 0L, 0L, 0L, true));
        return ((Number) row("SELECT OBJECTION_ID FROM TB_OBJECTION WHERE OBJECTION = '" + text + "'")[0]).longValue();
    }

    @Test
    public void claimBeforeTheAccountOpenedIsRefused() {
        // The boundary is inclusive: one second before the account's opening time is refused, and
        // the exact opening time is accepted.
        assertFalse(bean.validateDateReclamation(1400101L, Timestamp.valueOf("2021-01-10 07:59:59")));
        assertTrue(bean.validateDateReclamation(1400101L, Timestamp.valueOf("2021-01-10 08:00:00")));
    }

    @Test
    public void objectionCreatedListedEditedAndDeleted() throws Exception {
        long id = objection(1400101L, "Cobro doble 14");
        // Creation is expected to leave two detail rows of type 605, carrying the request's
        // address, on the client's track.
        assertEquals(2L, ((Number) row("SELECT COUNT(*) FROM TB_PROCESS_TRACK_DETAIL d JOIN TB_PROCESS_TRACK t ON t.PROCESS_TRACK_ID = d.PROCESS_TRACK_ID "
                + "WHERE t.PROCESS_TRACK_REFERENCED_ID = 1400101 AND d.PROCESS_TRACK_DETAIL_TYPE_ID = 605 AND d.PROCESS_TRACK_DETAIL_IP = '10.0.0.14'")[0]).longValue());
        // A new objection is expected in state 0, both in the by-state list and as the string "0"
        // in the client's list.
        assertTrue(bean.getObjectionByState(0L).stream().anyMatch(o -> o.getObjectionId() == id));
        Objections listed = bean.getObjectionByClient(1400101L).get(0);
        assertEquals(Long.valueOf(id), listed.getObjectionId());
        assertEquals("0", listed.getState());

        // The update is checked column by column below: charge 3, lane 7 (the last id argument)
        // and the new transaction time.
        assertTrue(bean.updateObjection(id, Timestamp.valueOf("2021-02-02 10:00:00"), "Cobro doble peaje 14", client, 1400101L, "10.0.0.14", 3L, 5L, 6L, 7L, true));
        Object[] edited = row("SELECT OBJECTION, CHARGE, LANE_ID, TRANSACTION_DATE FROM TB_OBJECTION WHERE OBJECTION_ID = " + id);
        assertEquals("Cobro doble peaje 14", edited[0]);
        assertEquals(3L, ((Number) edited[1]).longValue());
        assertEquals(7L, ((Number) edited[2]).longValue());
        assertEquals(Timestamp.valueOf("2021-02-02 10:00:00"), edited[3]);

        // Listens on the port Beans.smtpPort gives so the bean's mail is received; stopped in
        // finally even when an assertion fails.
        GreenMail smtp = new GreenMail(new ServerSetup(Beans.smtpPort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            assertTrue(bean.deleteObjection(id));
            // The first recipient is the admin user seeded with task type 12.
            assertEquals("admin14@localhost", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
        } finally {
            smtp.stop();
        }
        // Deletion keeps the row and sets its state to 3.
        assertEquals(3L, ((Number) row("SELECT OBJECTION_STATE FROM TB_OBJECTION WHERE OBJECTION_ID = " + id)[0]).longValue());
    }

    @Test
    public void verifierDecisionSetsTheStateAndRecordsTheAdjustment() throws Exception {
        long rejected = objection(1400102L, "Rechazada 14");
        // A rejected decision with value 0 is expected to set the objection to state 2.
        assertTrue(bean.setAjustmentObjection(0L, rejected, AjustmentStateType.REJECTED, "10.0.0.14", 1400103L));
        assertEquals(2L, ((Number) row("SELECT OBJECTION_STATE FROM TB_OBJECTION WHERE OBJECTION_ID = " + rejected)[0]).longValue());

        long applied = objection(1400101L, "Aplicada 14");
        // A decision pending application with 4500 sets the objection to state 1 and copies the
        // client's active bank-product link id onto it. It also records an adjustment row with
        // that value, adjustment state 1 and verifier 1400103.
        assertTrue(bean.setAjustmentObjection(4500L, applied, AjustmentStateType.PENDING_FOR_APPLY, "10.0.0.14", 1400103L));
        Object[] o = row("SELECT o.OBJECTION_STATE, o.ACCOUNT_BANK_ID, a.ADJUSTMENT_VALUE, a.ADJUSTMENT_STATE, a.USER_VERIFIER_ID FROM TB_OBJECTION o "
                + "JOIN TB_ADJUSTMENT_OBJECTION a ON a.OBJECTION_ID = o.OBJECTION_ID WHERE o.OBJECTION_ID = " + applied);
        assertEquals(1L, ((Number) o[0]).longValue());
        assertEquals(1400101L, ((Number) o[1]).longValue());
        assertEquals(4500L, ((Number) o[2]).longValue());
        assertEquals(1L, ((Number) o[3]).longValue());
        assertEquals(1400103L, ((Number) o[4]).longValue());
    }
}
