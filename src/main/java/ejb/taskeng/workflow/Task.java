package ejb.taskeng.workflow;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A workflow task. Its id is the TB_TASK_TYPE id of the TbTask rows it runs; assignedTo lists the
 * TB_SYSTEM_USER ids that may take it, separated by commas; mailTo lists further addresses, "" when
 * there are none. The steps run in document order, the first one being the start step.
 */
public class Task implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private String assignedTo;

	private String mailTo;

	private Map<Integer, Step> steps = new LinkedHashMap<Integer, Step>();

	public Task(int id, String name, String assignedTo, String mailTo) {
		this.id = id;
		this.name = name;
		this.assignedTo = assignedTo;
		this.mailTo = mailTo == null ? "" : mailTo;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAssignedTo() {
		return assignedTo;
	}

	public String getMailTo() {
		return mailTo;
	}

	public Map<Integer, Step> getSteps() {
		return steps;
	}
}
