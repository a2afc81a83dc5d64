/*
 * Remote contract for starting workflow tasks by name or id, choosing a user by workload, and
 * starting timers.
 */
package ejb.taskeng;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface TaskEngine {

    public long loadBalancer(List<Long> assignedUsers);

    public boolean execute(long procCode, String taskName, String data);

    public boolean execute(long procCode, int taskType, String data);

    public void init();
    
}
