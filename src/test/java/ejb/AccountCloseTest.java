/*
 * Inserts the client's rows once through JDBC, then calls the deployed AccountClose bean. Each
 * test checks the bean's effects by reading tables directly through number(). All tests share the
 * same rows, and each close test works on its own account: 1400201, 1400203, 1400202 or 1400204.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.AllInfoAccount;

/**
 * Closing accounts of client 1400201: 1400201 asks to dissociate from its bank product (link
 * 1400201, state 4) and has device 1400201 with 3000 left; 1400202 (distribution type 2) keeps
 * device 1400202 with no balance; 1400203 has a close request and no bank link; 1400204 has
 * no distribution type.
 */
public class AccountCloseTest {
    /**
     * Looked up before any row is inserted, so a failed lookup stops every test before the data
     * exists.
     */
    private static AccountClose bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/AccountClose");
        // One connection and statement serve all inserts. The links are set up so that 1400201's
        // and 1400204's have state 4 and 1400202's has state 1; the close tests depend on these
        // states.
        try (Connection c = Beans.jdbc(); Statement st = c.createStatement()) {
            st.execute("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL) VALUES (1400201, '1400201', 'EVA', 'CIERRE', 'eva14@localhost')");
            // The last column is the distribution type. Account 1400204 gets NULL there, and its
            // close is expected to fail in closingFailsWithDevicesLeftOutsideBagMoney.
            st.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID, DISTRIBUTION_TYPE_ID) VALUES "
                    + "(1400201, 1400201, 0, 0, 1), (1400202, 1400201, 0, 2, 2), (1400203, 1400201, 0, 2, 1), (1400204, 1400201, 0, 2, NULL)");
            st.execute("INSERT INTO TB_BANK (BANK_ID, BANK_NAME, BANK_AVAL) VALUES (1400201, 'BANCO 14', 0)");
            st.execute("INSERT INTO TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, PRODUCT) VALUES (1400201, 1400201), (1400202, 1400201)");
            st.execute("INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK, DATE_ASSOCIATION) VALUES "
                    + "(1400201, 1400201, 1400201, 4, TIMESTAMP '2021-01-11 08:00:00'), (1400202, 1400202, 1400202, 1, TIMESTAMP '2021-01-12 08:00:00'), "
                    + "(1400204, 1400204, 1400202, 4, TIMESTAMP '2021-01-12 08:00:00')");
            st.execute("INSERT INTO TB_ACCOUNT_CLOSE_LOG (ACCOUNT_ID, OBSERVATIONS, ACCOUNT_CLOSE_LOG_DATE, ACCOUNT_CLOSE_LOG_STATE, ACCOUNT_CLOSE_LOG_TYPE) VALUES "
                    + "(1400203, 'Cierre 14', TIMESTAMP '2021-03-01 15:30:00', 0, 1)");
            // Device 1400201 holds the 3000 that the dissociation test expects on account 1400201
            // after the close. The other two devices are empty.
            st.execute("INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_CURRENT_BALANCE) VALUES (1400201, 'AC1401', 3000), (1400202, 'AC1402', 0), (1400204, 'AC1404', 0)");
            // Email process 22 and its recipient row let a close queue exactly one outbox message
            // to eva14@localhost, which the first test counts.
            st.execute("INSERT INTO TB_EMAIL_TYPE (EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_STATUS) VALUES (22, 'C', 'Cancelación de su cuenta', 0)");
            st.execute("INSERT INTO RE_USER_EMAIL_PROCESS (EMAIL_PROCESS_ID, USER_ID, USER_EMAIL_PROCESS_STATE, USER_EMAIL_PROCESS_TO) VALUES (22, 1400201, 1, 'eva14@localhost')");
            st.execute("INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, RELATION_STATE) VALUES (1400201, 1400201, 1400201, 0), (1400202, 1400202, 1400202, 0), (1400204, 1400204, 1400204, 0)");
        }
    }

    /**
     * Reads the first column of the first row as a long. If no row comes back, the assertion fails
     * with the query text as its message.
     */
    private static long number(String query) throws Exception {
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(query)) {
            assertTrue(query, r.next());
            return r.getLong(1);
        }
    }

    @Test
    public void closingApprovesTheDissociationAndSettlesTheDevicesBalance() throws Exception {
        // Closing account 1400201 through link 1400201 should turn link state 4 into 2 with an
        // approval date. It should also move the device's 3000 onto the account balance and leave
        // the device at 0.
        assertTrue(bean.closeAccount(1400201L, 1400201L, "10.0.0.14", 1400299L));
        assertEquals(2L, number("SELECT STATE_ACCOUNT_BANK FROM RE_ACCOUNT_BANK WHERE ACCOUNT_BANK_ID = 1400201 AND DATE_APPROVE_DISSOCIATION IS NOT NULL"));
        assertEquals(3000L, number("SELECT ACCOUNT_BALANCE FROM TB_ACCOUNT WHERE ACCOUNT_ID = 1400201"));
        assertEquals(0L, number("SELECT DEVICE_CURRENT_BALANCE FROM TB_DEVICE WHERE DEVICE_ID = 1400201"));
        assertEquals(1L, number("SELECT COUNT(*) FROM TB_OUTBOX WHERE EMAIL_PROCESS_ID = 22 AND OUTBOX_TO = 'eva14@localhost'"));
        // Shared query prefix: counts details of type 608 under a track whose type is appended
        // next. Expected counts for 1400201 are two tracks of type 7 and one each of types 1 and
        // 6.
        String tracks = "SELECT COUNT(*) FROM TB_PROCESS_TRACK_DETAIL d JOIN TB_PROCESS_TRACK t ON t.PROCESS_TRACK_ID = d.PROCESS_TRACK_ID "
                + "WHERE d.PROCESS_TRACK_DETAIL_TYPE_ID = 608 AND t.PROCESS_TRACK_TYPE_ID = ";
        assertEquals(2L, number(tracks + "7 AND t.PROCESS_TRACK_REFERENCED_ID = 1400201"));
        assertEquals(1L, number(tracks + "1 AND t.PROCESS_TRACK_REFERENCED_ID = 1400201"));
        assertEquals(1L, number(tracks + "6 AND t.PROCESS_TRACK_REFERENCED_ID = 1400201"));
        assertEquals(1L, number("SELECT COUNT(*) FROM TB_TASK t JOIN TB_PROCESS_TRACK_DETAIL d ON d.PROCESS_TRACK_DETAIL_ID = t.TASK_ID "
                + "WHERE d.PROCESS_TRACK_DETAIL_DESCRIPTION = 'Se ha Autorizado la disociación de la Cuenta ValneTo 1400201.'"));
    }

    @Test
    public void closedAndDissociatingAccountsAreListed() {
        List<AllInfoAccount> list = bean.getAllAccountClose();
        // Finds the close request by its account id as text. The stored 15:30 is expected back in
        // a day/month/year format with a 12-hour clock, as 03:30:00 PM.
        AllInfoAccount request = list.stream().filter(a -> a.getAccountIdU().equals("1400203")).findFirst().orElse(null);
        assertNotNull(request);
        assertEquals("Cierre 14", request.getObservationU());
        assertEquals("01/03/2021 03:30:00 PM", request.getAccountCloseLogDateU());
        // The list also holds link 1400202, which has state 1, with its bank's name taken from
        // bank 1400201.
        assertTrue(list.stream().anyMatch(a -> a.getAccountBankIdU().equals("1400202") && a.getBankNameU().equals("BANCO 14")));
    }

    @Test
    public void closingWithoutBankLinkIsRealized() throws Exception {
        // Account 1400203 has no bank link, so 0 is passed as the link id. Three track details
        // must carry the realized-cancellation text.
        assertTrue(bean.closeAccount(1400203L, 0L, "10.0.0.14", 1400299L));
        assertEquals(3L, number("SELECT COUNT(*) FROM TB_PROCESS_TRACK_DETAIL WHERE PROCESS_TRACK_DETAIL_DESCRIPTION = "
                + "'Se ha Realizado la cancelación de la Cuenta ValneTo 1400203.'"));
    }

    @Test
    public void closingFailsWithDevicesLeftOutsideBagMoney() throws Exception {
        // Account 1400202 has distribution type 2 and still holds device 1400202, so this close
        // returns false.
        assertFalse(bean.closeAccount(1400202L, 1400202L, "10.0.0.14", 1400299L));
        // A failure midway keeps none of the close's writes.
        assertFalse(bean.closeAccount(1400204L, 1400204L, "10.0.0.14", 1400299L));
        // Link 1400204 keeps state 4. Had the failed close kept its link update, the state would
        // be 2, as in the first test.
        assertEquals(4L, number("SELECT STATE_ACCOUNT_BANK FROM RE_ACCOUNT_BANK WHERE ACCOUNT_BANK_ID = 1400204"));
    }
}
