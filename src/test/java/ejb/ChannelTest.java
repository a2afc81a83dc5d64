/*
 * Runs a channel through the channel bean's whole life: create, refusal of a taken code, edit,
 * toggling active and inactive, and delete. Each channel is read back by code through find, and
 * the test ends by counting the CHANNEL log rows written for the acting user.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import launcher.Beans;

import org.junit.Test;

import util.Channel;

public class ChannelTest {

    /**
     * Scans every channel the bean lists and answers null when none has the code.
     */
    private static Channel find(ChannelI bean, Long code) {
        for (Channel c : bean.getAllChannel()) {
            if (c.getCode().equals(code)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void channelCreatedEditedToggledAndDeletedWithUniqueCodes() throws Exception {
        ChannelI bean = Beans.lookup("ejb/ChannelI");
        assertTrue(bean.createChannel(1100060L, "Portal", "Portal web", 1L, 1L, "127.0.0.1", 1100060L));
        // A code already in use is refused, whatever the other fields hold.
        assertFalse("code taken", bean.createChannel(1100060L, "Otro", null, 1L, 1L, "127.0.0.1", 1100060L));
        assertTrue(bean.createChannel(1100061L, "Oficina", null, 2L, 1L, "127.0.0.1", 1100060L));
        Channel c = find(bean, 1100060L);
        assertEquals("Portal web", c.getDescription());

        // existChannel answers 1 when the code belongs to a channel other than the given id, and 0
        // when it is that channel's own code.
        assertEquals(Long.valueOf(1), bean.existChannel(1100061L, c.getChannelId(), 1));
        assertEquals(Long.valueOf(0), bean.existChannel(1100060L, c.getChannelId(), 1));
        // Updating to a code held by another channel is refused; a free code is accepted and
        // becomes the channel's new code.
        assertFalse("code of another channel",
                bean.updateChannel(c.getChannelId(), 1100061L, "Portal", null, 1L, 1L, "127.0.0.1", 1100060L));
        assertTrue(bean.updateChannel(c.getChannelId(), 1100062L, "Portal", "Nuevo", 1L, 1L, "127.0.0.1", 1100060L));
        assertEquals("Nuevo", find(bean, 1100062L).getDescription());

        // Each call flips the status, so two calls go from 1 to 0 and back to 1.
        assertTrue(bean.inactiveActiveChannel(1100062L, c.getChannelId(), "127.0.0.1", 1100060L));
        assertEquals(Long.valueOf(0), find(bean, 1100062L).getStatus());
        assertTrue(bean.inactiveActiveChannel(1100062L, c.getChannelId(), "127.0.0.1", 1100060L));
        assertEquals(Long.valueOf(1), find(bean, 1100062L).getStatus());

        // Deleting needs the code and id of the same channel.
        assertFalse("code and id must match", bean.deleteChannel(1100061L, c.getChannelId(), "127.0.0.1", 1100060L));
        assertTrue(bean.deleteChannel(1100062L, c.getChannelId(), "127.0.0.1", 1100060L));
        assertEquals(null, find(bean, 1100062L));
        // Every call above passes 1100060 as the acting user; together they must leave seven
        // CHANNEL log rows for that user.
        try (Connection con = Beans.jdbc(); ResultSet r = con.createStatement().executeQuery(
                "select count(*) from TB_LOG where LOG_REFERENCE = 'CHANNEL' and USER_ID = 1100060")) {
            r.next();
            assertEquals(7, r.getInt(1));
        }
    }
}
