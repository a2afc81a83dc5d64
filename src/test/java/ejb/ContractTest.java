/*
 * Checks the Contract bean against rows inserted once before the tests run: a document type, a
 * user with an encrypted starting password and the first-login flag set, an email template and
 * recipient for process 20, and a system parameter. The bean reference and these rows are shared
 * by all tests, and nothing written by one test is reset for the others. The tests cover storing
 * contract versions and signing and answering them, changing the password against the current one
 * and the logged-in caller, and queuing the contract mail into the outbox.
 */
package ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Encryptor;

public class ContractTest {

    private static Contract bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Contract");
        try (Connection c = Beans.jdbc()) {
            // The 1100010 ids keep these rows apart from the rows other test classes insert into
            // the same tables.
            c.createStatement().execute("insert into TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) values (1100010, 'NIT')");
            // jonathan is a login of the container's default users.properties
            c.createStatement().execute("insert into TB_SYSTEM_USER (USER_ID, USER_CODE, USER_EMAIL, CODE_TYPE_ID, USER_STATE, "
                    + "USER_FIRST_LOGIN, USER_PASSWORD) values (1100010, 'jonathan', 'jonathan@1100010.test', 1100010, 0, 1, '"
                    + Encryptor.getEncrypt("Old-pass7") + "')");
            // Process 20 ties this template to the recipient row below, and its message 'Su
            // contrato' is what sendMail is expected to copy into the outbox body.
            c.createStatement().execute("insert into TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_PROCESS_ID, "
                    + "OPT_ACT_REFERENCE_ID, EMAIL_STATUS) values (1100010, 'Contrato', 'Su contrato', 20, 'C', 0)");
            c.createStatement().execute("insert into RE_USER_EMAIL_PROCESS (USER_EMAIL_PROCESS_ID, EMAIL_PROCESS_ID, USER_ID, "
                    + "USER_EMAIL_PROCESS_STATE, USER_EMAIL_PROCESS_TO) values (1100010, 20, 1100010, 1, 'jonathan@1100010.test')");
            // getParameterValueById is expected to read this value back as the string "30".
            c.createStatement().execute("insert into TB_SYSTEM_PARAMETER (SYSTEM_PARAMETER_ID, SYSTEM_PARAMETER_VALUE) values (1100010, '30')");
        }
    }

    @Test
    public void contractOfTheUsersDocumentTypeIsSignedAndAnswered() {
        Long type = bean.getTypeContract(1100010L);
        assertEquals(Long.valueOf(1100010L), type);
        // This first version has no expiry (last argument null), so getContract is expected to
        // return it as a two-element array of the id as text and the HTML.
        Long id = bean.saveRegDocument(1L, 1100010, "<p>contrato</p>", null, null);
        // a later version that has already expired is not the current one
        bean.saveRegDocument(1L, 1100010, "<p>vencido</p>", null, new Timestamp(System.currentTimeMillis() - 86400000L));
        assertArrayEquals(new String[] { id.toString(), "<p>contrato</p>" }, bean.getContract(type));

        // The state follows the latest action: none before signing, 1 after signing, 0 after
        // answering with false.
        assertNull(bean.getStateDocument(1100010L));
        assertTrue(bean.signContract(type, 1100010L, "127.0.0.1"));
        assertEquals(Long.valueOf(1), bean.getStateDocument(1100010L));
        assertTrue(bean.saveRegacceptscontrac(1100010L, "127.0.0.1", false));
        assertEquals(Long.valueOf(0), bean.getStateDocument(1100010L));
        // A type with no stored contract makes signContract return false rather than throw.
        assertFalse("no contract for the type", bean.signContract(1100099L, 1100010L, "127.0.0.1"));
        assertEquals("30", bean.getParameterValueById(1100010L));
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentOneAndIsCheckedForTheCaller() throws Exception {
        // Both refusals happen before any login: a wrong current password, and a new password that
        // is too short even with the right current one.
        assertFalse(bean.changePassCrl("wrong", "Xq7!Rm2$Lp", 1100010L));
        assertFalse("too short", bean.changePassCrl("Old-pass7", "Xq7", 1100010L));
        // An InitialContext built with a principal and credentials logs that caller in for the
        // calls inside the try block, and isFirstPass and isOldPass are checked against that
        // caller.
        Properties p = new Properties();
        p.put(Context.SECURITY_PRINCIPAL, "jonathan");
        p.put(Context.SECURITY_CREDENTIALS, "secret");
        InitialContext login = new InitialContext(p);
        try {
            assertTrue(bean.isFirstPass());
            assertTrue(bean.changePassCrl("Old-pass7", "Xq7!Rm2$Lp", 1100010L));
            // A successful change clears the first-login flag set in rows() and makes the new
            // password the one isOldPass matches.
            assertFalse(bean.isFirstPass());
            assertTrue(bean.isOldPass("Xq7!Rm2$Lp"));
            assertFalse(bean.isOldPass("Old-pass7"));
        } finally {
            login.close();
        }
        // After the context is closed there is no logged-in caller, so even the right password is
        // not matched.
        assertFalse("no caller", bean.isOldPass("Xq7!Rm2$Lp"));
    }

    @Test
    public void contractMailQueuedForTheAddressOwner() throws Exception {
        // The outbox row is looked up by the user and process ids from rows(), so sendMail has to
        // resolve the address to that user.
        bean.sendMail("127.0.0.1", "jonathan@1100010.test");
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "select OUTBOX_TO, OUTBOX_BODY from TB_OUTBOX where USER_ID = 1100010 and EMAIL_PROCESS_ID = 20")) {
            assertTrue(r.next());
            assertEquals("jonathan@1100010.test", r.getString(1));
            assertEquals("Su contrato", r.getString(2));
        }
    }
}
