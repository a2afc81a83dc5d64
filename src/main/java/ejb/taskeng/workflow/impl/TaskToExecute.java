package ejb.taskeng.workflow.impl;

import ejb.taskeng.workflow.Task;

import java.io.Serializable;

import jpa.TbTask;

/**
 * A TbTask with the workflow task it runs: the info of its TaskOnExecution timer. Two are equal
 * when they hold the same TbTask id and task id, so a copy made by the timer finds its entry.
 */
public class TaskToExecute implements Serializable {

	private static final long serialVersionUID = 1L;

	private TbTask taskReg;

	private Task task;

	private boolean running;

	public TaskToExecute(TbTask taskReg, Task task) {
		this.taskReg = taskReg;
		this.task = task;
	}

	public TbTask getTaskReg() {
		return taskReg;
	}

	public Task getTask() {
		return task;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TaskToExecute)) {
			return false;
		}
		TaskToExecute other = (TaskToExecute) o;
		return taskReg.getTaskId() == other.taskReg.getTaskId()
				&& (task == null ? other.task == null : other.task != null && task.getId() == other.task.getId());
	}

	@Override
	public int hashCode() {
		return Long.valueOf(taskReg.getTaskId()).hashCode();
	}
}
