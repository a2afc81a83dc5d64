package ejb.taskeng.workflow;

import javax.ejb.Remote;

/**
 * Interface to expose business logic to run pending task.
 */
@Remote
public interface TaskExecutor {

	/**
	 * Starts the timer that drives execution of pending tasks.
	 */
	void createTimer();

	boolean cancelRechargeUmbral();
}
