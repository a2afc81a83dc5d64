/*
 * Runs a task's workflow steps on a one-shot timer. createTimer schedules a timer 1 ms ahead with
 * a TaskToExecute as its info. ejbTimeout registers that timer in timerMap and picks a user from
 * the task's assigned ids through the task engine. It saves that user on the task register, then
 * runs the action of each step whose initial state equals the register's current state. Actions
 * are beans looked up by "ejb/" plus the class name that DisplayToClassName maps from the action's
 * display name. Normal endings and naming failures call cancelTimer, which drops the map entry so
 * that findTask stops returning the task.
 */
package ejb.taskeng.workflow.impl;

import ejb.taskeng.TaskEngine;
import ejb.taskeng.workflow.ActionCommand;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskFactory;
import ejb.taskeng.workflow.TaskOnExecution;
import ejb.taskeng.workflow.factory.XMLTaskFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbSystemUser;
import jpa.TbTask;

@Stateless(mappedName = "ejb/TaskOnExecution")
public class TaskOnExecutionEJB implements
	TaskOnExecution, SessionBean, TimedObject {
	
	private static final long serialVersionUID = 1L;
	
	@PersistenceContext(unitName="bo")
	private EntityManager em;

	private TaskFactory factory = XMLTaskFactory.getInstance();
	
	private SessionContext sc;

    private InitialContext context;
    
    /**
     * Filled in ejbTimeout and emptied by cancelTimer, so findTask sees a task only while its timer
     * runs it.
     */
    private Map<TaskToExecute, Timer> timerMap = new HashMap<TaskToExecute, Timer>();
	
	@EJB (mappedName="ejb/TaskEngine")
	private TaskEngine taskEng;

	@Override
	public Task findTask(TbTask taskReg) {
		Set<Map.Entry<TaskToExecute, Timer>> entrySet = timerMap.entrySet();
		Iterator<Map.Entry<TaskToExecute, Timer>> it = entrySet.iterator();
		while (it.hasNext()) {
			Map.Entry<TaskToExecute, Timer> entry = it.next();
			TaskToExecute tte = entry.getKey();
			// Compares the task ids of the stored and given registers, and returns the Task of the
			// first match.
			if (tte.getTaskReg().getTaskId()==taskReg.getTaskId()) {
				return tte.getTask();
			}
		}
		return null;
	}

	@PostConstruct
	public void init() {
       try {
			context = new InitialContext();
       } catch (NamingException e) {
    	   e.printStackTrace();
       }	
	}

	@Override
	public void ejbTimeout(Timer timer) {
		try {
			System.out.println("Getting task to execute from timer");
			TaskToExecute tte = (TaskToExecute)timer.getInfo(); 
			// Registered first, so findTask sees the task for the whole run, including while
			// actions execute.
			timerMap.put(tte, timer);
			System.out.println("Getting task register");
			TbTask taskReg = tte.getTaskReg();
			DisplayToClassName nameConv = new DisplayToClassName();
			Task task = tte.getTask();
			System.out.println("Getting steps");
			// Without a Task there are no steps to run, so the timer is cancelled and the run
			// ends.
			if (task==null) {
				System.out.println("No assigned task object for Task Reg ID="+tte.getTaskReg().getTaskId());
				cancelTimer(tte);
				return;
			}
            Map<Integer, Step> steps = task.getSteps();
            String assignedUsrs = task.getAssignedTo();
            if (assignedUsrs!=null) {
            	System.out.println("Assigned usrs: "+assignedUsrs);
	            // Splits on commas with optional surrounding blanks, e.g. "3, 7 ,9" gives 3, 7 and
	            // 9; each id must parse as a long, and a NumberFormatException is not caught here.
	            String[] ids = assignedUsrs.split("\\s*,\\s*");
	            List <Long> usrList = new ArrayList<Long>();
	            for (String id: ids) {
	            	usrList.add(Long.valueOf(id));
	            }
	            System.out.println("Number of users:"+usrList.size());
	            long selectedUser = taskEng.loadBalancer(usrList);
	            System.out.println("Selected user id: "+selectedUser);
	            TbSystemUser user = em.find(TbSystemUser.class, selectedUser);
	            if (user!=null)
	            	System.out.println("Selected user name: "+user.getUserNames());
	            else {
	    			System.out.println("Unable to retrieve user data");
	    			// No user with the selected id exists, so nothing is assigned and no step
	    			// runs.
	    			cancelTimer(tte);
	    			return;
	            }
	            taskReg.setUser(user);
	            // Merging and flushing store the assignment before any action runs;
	            // NotifyProcessEJB reads the user from this same register.
	            em.merge(taskReg);
	            em.flush();
                Set<Map.Entry<Integer, Step>> entrySet = steps.entrySet();
                for (Map.Entry<Integer, Step> entry : entrySet) {
                	Step step = entry.getValue();
                	tte.setRunning(true);
                	System.out.println("Executing pending task");
                	// Only the first action of each step is used.
                	String stepActionDisplayName = step.getActions().get(0).getName();
                	System.out.println("Action display name: "+stepActionDisplayName);
	                // A step runs only when its initial state equals the register's state at that
	                // moment.
	                if (step.getStateInit()==taskReg.getTaskState()) {
	                    String stepActionClassName = nameConv.get(stepActionDisplayName);
	                    System.out.println("Step action class name: "+stepActionClassName);
	                    // The name is "ejb/" plus the key from step.properties. An unknown display
	                    // name gives "ejb/null"; the resulting NamingException is caught below,
	                    // which ends the run and cancels the timer.
	                    ActionCommand action = (ActionCommand) context.lookup("ejb/"+stepActionClassName);
	                    action.execute(taskReg, task, step, taskReg.getTaskData());
	                }
                	tte.setRunning(false);
                	// Re-reads the register so that the next step's state check sees what this
                	// step's action stored.
                	taskReg = em.find(TbTask.class, taskReg.getTaskId());
                }
       		} else {
       			System.out.println("No users where assigned to execute task");
       		}
            System.out.println("Canceling timer");
            cancelTimer(tte);
		} catch(NamingException ex) {
			ex.printStackTrace();
			// tte is out of scope here, so it is taken again from the timer info to clear the flag
			// and cancel.
			TaskToExecute tte = (TaskToExecute)timer.getInfo();
			tte.setRunning(false);
			cancelTimer(tte);
		}
	}

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
	}

	@Override
	public void setSessionContext(SessionContext sc) throws EJBException,
			RemoteException {
		this.sc = sc;
	}

	@Override
	public void createTimer(TaskToExecute tte) {
		try {
			TimerService ts = sc.getTimerService();
			// One-shot timer firing after 1 ms; tte is the timer info, so it must be Serializable,
			// and ejbTimeout casts it back.
			ts.createTimer(1, tte);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void cancelTimer(TaskToExecute tte) {
		Timer timer = timerMap.remove(tte);
		// A timer that has not fired yet is not in the map: it is found among the bean's timers.
		for (Object pending : sc.getTimerService().getTimers()) {
			// A pending timer is taken only when the map held none, and then only the first one
			// whose info equals tte.
			if (timer == null && tte.equals(((Timer) pending).getInfo())) {
				timer = (Timer) pending;
			}
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void resetTimer(TaskToExecute tte) {
		cancelTimer(tte);
		// The new timer's map entry is made only when it fires.
		createTimer(tte);
	}
	
}
