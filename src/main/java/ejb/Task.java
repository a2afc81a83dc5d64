package ejb;

import java.sql.Timestamp;

import javax.ejb.Remote;

@Remote
public interface Task
{	
	/**
	 * Success is reported as a boolean. No checked exception is declared.
	 */
	boolean createTask(Long projectId, Integer priority, Timestamp startDate, Timestamp endDate, Integer	state, String note, Long description, Long usrId,String plate,Long description2);
}
