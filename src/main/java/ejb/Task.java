/*
 * Declares one remote operation that creates a task record and reports the outcome as a boolean.
 */
package ejb;

import java.sql.Timestamp;

import javax.ejb.Remote;

@Remote
public interface Task
{	
	boolean createTask(Long processDetailId, Integer taskState, Timestamp createDate, Timestamp adsDate, Integer priority, String description, Long taskTypeId, Long userId,String data,Long referencedId);
}
