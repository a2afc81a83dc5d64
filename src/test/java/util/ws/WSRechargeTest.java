/*
 * Checks the recharge service against rows made for one user whose account is linked to a bank
 * account, and against a second user without such a link. It reads the recharge message built for
 * the first user and the bank name of that account, then creates a threshold and finds it again.
 */
package util.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

import util.ObjectRechage;

public class WSRechargeTest {
    private static WSRecharge bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("util/ws/WSRecharge");
        try (Connection c = Beans.jdbc(); Statement s = c.createStatement()) {
            // Only user 900401 gets an account, and RE_ACCOUNT_BANK links that account to bank
            // account 900401 with state 1.
            s.execute("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE) VALUES (900401, '79400401'), (900402, '79400402')");
            s.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE) VALUES (900401, 900401, 0)");
            s.execute("INSERT INTO TB_BANK (BANK_ID, BANK_NAME) VALUES (900401, 'Banco Umbral')");
            // INIT_VALUE_RECHARGE 20000 is the amount the message carries.
            s.execute("INSERT INTO TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, PRODUCT, USRS, BANK_ACCOUNT_NUMBER, INIT_VALUE_RECHARGE) "
                    + "VALUES (900401, 900401, 900401, '0011223344', 20000)");
            s.execute("INSERT INTO RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID, STATE_ACCOUNT_BANK, DATE_ASSOCIATION) "
                    + "VALUES (900401, 900401, 900401, 1, CURRENT_TIMESTAMP)");
        }
    }

    @Test
    public void rechargeMessageOfAssociatedProduct() throws Exception {
        ObjectRechage obj = bean.createListObj(900401L);
        assertEquals("900401", obj.getBankId());
        assertEquals("0011223344", obj.getBankNumber());
        assertEquals("900401", obj.getItemId());
        assertEquals("79400401", obj.getClientId());
        // compareTo ignores the scale of the BigDecimal, which equals would compare.
        assertEquals(0, new BigDecimal(20000).compareTo(obj.getAmount()));
        assertEquals("BOS", obj.getBosId());
        // a user without an associated product has no message
        assertNull(bean.createListObj(900402L));
        assertEquals("Banco Umbral", bean.getBankNameByAccount(900401L));
    }

    @Test
    public void umbralCreatedAndFound() throws Exception {
        // No threshold exists for account 900401 until createUmbral below.
        assertNull(bean.getTransactionByUmbral(900401L));
        Long id = bean.createUmbral(900401L, new BigDecimal(30000), new BigDecimal(5000), new Timestamp(System.currentTimeMillis()),
                900401L, null, "0011223344", null);
        // The id returned by createUmbral is the one later found for the account.
        assertEquals(id, bean.getTransactionByUmbral(900401L));
        // an account that does not exist gets no threshold
        assertEquals(Long.valueOf(-1), bean.createUmbral(900499L, BigDecimal.ONE, BigDecimal.ONE, null, null, null));
    }
}
