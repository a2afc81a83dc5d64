package ejb.taskeng.actions;

import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbTask;

/**
 * Closes the task: state 2, which the expired task checker passes over, inactive, with its close
 * date. Later steps of the task no longer run unless they start from state 2.
 */
@Stateless(mappedName = "ejb/CloseProcess")
public class CloseProcessEJB implements CloseProcess {
	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public int execute(TbTask taskReg, Task task, Step step, String xml) {
		TbTask closed = em.find(TbTask.class, taskReg.getTaskId());
		if (closed == null) {
			System.out.println("Unable to find task to close, ID=" + taskReg.getTaskId());
			return 0;
		}
		Timestamp now = new Timestamp(System.currentTimeMillis());
		closed.setTaskState(2);
		closed.setTaskActive(false);
		closed.setTaskCloseDate(now);
		closed.setTaskUpdateDate(now);
		em.flush();
		return 1;
	}
}
