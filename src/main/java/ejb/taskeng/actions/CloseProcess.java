/*
 * Declares a remote action command that restates the execute signature inherited from
 * ActionCommand.
 */
package ejb.taskeng.actions;

import ejb.taskeng.workflow.ActionCommand;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import javax.ejb.Remote;

import jpa.TbTask;

@Remote
public interface CloseProcess extends ActionCommand{
	
	public int execute(TbTask taskReg, Task task, Step step, String xml);

}
