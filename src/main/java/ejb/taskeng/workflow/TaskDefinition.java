package ejb.taskeng.workflow;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of workflow tasks, keyed by task id in document order.
 */
public class TaskDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();

	public TaskDefinition(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Map<Integer, Task> getTasks() {
		return tasks;
	}

	/**
	 * @return the task of this id, or null when the definition has none
	 */
	public Task getTask(int id) {
		return tasks.get(id);
	}
}
