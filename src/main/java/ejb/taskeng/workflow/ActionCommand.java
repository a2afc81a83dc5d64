package ejb.taskeng.workflow;

import java.io.Serializable;

import jpa.TbTask;

public interface ActionCommand extends Serializable{

	/**
	 * Runs one workflow step; callers pass the task's stored data as xml.
	 */
	int execute(TbTask taskReg, Task task, Step step, String xml);

	
}
