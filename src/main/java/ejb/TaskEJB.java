package ejb;

import crud.ObjectEM;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbSystemUser;
import jpa.TbTask;
import jpa.TbTaskDetail;
import jpa.TbTaskType;

/**
 * Opens the task of a process detail, keyed by the detail's id as TaskEngine keys its tasks. The
 * task is stored active, so the expired task checker watches it, and the task executor, which
 * takes inactive ones, leaves it alone.
 */
@Stateless(mappedName = "ejb/Task")
public class TaskEJB implements Task {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	/**
	 * The parameters, as the callers fill them: the process detail id, the task's state (0), its
	 * create and due dates, its priority, its description, its TB_TASK_TYPE id, its user, its data
	 * (the caller's ip) and the id of what it refers to, by which it is found again.
	 */
	@Override
	public boolean createTask(Long processDetailId, Integer taskState, Timestamp createDate, Timestamp adsDate, Integer priority,
			String description, Long taskTypeId, Long userId, String data, Long referencedId) {
		try {
			TbTask task = new TbTask();
			task.setTaskId(processDetailId);
			task.setTaskState(taskState);
			task.setTaskCreateDate(createDate);
			task.setTaskAdsDate(adsDate);
			task.setTaskPriority(priority);
			task.setTbTaskType(em.find(TbTaskType.class, taskTypeId));
			task.setUser(userId == null ? null : em.find(TbSystemUser.class, userId));
			task.setTaskData(data);
			task.setReferencedId(referencedId);
			task.setTaskActive(true);
			TbTaskDetail detail = new TbTaskDetail();
			detail.setTbTask(task);
			detail.setTaskDescription(description);
			detail.setTaskDetailCreate(createDate);
			ObjectEM obj = new ObjectEM(em);
			return obj.create(task) && obj.create(detail);
		} catch (Exception e) {
			System.out.println(" [ Error en TaskEJB.createTask ] ");
			e.printStackTrace();
		}
		return false;
	}
}
