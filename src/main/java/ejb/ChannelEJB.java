/*
 * Maintains the rows of tb_channel with native SQL and maps them to util.Channel objects.
 * createChannel and updateChannel first ask existChannel whether another channel holds the code,
 * then write the row with the user and the current timestamp. The status toggle and the delete
 * match on both id and code. Writes that succeed, and updates or deletes that change a number of
 * rows other than one, are logged through the Log bean. Errors are caught, printed and returned as
 * false, a list or -1.
 */
package ejb;

import constant.LogAction;
import constant.LogReference;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import util.Channel;

/**
 * Channel maintenance. A channel code is unique; every change is logged with the caller's ip and
 * user.
 */
@Stateless(mappedName = "ejb/ChannelI")
public class ChannelEJB implements ChannelI {

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * Receives the entries of these writes, each tagged LogReference.CHANNEL with the caller's ip
     * and user.
     */
    @EJB(mappedName = "ejb/Log")
    private Log log;

    /**
     * All channels by code. Empty on error.
     */
    @Override
    public ArrayList<Channel> getAllChannel() {
        // Created outside the try, so an error partway through the loop returns the channels
        // mapped so far.
        ArrayList<Channel> list = new ArrayList<Channel>();
        try {
            Query q = em.createNativeQuery("select channel_id, channel_code, channel_name, channel_description, "
                    + "channel_type, channel_status from tb_channel order by channel_code");
            for (Object obj : q.getResultList()) {
                // Each row of the six-column native query is an Object[] in select order, with
                // numeric columns cast to BigDecimal.
                Object[] o = (Object[]) obj;
                Channel c = new Channel();
                // channel_id is converted without a null check, while code, type and status below
                // map a null column to null.
                c.setChannelId(((BigDecimal) o[0]).longValue());
                c.setCode(o[1] != null ? ((BigDecimal) o[1]).longValue() : null);
                c.setName((String) o[2]);
                c.setDescription((String) o[3]);
                c.setType(o[4] != null ? ((BigDecimal) o[4]).longValue() : null);
                c.setStatus(o[5] != null ? ((BigDecimal) o[5]).longValue() : null);
                list.add(c);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.getAllChannel ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * False when a channel already has the code, or on error.
     */
    @Override
    public boolean createChannel(Long code, String name, String description, Long type, Long status, String ip,
            Long user) {
        try {
            // With ind 0 every channel with this code is counted. A count above 0 refuses the
            // insert, and so does existChannel's -1 error value.
            if (existChannel(code, null, 0) != 0) {
                return false;
            }
            // The id comes from tb_channel_seq, so callers never supply it.
            Query q = em.createNativeQuery("insert into tb_channel (channel_id, channel_code, channel_name, "
                    + "channel_description, channel_type, channel_status, user_id, channel_date) "
                    + "values (tb_channel_seq.nextval, ?1, ?2, ?3, ?4, ?5, ?6, ?7)");
            q.setParameter(1, code);
            q.setParameter(2, name);
            q.setParameter(3, description);
            q.setParameter(4, type);
            q.setParameter(5, status);
            q.setParameter(6, user);
            q.setParameter(7, new Timestamp(System.currentTimeMillis()));
            q.executeUpdate();
            // Reached only when the insert threw nothing; for code 5 and name Web the text ends
            // "canal 5 - Web".
            log.insertLog("Creación de Canal | Se ha creado el canal " + code + " - " + name, LogReference.CHANNEL,
                    LogAction.CREATE, ip, user);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.createChannel ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False when another channel has the code, when channelId does not exist, or on error.
     */
    @Override
    public boolean updateChannel(Long channelId, Long code, String name, String description, Long type, Long status,
            String ip, Long user) {
        try {
            // With ind 1 the channel itself is left out of the count. For example, channel 7
            // keeping code 3 counts only other channels with code 3, finds 0 and goes on.
            if (existChannel(code, channelId, 1) != 0) {
                return false;
            }
            Query q = em.createNativeQuery("update tb_channel set channel_code = ?1, channel_name = ?2, "
                    + "channel_description = ?3, channel_type = ?4, channel_status = ?5, user_id = ?6, "
                    + "channel_date = ?7 where channel_id = ?8");
            q.setParameter(1, code);
            q.setParameter(2, name);
            q.setParameter(3, description);
            q.setParameter(4, type);
            q.setParameter(5, status);
            q.setParameter(6, user);
            q.setParameter(7, new Timestamp(System.currentTimeMillis()));
            q.setParameter(8, channelId);
            // Zero rows changed means no channel has channelId, which is logged as UPDATEFAIL and
            // returns false.
            if (q.executeUpdate() == 1) {
                log.insertLog("Edición de Canal | Se ha editado el canal " + code + " - " + name, LogReference.CHANNEL,
                        LogAction.UPDATE, ip, user);
                return true;
            }
            log.insertLog("Error al editar el canal " + channelId, LogReference.CHANNEL, LogAction.UPDATEFAIL, ip, user);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.updateChannel ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns an active channel (status 1) inactive (0), and any other active.
     */
    @Override
    public boolean inactiveActiveChannel(Long code, Long channelId, String ip, Long user) throws SQLException {
        try {
            // The CASE flips 1 to 0 and sends every other value, including 0 or a null status, to
            // 1.
            Query q = em.createNativeQuery("update tb_channel set channel_status = "
                    + "case when channel_status = 1 then 0 else 1 end, user_id = ?1, channel_date = ?2 "
                    + "where channel_id = ?3 and channel_code = ?4");
            q.setParameter(1, user);
            q.setParameter(2, new Timestamp(System.currentTimeMillis()));
            q.setParameter(3, channelId);
            q.setParameter(4, code);
            if (q.executeUpdate() == 1) {
                log.insertLog("Se ha activado/inactivado el canal " + code, LogReference.CHANNEL, LogAction.UPDATE, ip,
                        user);
                return true;
            }
            log.insertLog("Error al activar/inactivar el canal " + code, LogReference.CHANNEL, LogAction.UPDATEFAIL, ip,
                    user);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.inactiveActiveChannel ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes only when channelId and code match the same row. Exactly one deleted row logs DELETE
     * and returns true; otherwise DELETEFAIL is logged. Exceptions, including SQLException, are
     * caught here and become false.
     */
    @Override
    public boolean deleteChannel(Long code, Long channelId, String ip, Long user) throws SQLException {
        try {
            Query q = em.createNativeQuery("delete from tb_channel where channel_id = ?1 and channel_code = ?2");
            q.setParameter(1, channelId);
            q.setParameter(2, code);
            if (q.executeUpdate() == 1) {
                log.insertLog("Se ha eliminado el canal " + code, LogReference.CHANNEL, LogAction.DELETE, ip, user);
                return true;
            }
            log.insertLog("Error al eliminar el canal " + code, LogReference.CHANNEL, LogAction.DELETEFAIL, ip, user);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.deleteChannel ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The number of channels with the code; with ind 1, of channels other than channId. -1 on
     * error.
     */
    @Override
    public Long existChannel(Long code, Long channId, int ind) {
        try {
            // The exclusion clause is appended only when ind is 1; any other ind counts every
            // channel with the code.
            Query q = em.createNativeQuery("select count(*) from tb_channel where channel_code = ?1"
                    + (ind == 1 ? " and channel_id <> ?2" : ""));
            q.setParameter(1, code);
            // The second parameter is bound only when the SQL contains ?2.
            if (ind == 1) {
                q.setParameter(2, channId);
            }
            // count(*) is cast to BigDecimal before it is returned as a Long.
            return ((BigDecimal) q.getSingleResult()).longValue();
        } catch (Exception e) {
            System.out.println(" [ Error en ChannelEJB.existChannel ] ");
            e.printStackTrace();
            return -1L;
        }
    }
}
