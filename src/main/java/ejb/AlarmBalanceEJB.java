package ejb;

import constant.EAlarmType;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAlarmBalance;

/**
 * Reads the balance alarms of TB_ALARM_BALANCE; id_tip_alarm holds the EAlarmType id.
 */
@Stateless(mappedName = "ejb/AlarmBalance")
public class AlarmBalanceEJB implements AlarmBalance {
	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	/**
	 * The alarm of this type that belongs to no account, the one that holds the general values;
	 * null when there is none.
	 */
	@Override
	public TbAlarmBalance getInfoByType(long type) {
		Query q = em.createQuery("SELECT ab FROM TbAlarmBalance ab WHERE ab.idTipAlarm = ?1 AND ab.accountId IS NULL ORDER BY ab.idAlarmBalance");
		return first(q.setParameter(1, type));
	}

	/**
	 * The account's alarm of this type; null when the account has none.
	 */
	@Override
	public TbAlarmBalance getInfoByType(Long accountid, EAlarmType alarmType) {
		Query q = em.createQuery("SELECT ab FROM TbAlarmBalance ab WHERE ab.accountId = ?1 AND ab.idTipAlarm = ?2 ORDER BY ab.idAlarmBalance");
		return first(q.setParameter(1, accountid).setParameter(2, alarmType.getId()));
	}

	private TbAlarmBalance first(Query q) {
		try {
			List<?> list = q.getResultList();
			return list.isEmpty() ? null : (TbAlarmBalance) list.get(0);
		} catch (Exception e) {
			System.out.println(" [ Error en AlarmBalanceEJB.getInfoByType ] ");
			e.printStackTrace();
			return null;
		}
	}
}
