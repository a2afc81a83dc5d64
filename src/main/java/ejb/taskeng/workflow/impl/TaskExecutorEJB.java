package ejb.taskeng.workflow.impl;

import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskDefinition;
import ejb.taskeng.workflow.TaskExecutor;
import ejb.taskeng.workflow.TaskFactory;
import ejb.taskeng.workflow.TaskOnExecution;
import ejb.taskeng.workflow.factory.XMLTaskFactory;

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

import jpa.TbTask;

/**
 * Hands the pending tasks to TaskOnExecution, on a timer that starts at once and repeats every
 * 5 s. A task is pending while it is inactive, open and not assigned to a user, as
 * TaskEngine.execute stores it; it is set active when handed on.
 */
@Stateless(mappedName = "ejb/TaskExecutor")
public class TaskExecutorEJB implements TaskExecutor, TimedObject {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/TaskOnExecution")
	private TaskOnExecution taskOnExecution;

	@Resource
	private SessionContext sc;

	private TaskFactory factory = XMLTaskFactory.getInstance();

	/**
	 * Starts the timer once: a timer of this bean that already runs is kept.
	 */
	@Override
	public void createTimer() {
		TimerService ts = sc.getTimerService();
		if (ts.getTimers().isEmpty()) {
			ts.createTimer(0, 5000, "taskExecutor");
		}
	}

	/**
	 * Stops the executor's timer.
	 * @return true when a timer was cancelled
	 */
	@Override
	public boolean cancelRechargeUmbral() {
		boolean cancelled = false;
		for (Object timer : sc.getTimerService().getTimers()) {
			((Timer) timer).cancel();
			cancelled = true;
		}
		return cancelled;
	}

	/**
	 * Each pending task goes with the workflow task of its type, or with none when no definition
	 * holds that type, which TaskOnExecution then drops.
	 */
	@Override
	public void ejbTimeout(Timer timer) {
		List<?> pending = em.createQuery("SELECT t FROM TbTask t WHERE t.taskActive = false AND t.taskCloseDate IS NULL AND t.user IS NULL ORDER BY t.taskPriority DESC")
				.getResultList();
		for (Object o : pending) {
			TbTask taskReg = (TbTask) o;
			Task task = null;
			if (taskReg.getTbTaskType() != null) {
				for (TaskDefinition taskDef : factory.getTaskDefinitions()) {
					task = taskDef.getTask(taskReg.getTbTaskType().getTaskTypeId().intValue());
					if (task != null) {
						break;
					}
				}
			}
			taskReg.setTaskActive(true);
			em.flush();
			System.out.println("Handing task " + taskReg.getTaskId() + " to execution");
			taskOnExecution.createTimer(new TaskToExecute(taskReg, task));
		}
	}
}
