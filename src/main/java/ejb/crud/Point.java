/*
 * Declares the remote EJB contract for points: a full listing, insert and edit, per-user listings
 * and a lookup by type, and assigning or removing a point for a user, given a typePoint and the
 * caller's ip.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbPoint;

@Remote
public interface Point {
    public Long insertPoint(String pointCode, Integer capacity, String pointIp, String pointName, Long userId);
    public List<TbPoint> getPoints();
    public boolean editPoint(Long pointId, String pointCode, Integer capacity, String pointIp, String pointName, Long userId);
    public List<TbPoint> getUserPoints(Long userId);
    public boolean asignPointToClient(Long pointId, Long userId, Long typePoint, String ip);
    public boolean removeClientPoint(Long pointId, Long userId, Long typePoint, String ip);
    public TbPoint getUserPoint(Long userId, String type);
    public List<TbPoint> getAvailablePoints(Long userId);
}
