/*
 * Contract for factories that hold task definitions, give one by id, and list task files.
 */
package ejb.taskeng.workflow;

import java.io.File;
import java.util.List;

/**
 * Interface for task factory implementations.
 */
public interface TaskFactory {
	
	TaskDefinition getTaskDefinition(int taskDefId);
	
	void setTaskDefinitions(List<TaskDefinition> TaskDefinitions);

	List<TaskDefinition> getTaskDefinitions();

	List<File> getTaskFiles();
}
