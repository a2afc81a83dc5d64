/*
 * Checks outgoing mail against a GreenMail SMTP server bound to the port that Beans reports. One
 * test sends directly through SendMail. Another queues outbox rows for two users and lets
 * TimerEmailTransaction deliver them. A third checks that EmailProcess ids are distinct. waitFor
 * polls the received messages, so a delivery that finishes after the sending call returns is still
 * caught.
 */
package ejb.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import constant.EmailProcess;
import constant.EmailSubject;
import constant.EmailType;

import ejb.SendMail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import launcher.Beans;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MailTest {
    /**
     * Shared by all tests in the class: created in start and stopped in stop.
     */
    private static GreenMail smtp;

    @BeforeClass
    public static void start() throws Exception {
        Beans.lookup("ejb/sendMail");
        smtp = new GreenMail(new ServerSetup(Beans.smtpPort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @AfterClass
    public static void stop() {
        smtp.stop();
    }

    /**
     * Polls up to 300 times, 100 ms apart (about 30 seconds), for a message whose first TO
     * recipient equals the address, and throws AssertionError if none arrives. Only the first
     * recipient of each message is compared.
     */
    private static MimeMessage waitFor(String to) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (MimeMessage m : smtp.getReceivedMessages()) {
                if (m.getRecipients(Message.RecipientType.TO)[0].toString().equals(to)) {
                    return m;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no mail to " + to);
    }

    @Test
    public void directMailArrivesWithTheSubjectOfItsDefinition() throws Exception {
        SendMail mail = Beans.lookup("ejb/sendMail");
        // The expected subject is the text tied to EmailSubject.CLIENT_CREATE_OBJECTION. 'Hola' is
        // passed as the body.
        assertTrue(mail.sendMail(EmailType.ADMIN, "admin500@localhost", EmailSubject.CLIENT_CREATE_OBJECTION, "Hola"));
        assertEquals("Reclamación creada por un cliente", waitFor("admin500@localhost").getSubject());
    }

    @Test
    public void outboxMailReachesOnlyTheSubscribedUserThroughTheTimer() throws Exception {
        long process = EmailProcess.MIN_BALANCE_MAGNAGEMENT.getId();
        try (Connection c = Beans.jdbc(); Statement s = c.createStatement()) {
            // The merge inserts the process row or overwrites it by id, so this step works whether
            // or not the row is already seeded.
            s.execute("merge into TB_EMAIL_PROCESS (EMAIL_PROCESS_ID, EMAIL_PROCESS_NAME) key (EMAIL_PROCESS_ID) values (" + process + ", 'Saldo minimo')");
            s.execute("insert into TB_SYSTEM_USER (USER_ID, USER_EMAIL) values (500011, 'client500@localhost'), (500012, 'other500@localhost')");
            s.execute("insert into TB_EMAIL_TYPE (EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_STATUS) values ("
                    + process + ", 'C', 'Saldo minimo #VALM', 'Categoria #CATM: #VALM', 0)");
            // User 500011 subscribes with state 1 and user 500012 with state 0. An outbox row is
            // expected only for the first.
            s.execute("insert into RE_USER_EMAIL_PROCESS (EMAIL_PROCESS_ID, USER_ID, USER_EMAIL_PROCESS_STATE, USER_EMAIL_PROCESS_TO) values ("
                    + process + ", 500011, 1, 'client500@localhost'), (" + process + ", 500012, 0, 'other500@localhost')");
        }
        Outbox outbox = Beans.lookup("ejb/email/Outbox");
        for (long user : new long[] { 500011L, 500012L }) {
            // Each parameter is written as 'abbreviation=value' and fills #CATM and #VALM in the
            // template's subject and message.
            outbox.insertMessageOutbox(user, EmailProcess.MIN_BALANCE_MAGNAGEMENT, null, null, null, null, null, null, null,
                    null, 1L, null, null, null, true, Arrays.asList("#CATM=2", "#VALM=15000"));
        }
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery("select count(*) from TB_OUTBOX where USER_ID = 500012")) {
            r.next();
            assertEquals(0, r.getInt(1));
        }
        ((TimerEmailTransaction) Beans.lookup("ejb/TimerEmailTransaction")).createTimer();
        MimeMessage m = waitFor("client500@localhost");
        assertEquals("Saldo minimo 15000", m.getSubject());
        assertEquals("Categoria 2: 15000", m.getContent().toString().trim());
    }

    @Test
    public void eachEmailProcessHasItsOwnId() {
        Set<Long> ids = new HashSet<Long>();
        for (EmailProcess process : EmailProcess.values()) {
            // A duplicate id makes add return false, and the failure message names the constant
            // that repeats it.
            assertTrue(process.name(), ids.add(process.getId()));
        }
    }
}
