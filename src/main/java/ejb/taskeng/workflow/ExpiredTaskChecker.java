/*
 * Remote contract through which clients start the periodic expired-task check timer.
 */
package ejb.taskeng.workflow;

import javax.ejb.Remote;

@Remote
public interface ExpiredTaskChecker {
	
	void createTimer();

}
