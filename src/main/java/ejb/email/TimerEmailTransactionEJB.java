package ejb.email;

import ejb.SendMail;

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

/**
 * Sends the mail queued in TB_OUTBOX, on a timer that starts at once and repeats every 10 s.
 */
@Stateless(mappedName = "ejb/TimerEmailTransaction")
public class TimerEmailTransactionEJB implements TimerEmailTransaction, TimedObject {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/sendMail")
	private SendMail mailHandler;

	@Resource
	private SessionContext sc;

	/**
	 * Starts the timer once: a timer of this bean that already runs is kept.
	 */
	@Override
	public void createTimer() {
		TimerService ts = sc.getTimerService();
		if (ts.getTimers().isEmpty()) {
			ts.createTimer(0, 10000, "timerEmailTransaction");
		}
	}

	/**
	 * Sends each queued mail not sent yet and stamps its send date; one that fails stays queued
	 * for the next run.
	 */
	@Override
	public void ejbTimeout(Timer timer) {
		List<?> queued = em.createNativeQuery("select OUTBOX_ID, OUTBOX_FROM, OUTBOX_TO, OUTBOX_CC, OUTBOX_BCC, OUTBOX_SUBJECT, OUTBOX_BODY from TB_OUTBOX where OUTBOX_SENT_DATE is null order by OUTBOX_ID")
				.getResultList();
		for (Object o : queued) {
			Object[] m = (Object[]) o;
			try {
				mailHandler.sendMail((String) m[1], (String) m[2], (String) m[3], (String) m[4], (String) m[5], (String) m[6]);
				em.createNativeQuery("update TB_OUTBOX set OUTBOX_SENT_DATE = systimestamp where OUTBOX_ID = ?1")
						.setParameter(1, m[0]).executeUpdate();
			} catch (Exception e) {
				System.out.println("[ Error en TimerEmailTransactionEJB.ejbTimeout ] outbox " + m[0]);
				e.printStackTrace();
			}
		}
	}
}
