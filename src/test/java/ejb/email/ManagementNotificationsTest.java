/*
 * Tests ManagementNotifications for one client: finding the client from a set of filters, listing
 * its accounts, resolving a dependent user to its master, and reading and saving its email
 * notification subscriptions. User 1500601 has role 3 and two accounts. User 1500602 has no role
 * and names 1500601 as its master.
 */
package ejb.email;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import launcher.Beans;

import org.junit.Test;

import util.Notifications;

public class ManagementNotificationsTest {

    @Test
    public void clientFoundThenSubscriptionsListedAndSaved() throws Exception {
        ManagementNotifications bean = Beans.lookup("ejb/email/ManagementNotifications");
        sql("insert into TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) values (1500601, 'CC')",
                "insert into TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, CODE_TYPE_ID) values"
                        + " (1500601, '1500601', 'CARLOS ANDRES', 'RUIZ', 'c1500601@localhost', 1500601),"
                        + " (1500602, '1500602', 'LUISA', 'RUIZ', 'l1500602@localhost', 1500601)",
                "update TB_SYSTEM_USER set SYSTEM_USER_MASTER_ID = 1500601 where USER_ID = 1500602",
                "insert into RE_USER_ROLE (USER_ID, ROLE_ID) values (1500601, 3)",
                "insert into TB_ACCOUNT (ACCOUNT_ID, USER_ID) values (1500601, 1500601), (1500602, 1500601)");
        // With these filters validateFilters returns 1 and client 1500601 is found, even though
        // the name filters are lower-case fragments and the email differs in case.
        String[] filters = { "1500601", "1500601", "andres", "ruiz", "C1500601@localhost", "1500602" };
        assertEquals(1, bean.validateFilters(filters));
        assertEquals(Long.valueOf(1500601), bean.getClientByFilters(filters).getUserId());
        // The user without a client role is not found.
        String[] other = { "-1", "1500602", "", "", "", "" };
        assertEquals(0, bean.validateFilters(other));
        assertNull(bean.getClientByFilters(other));
        // The client's account ids are joined with '-'.
        assertEquals("1500601-1500602", bean.getAccountsByClient(1500601L));
        // Dependent user 1500602 resolves to its master, 1500601.
        assertEquals(Long.valueOf(1500601), bean.getClientByUserId(1500602L).getUserId());

        List<Notifications> list = bean.getListNotificationsByClient(1500601L);
        // One notification is expected for each email process, and all are active before any save.
        long processes = number("select count(*) from TB_EMAIL_PROCESS");
        assertEquals(processes, list.size());
        List<Notifications> changed = new ArrayList<Notifications>();
        for (Notifications n : list) {
            assertTrue(n.isActive());
            // Only the first entry is turned off. The save is expected to return the number of
            // processes and to leave exactly one row in state 0.
            changed.add(new Notifications(n.getUserEmail(), changed.isEmpty() ? false : true));
        }
        assertEquals(Long.valueOf(processes), bean.saveNotifications(changed, 1500601L, "10.0.0.1"));
        assertEquals(1, number("select count(*) from RE_USER_EMAIL_PROCESS where USER_ID = 1500601 and USER_EMAIL_PROCESS_STATE = 0"));
        int active = 0;
        for (Notifications n : bean.getListNotificationsByClient(1500601L)) {
            active += n.isActive() ? 1 : 0;
        }
        assertEquals(processes - 1, active);
    }
}
