/*
 * Checks the Transaction bean's balance lookup and how it writes an account transaction. The
 * account is seeded and the stored transaction read back over the same JDBC statement.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import constant.TransactionType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import launcher.Beans;

import org.junit.Test;

public class TransactionTest {

    @Test
    public void availableBalanceAndAccountTransaction() throws Exception {
        Transaction bean = Beans.lookup("ejb/Transaction");
        try (Connection c = Beans.jdbc(); Statement st = c.createStatement()) {
            st.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, ACCOUNT_BALANCE) VALUES (707201, 50000)");
            assertEquals(Long.valueOf(50000), bean.getAvailableBalanceAccount(707201L));
            // An account with no row is expected to yield 0, not null.
            assertEquals(Long.valueOf(0), bean.getAvailableBalanceAccount(707299L));

            // Debit of 2000 on a balance of 50000. The caller passes both balances, 50000 and
            // 48000, and the row is expected to hold them as given.
            bean.saveAccountTransaction(707201L, null, null, TransactionType.DEBIT, "Pago", 2000L, "127.0.0.1", 1L, 50000L,
                    48000L, null, null, null, null);
            // Only this account's transaction is read, and the test expects it to be the first
            // row.
            ResultSet rs = st.executeQuery("SELECT TRANSACTION_TYPE_ID, TRANSACTION_VALUE, PREVIOUS_BALANCE, NEW_BALANCE, TRANSACTION_DESCRIPTION FROM TB_TRANSACTION WHERE ACCOUNT_ID = 707201");
            assertTrue(rs.next());
            // DEBIT is expected to be stored as transaction type id 2.
            assertEquals(2L, rs.getLong(1));
            assertEquals(2000L, rs.getLong(2));
            assertEquals(50000L, rs.getLong(3));
            assertEquals(48000L, rs.getLong(4));
            assertEquals("Pago", rs.getString(5));
        }
    }
}
