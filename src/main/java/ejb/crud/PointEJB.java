package ejb.crud;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbPoint;

/**
 * Stateless bean for the points and the clients each one serves (RE_USER_POINT, one row a client
 * and point type). A point serves at most capacity clients. Codes are stored upper-cased.
 */
@Stateless(mappedName = "ejb/Point")
public class PointEJB implements Point {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Returns 0 when created, -1 when the code already exists, and null when creation fails.
	 */
	public Long insertPoint(String pointCode, Integer capacity, String pointIp, String pointName, Long userId) {
		try {
			Query q = this.em.createQuery("SELECT COUNT(p) FROM TbPoint p WHERE p.pointCode = ?1");
			q.setParameter(1, pointCode.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return -1L;
			}
			TbPoint p = new TbPoint();
			set(p, pointCode, capacity, pointIp, pointName);

			if (new ObjectEM(this.em).create(p)) {
				this.log.insertLog("Creación de Punto | Se ha creado el punto ID: " + p.getPointId() + ".",
						LogReference.POINT, LogAction.CREATE, null, userId);
				return 0L;
			}
			this.log.insertLog("Creación de Punto | No se pudo crear el punto: " + pointCode + ".",
					LogReference.POINT, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en PointEJB.insertPoint. ] ");
			e.printStackTrace();
		}
		return null;
	}

	public List<TbPoint> getPoints() {
		return getList(this.em.createQuery("SELECT p FROM TbPoint p ORDER BY p.pointName"));
	}

	/**
	 * Returns true only when the update succeeds; an unknown id returns false.
	 */
	public boolean editPoint(Long pointId, String pointCode, Integer capacity, String pointIp, String pointName, Long userId) {
		try {
			TbPoint p = this.em.find(TbPoint.class, pointId);
			String old = p.getPointCode();
			set(p, pointCode, capacity, pointIp, pointName);

			if (new ObjectEM(this.em).update(p)) {
				this.log.insertLog("Editar Punto | Se ha actualizado el punto ID: " + pointId + ". Antes: " + old + ".",
						LogReference.POINT, LogAction.UPDATE, null, userId);
				return true;
			}
			this.log.insertLog("Editar Punto | No se ha podido actualizar el punto ID: " + pointId + ".",
					LogReference.POINT, LogAction.UPDATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en PointEJB.editPoint. ] ");
			e.printStackTrace();
		}
		return false;
	}

	public List<TbPoint> getUserPoints(Long userId) {
		return getList(this.em.createNativeQuery("SELECT * FROM tb_point WHERE point_id IN "
				+ "(SELECT point_id FROM re_user_point WHERE user_id = ?1) ORDER BY point_name", TbPoint.class).setParameter(1, userId));
	}

	/**
	 * False when the client already has the point with this type.
	 */
	public boolean asignPointToClient(Long pointId, Long userId, Long typePoint, String ip) {
		try {
			Query q = this.em.createNativeQuery("SELECT count(*) FROM re_user_point WHERE point_id = ?1 AND user_id = ?2 AND type_point = ?3");
			q.setParameter(1, pointId).setParameter(2, userId).setParameter(3, typePoint);
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return false;
			}
			this.em.createNativeQuery("INSERT INTO re_user_point (point_id, user_id, type_point) VALUES (?1, ?2, ?3)")
					.setParameter(1, pointId).setParameter(2, userId).setParameter(3, typePoint).executeUpdate();
			this.log.insertLog("Asignar Punto | Se ha asignado el punto ID: " + pointId + " tipo " + typePoint + " al cliente ID: " + userId + ".",
					LogReference.POINT, LogAction.CREATE, ip, userId);
			return true;
		} catch (Exception e) {
			System.out.println(" [ Error en PointEJB.asignPointToClient. ] ");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * False when the client does not have the point with this type.
	 */
	public boolean removeClientPoint(Long pointId, Long userId, Long typePoint, String ip) {
		int deleted = this.em.createNativeQuery("DELETE FROM re_user_point WHERE point_id = ?1 AND user_id = ?2 AND type_point = ?3")
				.setParameter(1, pointId).setParameter(2, userId).setParameter(3, typePoint).executeUpdate();
		if (deleted > 0) {
			this.log.insertLog("Retirar Punto | Se ha retirado el punto ID: " + pointId + " tipo " + typePoint + " del cliente ID: " + userId + ".",
					LogReference.POINT, LogAction.DELETE, ip, userId);
		}
		return deleted > 0;
	}

	/**
	 * The client's point of this type, null when it has none.
	 */
	public TbPoint getUserPoint(Long userId, String type) {
		List<TbPoint> list = getList(this.em.createNativeQuery("SELECT * FROM tb_point WHERE point_id IN "
				+ "(SELECT point_id FROM re_user_point WHERE user_id = ?1 AND type_point = ?2) ORDER BY point_id", TbPoint.class)
				.setParameter(1, userId).setParameter(2, Long.valueOf(type)));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The points the client does not have yet that still serve fewer clients than their capacity.
	 */
	public List<TbPoint> getAvailablePoints(Long userId) {
		return getList(this.em.createNativeQuery("SELECT * FROM tb_point p WHERE p.point_id NOT IN "
				+ "(SELECT point_id FROM re_user_point WHERE user_id = ?1) "
				+ "AND p.capacity > (SELECT count(DISTINCT rup.user_id) FROM re_user_point rup WHERE rup.point_id = p.point_id) "
				+ "ORDER BY p.point_name", TbPoint.class).setParameter(1, userId));
	}

	private void set(TbPoint p, String pointCode, Integer capacity, String pointIp, String pointName) {
		p.setPointCode(pointCode.toUpperCase());
		p.setCapacity(capacity);
		p.setPointIp(pointIp);
		p.setPointName(pointName);
	}

	// Never returns null: on error the list holds the rows read so far.
	private List<TbPoint> getList(Query q) {
		List<TbPoint> list = new ArrayList<TbPoint>();
		try {
			for (Object obj : q.getResultList()) {
				list.add((TbPoint) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en PointEJB.getList. ] ");
			e.printStackTrace();
		}
		return list;
	}
}
