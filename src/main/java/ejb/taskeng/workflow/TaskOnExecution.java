package ejb.taskeng.workflow;

import ejb.taskeng.workflow.impl.TaskToExecute;

import javax.ejb.Remote;

import jpa.TbTask;

@Remote
public interface TaskOnExecution {
	
	/**
	 * Finds the task definition object assigned to a TbTask that is currently
	 * on execution.
	 * @param taskReg TbTask object retrieved from database
	 * @return Task object, or null if the TbTask is not on execution
	 */
	Task findTask(TbTask taskReg);
	
	/**
	 * Creates timer to execute a particular task
	 * @param tte Instance of task definition object to execute
	 */
	void createTimer(TaskToExecute tte);
	
	/**
	 * Stops the timer tied to tte.
	 */
	void cancelTimer(TaskToExecute tte);
	
	/**
	 * Cancels tte's timer, then schedules a new one, so the same task runs again.
	 */
	void resetTimer(TaskToExecute tte);
	
	
}
