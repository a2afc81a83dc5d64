/*
 * Remote contract for managing channels, exchanged as util.Channel objects: listing all, creating
 * and updating from code, name, description, type and status, toggling active state, deleting, and
 * an existence check that returns a Long. Every change method takes the caller's ip and user id,
 * and toggling and deletion declare SQLException.
 */
package ejb;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.Remote;

import util.Channel;

@Remote
public interface ChannelI {
    //UTILITARIO
    public ArrayList<Channel> getAllChannel();

    //CREAR CHANEL--------------------------------------
    public boolean createChannel(Long code,String name, String description, Long type, Long status,String ip,Long user);

    //EDITAR CHANEL-----------------------------------
    public boolean updateChannel(Long channelId, Long code, String name, String description, Long type, Long status, String ip,Long user);

    //INACTIVAR DATOS DE CHANNELS
    public boolean inactiveActiveChannel(Long code,Long channelId, String ip, Long user) throws SQLException;

    //ELIMINAR CHANNEL
    public boolean deleteChannel(Long code,Long channelId, String ip, Long user) throws SQLException;
    //VALIDAR EXISTE CHANNEL 
    public Long existChannel(Long code,Long channId,int ind);

}
