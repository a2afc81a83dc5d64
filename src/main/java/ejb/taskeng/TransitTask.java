/*
 * Remote contract for creating tasks of a given TypeTask from string parameters.
 */
package ejb.taskeng;

import constant.TypeTask;

import javax.ejb.Remote;

@Remote
public interface TransitTask {
public void createTask(TypeTask taskType,String params);
public boolean createTaskAccount(TypeTask taskType, String data);
}
