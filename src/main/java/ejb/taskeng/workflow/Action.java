package ejb.taskeng.workflow;

import java.io.Serializable;

/**
 * An action of a workflow step. Its name is the display name that tasks/step.properties maps to
 * the action bean run under "ejb/" plus that bean's name.
 */
public class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public Action(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
