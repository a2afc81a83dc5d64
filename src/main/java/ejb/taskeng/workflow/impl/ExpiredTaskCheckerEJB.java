/*
 * Periodically scans open tasks and mails the assigned users about those whose advance date has
 * passed. createTimer starts a repeating timer on the bean's timer service, and each expiry calls
 * ejbTimeout. ejbTimeout loads active tasks that have no close date and a state other than 2,
 * highest priority first. Each task's type id is matched against the factory's task definitions to
 * find its Task, and tasks with no match are skipped. cancelTimer stops timers by their info
 * string, and getTimerInfo reads the timer back through its stored handle.
 */
package ejb.taskeng.workflow.impl;

import ejb.SendMail;
import ejb.taskeng.workflow.ExpiredTaskChecker;
import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskDefinition;
import ejb.taskeng.workflow.TaskFactory;
import ejb.taskeng.workflow.factory.XMLTaskFactory;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbTask;

/**
 * Checks open tasks whose advance date has passed and notifies them by mail.
 */
@Stateless(mappedName = "ejb/ExpiredTaskChecker")
public class ExpiredTaskCheckerEJB implements
		ExpiredTaskChecker, SessionBean, TimedObject {
	
	private static final long serialVersionUID = 1L;
	
	@PersistenceContext(unitName="bo")
	private EntityManager em;
	
	@EJB (mappedName="ejb/sendMail")
	private SendMail mailHandler;
	
	private TaskFactory factory;
	
	private SessionContext sc;

    private InitialContext context;
    
    private TimerHandle timerHandle = null;
    
    private Timer timer;
	
	/**
	 * Gets the task factory when the instance is built, before injection, so that ejbTimeout can
	 * resolve task types.
	 */
	public ExpiredTaskCheckerEJB() {
		factory = XMLTaskFactory.getInstance();
	}

	@PostConstruct
	public void init() {
		try {
			System.out.println("ExpiredTaskChecker.init");
			context = new InitialContext();
        } catch (NamingException e) {
        	e.printStackTrace();
        }	
	}
	
	/**
	 * Looks for active, not closed tasks past their advance date and notifies
	 * the assigned users.
	 */
	@Override
	public void ejbTimeout(Timer arg0) {
		System.out.println("Executing timer for expired tasks");
			// JPQL over all tasks; the priority order decides which expired tasks are mailed first
			// within one run.
			Query latestTask = em.createQuery("From TbTask ttask "+
		             "Where ttask.taskActive = true and ttask.taskCloseDate = null and ttask.taskState != 2 Order By ttask.taskPriority desc");


		    List<TbTask> taskList = (List<TbTask>) latestTask.getResultList();
		    if (!taskList.isEmpty()) {
				System.out.println("Inside timer for expired tasks");
		        for (TbTask taskReg: taskList) {
	        	    int taskTypeId = taskReg.getTbTaskType().getTaskTypeId().intValue();
	        	    List<TaskDefinition> taskDefs = factory.getTaskDefinitions();
	        	    Task task = null;
	        	    // The first definition that knows the type id wins, and later definitions are
	        	    // not asked.
	        	    for (TaskDefinition taskDef:taskDefs) {
	        	    	task = taskDef.getTask(taskTypeId);
	        	    	if (task!=null)
	        	    		break;
	        	    }
	        	    if (task==null) {
	        	    	System.out.println("No task found on expired task checker for TbTask with ID="+taskReg.getTaskId());
	        	    	continue;
	        	    }
	        	    Timestamp taskAdsDate = taskReg.getTaskAdsDate();
	        	    Date curDate = new Date();
	        	    // Compares milliseconds, so a task counts as expired as soon as its advance
	        	    // date lies strictly before now.
	        	    if (taskAdsDate.getTime()<curDate.getTime()) {
	            	    Calendar cal = Calendar.getInstance();
	            	    // notify only on even days of the month, at 8 o'clock
	        	    	if (cal.get(Calendar.DAY_OF_MONTH)%2==0 && (cal.get(Calendar.HOUR_OF_DAY)==8)) {
	    	        	    // With a 1 h period the timer fires once within each 8 o'clock hour.
	    	        	    System.out.println("Notifying expired task to user id's: "+task.getAssignedTo());
	    	        	    mailHandler.notifyAdsPastTime(taskReg, task);
	        	    	}
	        	    }
		        }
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

	/**
	 * Creates a timer that starts at once and repeats every 3600000ms (1 hour), so that it runs
	 * within the 8 o'clock hour on which expired tasks are notified
	 */
	@Override
	public void createTimer() {
		try {
			TimerService ts = sc.getTimerService();
			// Skips creation only when this same instance already holds a timer; timers made
			// through other instances are not checked.
			if (timer==null) {
				// First expiry after 0 ms, then one every hour; the info string is what
				// cancelTimer matches on.
				timer = ts.createTimer(0, 3600000, "expiredTaskChecker");
				timerHandle = timer.getHandle();
				System.out.println("ExpiredTaskChecker timer");
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the timers whose info equals the given name
	 * @param timerName
	 */
	public void cancelTimer(String timerName) {
		try {
			TimerService ts = sc.getTimerService();		
			// Walks every timer of this bean, so all timers with the same info are cancelled, not
			// just the first.
			for (Iterator<?> iter = ts.getTimers().iterator(); iter.hasNext(); ) {
				Timer myTimer = (Timer) iter.next();
				if (myTimer.getInfo().equals(timerName)) {
					myTimer.cancel();
				}

			}
		} catch(Exception e) {
			// Any failure, including one from getInfo or cancel, is printed and not rethrown.
			System.out.println("Exception after cancelling timer : " + e.toString());
		}
	}

	public void getTimerInfo() {
		if (timerHandle!=null) {
			// Fetches the timer again from the handle saved by createTimer; nothing is printed if
			// no timer was made on this instance.
			Timer timer = timerHandle.getTimer();
			System.out.println("Timer information: "+timer.getInfo());
		}
	}
	
}
