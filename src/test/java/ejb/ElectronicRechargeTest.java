/*
 * Tests the ElectronicRecharge bean with one client, one account holding 1000 and one active bank
 * link, all inserted once. The tests cover the frequency and programming catalogues, minimum
 * recharge checks per process, scheduling prepaid and postpaid recharges and undoing them, balance
 * updates, the link's dissociation state, and payment gateway URLs with their lifetime and single
 * use. Rows created by one test remain for the others, and the test that changes the link state
 * puts it back.
 */
package ejb;

import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.ETbProcessRerchargeAVAL;
import constant.ETypePerson;
import constant.TypeProgramming;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.ClientRecharge;
import util.ReElectronicRecharge;
import util.ServiceResponse;

public class ElectronicRechargeTest {
    private static ElectronicRecharge bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/ElectronicRecharge");
        // The link in state 1 is what getAccountAsociatesByClient lists, with account number
        // '5566'.
        sql("INSERT INTO TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) VALUES (900501, 'CC')",
                "INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, CODE_TYPE_ID) VALUES (900501, '79500501', 900501)",
                "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE) VALUES (900501, 900501, 1000)",
                "INSERT INTO TB_BANK (BANK_ID, BANK_NAME) VALUES (900501, 'Banco Recarga')",
                "INSERT INTO TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, PRODUCT, USRS, BANK_ACCOUNT_NUMBER) VALUES (900501, 900501, 900501, '5566')",
                "INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK) VALUES (900501, 900501, 900501, 1)");
    }

    @Test
    public void catalogues() {
        // Fixed list positions are read (index 2 of frequencies, index 1 of programming types), so
        // these checks depend on catalogue order.
        assertEquals("Mensual", bean.getListFrequency().get(2).getFrequencyName());
        assertEquals("Saldo minimo", bean.getListTypeProgramming().get(1).getTypeProgrammingName());
        // The minimums come back as strings: 10000 for prepaid and 50000 for postpaid.
        assertEquals("10000", bean.getPrepaidValue());
        assertEquals("50000", bean.getPostPaidValue());
    }

    @Test
    public void minimumRechargeValueByProcess() {
        // 5000 is below the 10000 prepaid minimum, so the code is -1 and the value carries the
        // minimum.
        ServiceResponse low = bean.checkMinRechargeValue(5000L, ETbProcessRerchargeAVAL.PREPAID, 900501L, 900501L);
        assertEquals(Long.valueOf(-1), low.getCode());
        assertEquals("10000", low.getValue());
        // 10000 equals the prepaid minimum and passes with code 0, while the same amount fails as
        // postpaid, whose minimum is 50000.
        assertEquals(Long.valueOf(0), bean.checkMinRechargeValue(10000L, ETbProcessRerchargeAVAL.PREPAID, 900501L, 900501L).getCode());
        assertEquals(Long.valueOf(-1), bean.checkMinRechargeValue(10000L, ETbProcessRerchargeAVAL.POSTPAID, 900501L, 900501L).getCode());
    }

    @Test
    public void programmedRechargesListedAndUndone() {
        // The prepaid recharge is programmed by frequency and the postpaid one below by minimum
        // balance; only the prepaid id is kept for the undo.
        Long prepaid = bean.insertElectronicRechargePrepaid(900501L, null, 900501L, 1L, 20000L, "Mensual", 900501L, new Date(), 3L,
                TypeProgramming.FREQUENCY, 15, 900501L);
        bean.insertElectronicRechargePostpaid("ref=1", 900501L, null, 900501L, 60000L, 900501L, new Date(), TypeProgramming.MINIMUM_BALANCE,
                900501L);
        List<ClientRecharge> list = bean.getAutomaticRechargebyClient(900501L);
        assertEquals(2, list.size());
        // The first listed entry carries the bank name through the link and its frequency entity.
        assertEquals("Banco Recarga", list.get(0).getBankName());
        assertEquals("Mensual", list.get(0).getRecharge().getTbFrequency().getFrequencyName());
        // Undoing removes the recharge from the client's list, leaving the postpaid one.
        assertTrue(bean.undoElectronicRecharge(prepaid, "Cliente", 900501L));
        assertEquals(1, bean.getAutomaticRechargebyClient(900501L).size());
        // an undone recharge cannot be undone again
        assertFalse(bean.undoElectronicRecharge(prepaid, "Cliente", 900501L));
    }

    @Test
    public void updateAddsOrTakesAmount() throws Exception {
        Long id = bean.insertElectronicRechargePostpaid(null, 900501L, null, 900501L, 500L, 900501L, new Date(), TypeProgramming.FREQUENCY,
                900501L);
        // The account starts at 1000: adding 500 and then taking 200 leaves 1300, and the
        // reference keeps the last value given, R2.
        bean.updateElectronicRecharge(id, 900501L, true, 500L, "R1", 900501L);
        bean.updateElectronicRecharge(id, 900501L, false, 200L, "R2", 900501L);
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "SELECT a.ACCOUNT_BALANCE, e.REFERENCE FROM TB_ACCOUNT a, TB_ELECTRONIC_RECHARGE e WHERE a.ACCOUNT_ID = 900501 "
                        + "AND e.ELECTRONIC_RECHARGE_ID = " + id)) {
            assertTrue(r.next());
            assertEquals(1300, r.getInt(1));
            assertEquals("R2", r.getString(2));
        }
    }

    @Test
    public void associatedAccountsAndDissociation() throws Exception {
        List<ReElectronicRecharge> accounts = bean.getAccountAsociatesByClient(900501L);
        assertEquals(1, accounts.size());
        assertEquals("5566", accounts.get(0).getBankAccountNumber());
        assertFalse(bean.haveProductDissociation(900501L));
        // State 2 on the link makes haveProductDissociation true. The finally block restores state
        // 1 even if the assertion fails, so later tests still see an active link.
        sql("UPDATE RE_ACCOUNT_BANK SET STATE_ACCOUNT_BANK = 2 WHERE ACCOUNT_BANK_ID = 900501");
        try {
            assertTrue(bean.haveProductDissociation(900501L));
        } finally {
            sql("UPDATE RE_ACCOUNT_BANK SET STATE_ACCOUNT_BANK = 1 WHERE ACCOUNT_BANK_ID = 900501");
        }
    }

    @Test
    public void gatewayAuthorizationAndUrlChecks() throws Exception {
        String url = "http://localhost/portal/900501";
        ServiceResponse created = bean.createTransactionAuthorization(url, "Recarga", 900501L, null, 900501L, 20000L, 900501L, null,
                900501L, ETypePerson.NATURAL);
        // Creation answers 0 with a pending-payment message, and its value is the payment id
        // stored under the URL.
        assertEquals(Long.valueOf(0), created.getCode());
        assertEquals("Transaccion creada, pendiente de pago", created.getMessage());
        assertEquals(created.getValue(), bean.getBankTransactByURL(url).getPmtId());
        // the gateway stand-in answers unpaid
        ServiceResponse checked = bean.checkURL(900501L, "79500501", url);
        // An unpaid transaction gives code 2.
        assertEquals(Long.valueOf(2), checked.getCode());
        assertEquals("Pago pendiente", checked.getMessage());
        // another client's document and an unknown URL are refused
        assertEquals(Long.valueOf(100), bean.checkURL(900501L, "1", url).getCode());
        assertNull(bean.getBankTransactByURL(url + "/x"));
        assertEquals(Long.valueOf(100), bean.checkURL(900501L, "79500501", url + "/x").getCode());
        // Moving the transaction date back one hour puts it past the URL's lifetime.
        sql("UPDATE TB_BANK_TRANSACT SET TRANSACT_DATE = DATEADD('HOUR', -1, CURRENT_TIMESTAMP) WHERE URL = '" + url + "'");
        assertEquals("El tiempo de vida de la URL vencio", bean.checkURL(900501L, "79500501", url).getMessage());
        // State 1 marks the URL as used, and this message wins over the expired date set just
        // above.
        sql("UPDATE TB_BANK_TRANSACT SET STATE = 1 WHERE URL = '" + url + "'");
        assertEquals("La URL ya fue usada", bean.checkURL(900501L, "79500501", url).getMessage());
    }
}
