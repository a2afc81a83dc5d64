/*
 * Calls the payment gateway service, which builds requests for the gateway's WSDelegate class.
 * WSDelegate answers a new transaction with status 0 and the request id as payment id, and answers
 * every query with status 2. A second test clears the URL of web service 3. Both calls then return
 * null and queue error mails built from two email types, and the URL is put back afterwards.
 */
package util.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.FeeDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import launcher.Beans;

import org.junit.Test;

public class WSservicesTest {

    /**
     * Every call uses amount 15000 and ids 900301 and 900302; rqUID is the only value that
     * changes.
     */
    private AddTransactionResponseDTO add(WSservices bean, Long rqUID) {
        return bean.addTransactionRequest(rqUID, null, new Date(), null, "CC", "900301", "1", "http://localhost/portal", null, null,
                new FeeDTO(new BigDecimal(15000)), null, null, 900301L, 900302L);
    }

    @Test
    public void transactionCreatedThenQueriedUnpaid() throws Exception {
        WSservices bean = Beans.lookup("util/ws/WSservices");
        AddTransactionResponseDTO created = add(bean, 900300L);
        // Status 0 is WSDelegate.CREATED, and the payment id is the request id 900300 as text.
        assertEquals(Long.valueOf(0), created.getStatusCode());
        assertEquals("900300", created.getPmtId());
        // Status 2 is WSDelegate.PENDING, the answer to every query.
        assertEquals(Long.valueOf(2), bean.getTransaction(900300L, null, new Date(), null, "CC", "900301", "1", created.getPmtId(),
                900301L, 900302L, "Banco", "15000", "1").getStatusCode());
    }

    @Test
    public void missingUrlQueuesErrorMails() throws Exception {
        WSservices bean = Beans.lookup("util/ws/WSservices");
        try (Connection c = Beans.jdbc(); Statement s = c.createStatement()) {
            // Email process 58 serves the failed add and process 73 the failed query. The
            // #-markers in their messages are replaced in the queued bodies checked below.
            s.execute("INSERT INTO TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_ADDRESS_LIST, EMAIL_STATUS, "
                    + "EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE) VALUES (900301, 58, 'U', 'aval@localhost', 0, 'Error', '#ERRAVALC #VAL_RECARG'), "
                    + "(900302, 73, 'U', 'aval@localhost', 0, 'Error', '#ERRAVALC #ENTAVALN')");
            // With no URL on service 3, both calls below end in null. The finally block writes
            // back the URL that WsResponsesTest expects, even if an assertion fails.
            s.execute("UPDATE TB_WEB_SERVICES SET URL = NULL WHERE WEB_SERVICES_ID = 3");
            try {
                assertNull(add(bean, 900303L));
                assertNull(bean.getTransaction(900303L, null, new Date(), null, "CC", "900301", "1", "900303", 900301L, 900302L,
                        "Banco Uno", "15000", "1"));
            } finally {
                s.execute("UPDATE TB_WEB_SERVICES SET URL = 'http://localhost:8999/gpmntcommerce' WHERE WEB_SERVICES_ID = 3");
            }
            // Sorting by EMAIL_PROCESS_ID puts the add error (58) before the query error (73).
            ResultSet r = s.executeQuery("SELECT OUTBOX_BODY FROM TB_OUTBOX WHERE USER_ID = 900301 ORDER BY EMAIL_PROCESS_ID");
            assertTrue(r.next());
            // The null in this body and in the next one comes from the missing URL, and 15000 is
            // the amount of the fee.
            assertEquals("Error AddTransaction WSservices - null 15000", r.getString(1));
            assertTrue(r.next());
            assertEquals("Error GetTransaction WSservices null Banco Uno", r.getString(1));
        }
    }
}
