package ejb.taskeng.actions;

import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbTask;

/**
 * Runs the task again from its start step: it goes back to the start step's state and to pending
 * (open, inactive, with no user), where the task executor takes it up once more.
 */
@Stateless(mappedName = "ejb/ReProcess")
public class ReProcessEJB implements ReProcess {
	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public int execute(TbTask taskReg, Task task, Step step, String xml) {
		TbTask again = em.find(TbTask.class, taskReg.getTaskId());
		if (again == null) {
			System.out.println("Unable to find task to process again, ID=" + taskReg.getTaskId());
			return 0;
		}
		again.setTaskState(task.getSteps().values().iterator().next().getStateInit());
		again.setTaskStateDescription(task.getSteps().values().iterator().next().getName());
		again.setTaskActive(false);
		again.setUser(null);
		again.setTaskCloseDate(null);
		again.setTaskUpdateDate(new Timestamp(System.currentTimeMillis()));
		em.flush();
		return 1;
	}
}
