/*
 * Remote action command that adds nothing beyond the inherited execute method.
 */
package ejb.taskeng.actions;

import ejb.taskeng.workflow.ActionCommand;

import javax.ejb.Remote;

@Remote
public interface ReProcess extends ActionCommand{
	
}
