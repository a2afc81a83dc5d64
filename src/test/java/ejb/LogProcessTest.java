/*
 * Checks the Log and Process beans by calling them and reading their rows back with plain JDBC.
 * insertLog is expected to store the text, the reference and action enums by name, the address and
 * the user id in TB_LOG. createProcessTrack returns a track id that searchProcess finds again only
 * under the same track type and referenced id. createProcessDetail returns a detail id whose row
 * points back to that track.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import java.sql.Connection;
import java.sql.ResultSet;

import jpa.TbProcessTrack;
import launcher.Beans;

import org.junit.Test;

public class LogProcessTest {

    @Test
    public void auditRowStored() throws Exception {
        Log log = Beans.lookup("ejb/Log");
        log.insertLog("Marca creada 500001", LogReference.BRAND, LogAction.CREATE, "127.0.0.1", 500001L);
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "select LOG_REFERENCE, LOG_ACTION, LOG_IP, USER_ID from TB_LOG where LOG_TEXT = 'Marca creada 500001'")) {
            assertTrue(r.next());
            // Enum constants are stored by their names.
            assertEquals("BRAND", r.getString(1));
            assertEquals("CREATE", r.getString(2));
            assertEquals("127.0.0.1", r.getString(3));
            assertEquals(500001L, r.getLong(4));
        }
    }

    @Test
    public void trackAndDetailFoundAgain() throws Exception {
        Process process = Beans.lookup("ejb/Process");
        // No track exists yet for this referenced id, so the search is null; after creation the
        // same id under CLIENT still gives null.
        assertNull(process.searchProcess(ProcessTrackType.DEVICE, 500002L));
        Long track = process.createProcessTrack(ProcessTrackType.DEVICE, 500002L, "127.0.0.1", 500001L);
        TbProcessTrack found = process.searchProcess(ProcessTrackType.DEVICE, 500002L);
        assertEquals(track, found.getProcessTrackId());
        assertNull(process.searchProcess(ProcessTrackType.CLIENT, 500002L));

        // The returned detail id is the key queried below; the trailing optional arguments are
        // left null.
        Long detail = process.createProcessDetail(track, ProcessTrackDetailType.DEVICE_CREATION, "Dispositivo creado",
                500001L, "127.0.0.1", 1, "No se pudo", null, null, null, null);
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(
                "select PROCESS_TRACK_ID, PROCESS_TRACK_DETAIL_DESCRIPTION from TB_PROCESS_TRACK_DETAIL where PROCESS_TRACK_DETAIL_ID = " + detail)) {
            assertTrue(r.next());
            assertEquals(track.longValue(), r.getLong(1));
            assertEquals("Dispositivo creado", r.getString(2));
        }
    }
}
