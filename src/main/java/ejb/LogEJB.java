package ejb;

import constant.LogAction;
import constant.LogReference;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Audit log. Each row is written in its own transaction, so a failure that rolls back the
 * caller's work (logged as CREATEFAIL, UPDATEFAIL...) still leaves its log row.
 */
@Stateless(mappedName = "ejb/Log")
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class LogEJB implements Log {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	/**
	 * Callers pass the message text in logAction and the ip in observation.
	 */
	@Override
	public void insertLog(String logAction, LogReference reference, LogAction action, String observation, Long userId) {
		try {
			em.createNativeQuery("insert into TB_LOG (LOG_TEXT, LOG_REFERENCE, LOG_ACTION, LOG_IP, USER_ID, LOG_DATE) values (?1, ?2, ?3, ?4, ?5, systimestamp)")
					.setParameter(1, logAction).setParameter(2, reference == null ? null : reference.name())
					.setParameter(3, action == null ? null : action.name()).setParameter(4, observation)
					.setParameter(5, userId).executeUpdate();
		} catch (Exception e) {
			System.out.println(" [ Error en LogEJB.insertLog ] ");
			e.printStackTrace();
		}
	}

	@Override
	public void insertLogVehicle(String PlateIdentifier, Long brandId, String imageData, String plateRead, String code,
			String state, String modelId, Long vehicleTypeId, Long userId) {
		try {
			em.createNativeQuery("insert into TB_LOG_VEHICLE (PLATE_IDENTIFIER, BRAND_ID, IMAGE_DATA, PLATE_READ, CODE, STATE, MODEL_ID, VEHICLE_TYPE_ID, USER_ID, LOG_DATE) values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, systimestamp)")
					.setParameter(1, PlateIdentifier).setParameter(2, brandId).setParameter(3, imageData)
					.setParameter(4, plateRead).setParameter(5, code).setParameter(6, state).setParameter(7, modelId)
					.setParameter(8, vehicleTypeId).setParameter(9, userId).executeUpdate();
		} catch (Exception e) {
			System.out.println(" [ Error en LogEJB.insertLogVehicle ] ");
			e.printStackTrace();
		}
	}

	/**
	 * One row per rejected cell of a bulk tag load: the bulk loader passes the file name, the
	 * device type, the row, the column, the value, the error and the hint to correct it.
	 */
	@Override
	public void insertLogTag(String code, Long deviceType, String deviceCode, String serial, String brandId,
			String modelId, String observation, Long userId) {
		try {
			em.createNativeQuery("insert into TB_LOG_TAG (CODE, DEVICE_TYPE, DEVICE_CODE, SERIAL, BRAND_ID, MODEL_ID, OBSERVATION, USER_ID, LOG_DATE) values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, systimestamp)")
					.setParameter(1, code).setParameter(2, deviceType).setParameter(3, deviceCode)
					.setParameter(4, serial).setParameter(5, brandId).setParameter(6, modelId)
					.setParameter(7, observation).setParameter(8, userId).executeUpdate();
		} catch (Exception e) {
			System.out.println(" [ Error en LogEJB.insertLogTag ] ");
			e.printStackTrace();
		}
	}
}
