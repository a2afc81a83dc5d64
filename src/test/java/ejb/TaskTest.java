/*
 * Creates one task through the Task bean and reads it back over plain JDBC, joining the task to
 * its detail row so that one query checks the stored columns of both tables.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;

import launcher.Beans;

import org.junit.Test;

public class TaskTest {

    @Test
    public void taskOfAProcessDetailStored() throws Exception {
        Task task = Beans.lookup("ejb/Task");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Task 600060 refers to 600061, and its end is one day after now (86400000 ms). Argument 3
        // is expected back as TASK_PRIORITY, the IP string as TASK_DATA, and the two 1L arguments
        // as type id 1 and user id 1.
        assertTrue(task.createTask(600060L, 0, now, new Timestamp(now.getTime() + 86400000L), 3, "Consignación 600061", 1L, 1L,
                "127.0.0.1", 600061L));
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery("select t.TASK_STATE, t.TASK_PRIORITY, "
                + "t.TASK_TYPE_ID, t.USER_ID, t.TASK_DATA, t.TASK_ACTIVE, d.TASK_DESCRIPTION from TB_TASK t "
                + "join TB_TASK_DETAIL d on d.TASK_ID = t.TASK_ID where t.TASK_ID = 600060 and t.REFERENCED_ID = 600061")) {
            // A missing row here would mean the task or its detail row was not written.
            assertTrue(r.next());
            assertEquals(0, r.getInt(1));
            assertEquals(3, r.getInt(2));
            assertEquals(1, r.getInt(3));
            assertEquals(1, r.getInt(4));
            assertEquals("127.0.0.1", r.getString(5));
            // A new task is expected to be stored in state 0 and active, with the given text in
            // its detail row.
            assertTrue(r.getBoolean(6));
            assertEquals("Consignación 600061", r.getString(7));
        }
    }
}
