package ejb.taskeng.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A step of a workflow task: it runs its first action while the task's state equals its initial
 * state. Its parameters (for example a mail's subject) are read through ParamList.
 */
public class Step implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int stateInit;

	private List<Action> actions = new ArrayList<Action>();

	private Map<String, String> params = new LinkedHashMap<String, String>();

	public Step(String name, int stateInit) {
		this.name = name;
		this.stateInit = stateInit;
	}

	public String getName() {
		return name;
	}

	public int getStateInit() {
		return stateInit;
	}

	public List<Action> getActions() {
		return actions;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
