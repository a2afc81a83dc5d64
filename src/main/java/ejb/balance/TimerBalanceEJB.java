package ejb.balance;

import constant.EmailProcess;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbAccount;

/**
 * Checks the account balances against their low-balance thresholds (TB_ALARM_BALANCE, alarm type
 * 4), on a timer that starts at once and repeats every hour.
 */
@Stateless(mappedName = "ejb/TimerBalance")
public class TimerBalanceEJB implements TimerBalance, TimedObject {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/email/Outbox")
	private Outbox outbox;

	@Resource
	private SessionContext sc;

	/**
	 * Starts the timer once: a timer of this bean that already runs is kept.
	 */
	@Override
	public void createTimer() {
		TimerService ts = sc.getTimerService();
		if (ts.getTimers().isEmpty()) {
			ts.createTimer(0, 3600000, "timerBalance");
		}
	}

	/**
	 * @return the account's low-balance threshold, 0 when it has none
	 */
	@Override
	public Long umbralActual(Long accountId) {
		return ((Number) em.createNativeQuery("select nvl(max(val_min_alarm),0) from tb_alarm_balance where account_id = ?1 and id_tip_alarm = 4")
				.setParameter(1, accountId).getSingleResult()).longValue();
	}

	/**
	 * @param indicadores 0 for the account's own balance, 1 to add the balances of the devices
	 * linked to it, where an automatic distribution keeps the account's money
	 * @return the balance, or null when the account does not exist
	 */
	@Override
	public Long saldoActualCta(Long accountId, int indicadores) {
		TbAccount account = em.find(TbAccount.class, accountId);
		if (account == null) {
			return null;
		}
		BigDecimal balance = account.getAccountBalance() == null ? BigDecimal.ZERO : account.getAccountBalance();
		if (indicadores == 1) {
			balance = balance.add(new BigDecimal(((Number) em.createNativeQuery("select nvl(sum(d.device_current_balance),0) from tb_device d "
					+ "inner join re_account_device re on d.device_id = re.device_id where re.account_id = ?1 and re.relation_state = 0")
					.setParameter(1, accountId).getSingleResult()).toString()));
		}
		return balance.longValue();
	}

	/**
	 * Each active alarm (state 1) whose account, devices included, holds no more than its
	 * threshold queues the LOW_BALANCE mail to the account's owner, as the low-balance beans queue
	 * theirs, and stamps its last execution; an alarm does not go out again before its frequency,
	 * in hours, has passed.
	 */
	@Override
	public void ejbTimeout(Timer timer) {
		List<?> alarms = em.createNativeQuery("select id_alarm_balance, account_id, last_execution, nvl(frequency,0) from tb_alarm_balance where id_tip_alarm = 4 and est_alarm = 1 and account_id is not null")
				.getResultList();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (Object o : alarms) {
			Object[] alarm = (Object[]) o;
			Long accountId = ((Number) alarm[1]).longValue();
			Timestamp last = (Timestamp) alarm[2];
			if (last != null && last.getTime() + ((Number) alarm[3]).longValue() * 3600000L > now.getTime()) {
				continue;
			}
			Long balance = saldoActualCta(accountId, 1);
			if (balance == null || balance > umbralActual(accountId)) {
				continue;
			}
			System.out.println("Low balance on account " + accountId + ": " + balance);
			TbAccount account = em.find(TbAccount.class, accountId);
			outbox.insertMessageOutbox(account.getTbSystemUser().getUserId(), EmailProcess.LOW_BALANCE, accountId, null, null, null, null,
					null, null, null, null, null, null, "Saldo bajo", true, null);
			em.createNativeQuery("update tb_alarm_balance set last_execution = ?1 where id_alarm_balance = ?2")
					.setParameter(1, now).setParameter(2, alarm[0]).executeUpdate();
		}
	}
}
