/*
 * Seeds an account with balance 300, two linked devices and a balance alarm, then checks the
 * current-balance and threshold queries of TimerBalance.
 */
package ejb.balance;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import launcher.Beans;

import org.junit.Test;

public class TimerBalanceTest {

    @Test
    public void balanceWithTheLinkedDevicesAndThreshold() throws Exception {
        TimerBalance balance = Beans.lookup("ejb/TimerBalance");
        try (Connection c = Beans.jdbc(); Statement s = c.createStatement()) {
            s.executeUpdate("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE) VALUES (600024, 1, 300)");
            s.executeUpdate("INSERT INTO TB_DEVICE (DEVICE_ID, DEVICE_CURRENT_BALANCE) VALUES (600025, 700), (600026, 50)");
            s.executeUpdate("INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, DEVICE_ID, RELATION_STATE) "
                    + "VALUES (600027, 600024, 600025, 0), (600028, 600024, 600026, 1)");
            s.executeUpdate("INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MIN_ALARM, EST_ALARM) VALUES (600029, 600024, 4, 900, 1)");
        }
        // With flag 0 only the account's own balance of 300 counts. With flag 1 the expected 1000
        // is 300 plus 700 from device 600025, whose relation is in state 0; device 600026 (state
        // 1, balance 50) is left out.
        assertEquals(Long.valueOf(300), balance.saldoActualCta(600024L, 0));
        assertEquals(Long.valueOf(1000), balance.saldoActualCta(600024L, 1));
        // The alarm row (type 4, state 1) gives a threshold of 900. An account with no alarm row
        // yields 0.
        assertEquals(Long.valueOf(900), balance.umbralActual(600024L));
        assertEquals(Long.valueOf(0), balance.umbralActual(600099L));
    }
}
