/*
 * Checks that a process track can be created for an account reference and then found again, that a
 * detail row is stored under that track, and that a task opened on the detail is stored with the
 * values passed in. The bean is called for writes, while plain JDBC reads the rows back and adds
 * the task type row the task needs.
 */
package ejb.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;

import launcher.Beans;

import org.junit.Test;

public class ProcessAndTaskTest {

    @Test
    public void trackDetailAndTheTaskOpenedOnIt() throws Exception {
        ProcessAndTask bean = Beans.lookup("ejb/ProcessAndTask");
        // No track may exist yet for reference 1100090, so the test needs a database where this id
        // is unused.
        assertNull(bean.searchProcess(ProcessTrackType.ACCOUNT1, 1100090L));
        Long track = bean.createProcessTrack(ProcessTrackType.ACCOUNT1, 1100090L, "127.0.0.1", 1100090L);
        assertEquals(track, bean.searchProcess(ProcessTrackType.ACCOUNT1, 1100090L).getProcessTrackId());

        Long detail = bean.createProcessDetail(track, ProcessTrackDetailType.NOTE_CREATION, "Nota 1100090", 1100090L,
                "127.0.0.1", 1, "Abierta");
        try (Connection c = Beans.jdbc()) {
            // Gives task type 1100090 its row before the task that refers to it is created.
            c.createStatement().execute("insert into TB_TASK_TYPE (TASK_TYPE_ID) values (1100090)");
            ResultSet r = c.createStatement().executeQuery("select PROCESS_TRACK_ID from TB_PROCESS_TRACK_DETAIL "
                    + "where PROCESS_TRACK_DETAIL_DESCRIPTION = 'Nota 1100090'");
            assertTrue(r.next());
            assertEquals(track.longValue(), r.getLong(1));

            Timestamp now = new Timestamp(System.currentTimeMillis());
            assertTrue(bean.createTaskToProcess(detail, 1100090, now, now, 2, "Revisar nota", 1100091L, 1100090L,
                    "127.0.0.1", 0L));
            // The task is looked up by the detail's id, so the test relies on createTaskToProcess
            // storing the task under the id of the detail it was opened on.
            r = c.createStatement().executeQuery("select TASK_TYPE_ID, REFERENCED_ID, TASK_PRIORITY from TB_TASK where TASK_ID = " + detail);
            assertTrue(r.next());
            // Task type 1100090, referenced id 1100091 and priority 2 are the values passed to
            // createTaskToProcess above.
            assertEquals(1100090L, r.getLong(1));
            assertEquals(1100091L, r.getLong(2));
            assertEquals(2, r.getInt(3));
        }
    }
}
