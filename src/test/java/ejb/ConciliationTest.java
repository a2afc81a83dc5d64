/*
 * Checks daily conciliations for two cashiers seeded once for the whole class: opening a day,
 * adding recharges to its balance, finding it by date or by filters, moving its state and logging
 * a difference. The tests share the seeded rows and the bean, so each one opens its own day to
 * keep its results apart.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import launcher.Beans;

import org.junit.BeforeClass;
import org.junit.Test;

/** Cashiers 1400001 and 1400002 close their days; account 1400001 with vehicle 1400001 recharges. */
public class ConciliationTest {
    /**
     * Looked up once in rows and shared by every test.
     */
    private static Conciliation bean;

    @BeforeClass
    public static void rows() throws Exception {
        bean = Beans.lookup("ejb/Conciliation");
        try (Connection c = Beans.jdbc(); Statement st = c.createStatement()) {
            st.execute("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, CODE_TYPE_ID) VALUES "
                    + "(1400001, '1400001', 'CAJERO', 'UNO', 'caja1@example.com', NULL), (1400002, '1400002', 'CAJERO', 'DOS', 'caja2@example.com', NULL)");
            st.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE) VALUES (1400001, 1400001, 0)");
            st.execute("INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE) VALUES (1400001, 'CON001')");
        }
    }

    /**
     * Parses day-month-year text into a Date at midnight in the default time zone.
     */
    private static Date day(String text) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy").parse(text);
    }

    @Test
    public void dayOpenedOnceTakesRechargesAndIsFound() throws Exception {
        Long id = bean.createDailyConc(1400001L, day("02/03/2021"), "127.0.0.1");
        assertTrue(id > 0);
        // Opening the same cashier and day a second time answers 0 instead of a new id.
        assertEquals(Long.valueOf(0), bean.createDailyConc(1400001L, day("02/03/2021"), "127.0.0.1"));

        assertTrue(bean.saveClientConc(1400001L, 1400001L, 1400001L, 5000L, id, "127.0.0.1"));
        assertTrue(bean.saveClientConc(1400001L, 1400001L, 1400001L, 2000L, id, "127.0.0.1"));
        assertEquals(2, bean.getDailyConcDetail(id).size());
        // The day's balance is the sum of its recharges: 5000 + 2000 = 7000.
        assertEquals(Long.valueOf(7000), bean.getDailyConc(id).getDailyConcBalance());

        assertEquals(id, bean.getDailyConcByDate(1400001L, day("02/03/2021")));
        // A date with no day for the cashier answers 0.
        assertEquals(Long.valueOf(0), bean.getDailyConcByDate(1400001L, day("03/03/2021")));
        assertEquals(id, bean.getDailyConcByFilters(0L, "1400001", "cajero", "", "", day("02/03/2021")));
        bean.createDailyConc(1400002L, day("02/03/2021"), "127.0.0.1");
        // Once both cashiers have a day on that date, the code fragment 14000 matches both, and
        // the filters answer -2 instead of an id.
        assertEquals(Long.valueOf(-2), bean.getDailyConcByFilters(0L, "14000", "", "", "", day("02/03/2021")));
    }

    @Test
    public void dayThatCannotBeCreatedAnswersMinusOne() throws Exception {
        // A day that cannot be created, here for a null cashier, answers -1.
        assertEquals(Long.valueOf(-1), bean.createDailyConc(null, day("05/03/2021"), "127.0.0.1"));
    }

    @Test
    public void stateChangesFollowTheAllowedStepsAndAreLogged() throws Exception {
        Long id = bean.createDailyConc(1400001L, day("04/03/2021"), "127.0.0.1");
        bean.saveClientConc(1400001L, 1400001L, 1400001L, 7000L, id, "127.0.0.1");
        assertFalse(bean.isCloseDayById(id));

        // Asking for state 3 on a new day leaves it at 1; state 2 is then taken and counts as a
        // closed day, and asking for 4 returns the day to 1.
        bean.updateStateDailyConc(id, 3L, 6500L, "127.0.0.1", 1400001L);
        assertEquals(Long.valueOf(1), bean.getDailyConcStateById(id));
        bean.updateStateDailyConc(id, 2L, 6500L, "127.0.0.1", 1400001L);
        assertEquals(Long.valueOf(2), bean.getDailyConcStateById(id));
        assertTrue(bean.isCloseDayById(id));
        bean.updateStateDailyConc(id, 4L, null, "127.0.0.1", 1400001L);
        assertEquals(Long.valueOf(1), bean.getDailyConcStateById(id));

        // The difference is the day's balance minus the given amount: 7000 - 6500 = 500. It is
        // stored on the day and, with the balance and the observation, in the day's log row.
        assertTrue(bean.createLogDailyConc(id, 2L, 6500L, "Faltante", 1400001L, "127.0.0.1"));
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "SELECT d.DAILY_CONC_DIFF, l.LOG_DAILY_CONC_BALA, l.LOG_DAILY_CONC_DIFF, l.LOG_DAILY_CONC_OBSE FROM TB_DAILY_CONCILIATION d "
                + "JOIN TB_LOG_DAILY_CONC l ON l.DAILY_CONC_ID = d.DAILY_CONC_ID WHERE d.DAILY_CONC_ID = " + id)) {
            assertTrue(r.next());
            assertEquals(500L, r.getLong(1));
            assertEquals(7000L, r.getLong(2));
            assertEquals(500L, r.getLong(3));
            assertEquals("Faltante", r.getString(4));
        }
    }
}
