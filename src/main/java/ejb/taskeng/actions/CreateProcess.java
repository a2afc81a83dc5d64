package ejb.taskeng.actions;

import ejb.taskeng.workflow.ActionCommand;

import javax.ejb.Remote;

/**
 * Interface for process.
 */
@Remote
public interface CreateProcess extends ActionCommand{
	
}
