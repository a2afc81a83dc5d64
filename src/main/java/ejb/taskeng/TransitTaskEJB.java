package ejb.taskeng;

import constant.TypeTask;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Queues in TB_TRANSIT_TASK the accounts and tags that the toll lanes' side must take up again:
 * the task type with the account id or the tag's device id.
 */
@Stateless(mappedName = "ejb/TransitTask")
public class TransitTaskEJB implements TransitTask {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public void createTask(TypeTask taskType, String params) {
		createTaskAccount(taskType, params);
	}

	@Override
	public boolean createTaskAccount(TypeTask taskType, String data) {
		try {
			em.createNativeQuery("insert into TB_TRANSIT_TASK (TASK_TYPE_ID, TASK_DATA, TASK_CREATE_DATE) values (?1, ?2, systimestamp)")
					.setParameter(1, taskType.getId()).setParameter(2, data).executeUpdate();
			return true;
		} catch (Exception e) {
			System.out.println(" [ Error en TransitTaskEJB.createTaskAccount ] ");
			e.printStackTrace();
		}
		return false;
	}
}
