package ejb.taskeng.util;

import ejb.taskeng.workflow.Step;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a workflow step as a map by name.
 */
public class ParamList {

	public static Map<String, Object> getMap(Step step) {
		return new HashMap<String, Object>(step.getParams());
	}
}
