package ejb.taskeng.actions;

import crud.ObjectEM;

import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbProcessTrackDetail;
import jpa.TbTask;

/**
 * Writes the step into the process the task belongs to: a new detail, named after the step, on
 * the track of the process detail whose id the task bears, with that detail's type, the task's
 * user and state.
 */
@Stateless(mappedName = "ejb/CreateProcess")
public class CreateProcessEJB implements CreateProcess {
	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public int execute(TbTask taskReg, Task task, Step step, String xml) {
		TbProcessTrackDetail origin = em.find(TbProcessTrackDetail.class, taskReg.getTaskId());
		if (origin == null) {
			System.out.println("No process detail for task ID=" + taskReg.getTaskId());
			return 0;
		}
		TbProcessTrackDetail detail = new TbProcessTrackDetail();
		detail.setTbProcessTrack(origin.getTbProcessTrack());
		detail.setTbProcessTrackDetailType(origin.getTbProcessTrackDetailType());
		detail.setProcessTrackDetailDescription(step.getName());
		detail.setUserId(taskReg.getUser() == null ? null : taskReg.getUser().getUserId());
		detail.setProcessTrackDetailState(taskReg.getTaskState());
		detail.setProcessTrackDetailDate(new Timestamp(System.currentTimeMillis()));
		return new ObjectEM(em).create(detail) ? 1 : 0;
	}
}
