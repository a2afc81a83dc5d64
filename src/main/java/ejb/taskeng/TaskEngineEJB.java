/*
 * Stateless EJB that turns a named or numbered workflow task into persisted task records and picks
 * the least-loaded user. Both execute methods scan the task definitions supplied by the XML task
 * factory and stop at the first task whose name or id matches. They take that task's first step
 * and write a TbTask plus one TbTaskDetail, tied to the process-track-detail row given by
 * procCode. loadBalancer relies on getOpenTaskByUser, which counts a user's tasks without a close
 * date through a native query. init starts the timers of four other EJBs and is separate from the
 * empty post-construct hook.
 */
package ejb.taskeng;

import ejb.balance.TimerBalance;
import ejb.email.TimerEmailTransaction;
import ejb.taskeng.workflow.ExpiredTaskChecker;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskDefinition;
import ejb.taskeng.workflow.TaskExecutor;
import ejb.taskeng.workflow.TaskFactory;
import ejb.taskeng.workflow.factory.XMLTaskFactory;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbProcessTrackDetail;
import jpa.TbTask;
import jpa.TbTaskDetail;
import jpa.TbTaskType;

@Stateless(mappedName = "ejb/TaskEngine")
public class TaskEngineEJB implements TaskEngine {

    /**
     * Persistence context of unit "bo"; every find, persist, flush and native query in this bean
     * goes through it.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    /**
     * This and the next three injected beans are used in this class only by init, which asks each
     * one to create its timer.
     */
    @EJB(mappedName = "ejb/TaskExecutor")
    private TaskExecutor executor;

    @EJB(mappedName = "ejb/ExpiredTaskChecker")
    private ExpiredTaskChecker taskCheck;

    @EJB(mappedName = "ejb/TimerBalance")
    private TimerBalance timerbalance;

    @EJB(mappedName = "ejb/TimerEmailTransaction")
    private TimerEmailTransaction timeremailtran;

    /**
     * Singleton factory fetched once per bean instance; execute reads its task definitions again
     * on every call.
     */
    private TaskFactory factory = XMLTaskFactory.getInstance();

    /**
     * Left empty, so creating a bean instance starts no timers; that happens only in init.
     */
    @PostConstruct
    public void _init() {
    }

    /**
     * Must be called explicitly. Each call asks the executor, the balance, the expired task
     * checker and the e-mail transaction EJBs to create their timers.
     */
    public void init() {
        System.out.println("Task engine init");
        this.executor.createTimer();
        this.timerbalance.createTimer();
        this.taskCheck.createTimer();
        this.timeremailtran.createTimer();
    }

    /**
     *
     * @param procCode process identifier (procCode/proc_trac_detail_code in database process model)
     * @param taskName name of the task to be executed
     */
    public boolean execute(long procCode, String taskName, String data) {
        // Linear scan over every definition and task: the first task whose name equals taskName
        // wins, and a null taskName matches nothing, so the method ends by returning false.
        List<TaskDefinition> taskDefs = factory.getTaskDefinitions();
        for (TaskDefinition taskDef : taskDefs) {
            Map<Integer, Task> tasks = taskDef.getTasks();
            Set<Map.Entry<Integer, Task>> entrySet = tasks.entrySet();
            for (Map.Entry<Integer, Task> entry : entrySet) {
                Task task = entry.getValue();
                int curTaskId = task.getId();
                // The task type row is looked up by the task id widened to long and becomes the
                // new TbTask's type; find yields null when no row has that id.
                TbTaskType tbTaskType = em.find(TbTaskType.class, (long) curTaskId);
                if (!task.getName().equals(taskName)) {
                    continue;
                }

                System.out.println("Executing " + taskName + " ID:" + curTaskId);

                Map<Integer, Step> steps = task.getSteps();

                // Here we change state to by default 1st step
                if (steps.size() == 0) {
                    throw new IllegalStateException("No steps found for task " + taskName);
                }

                // The initial step is whichever entry the steps map's iterator yields first, so it
                // depends on that map's ordering.
                Iterator<Map.Entry<Integer, Step>> iterator = steps.entrySet().iterator();
                Step step = iterator.next().getValue();
                
                if (step == null) {
                    throw new NullPointerException("Invalid first step for task " + taskName);
                }
                //Buscar el Proc_Track_Detail
                TbProcessTrackDetail ptd = em.find(TbProcessTrackDetail.class, procCode);
                
                System.out.println("Creating TbTask");
                TbTask tbTask = new TbTask();
                tbTask.setTaskId(procCode);
                // procCode must be the key of an existing TbProcessTrackDetail: find returns null
                // otherwise, and this getter call then throws NullPointerException.
                tbTask.setTaskState(ptd.getProcessTrackDetailState());
                tbTask.setTaskCreateDate(new Timestamp(System.currentTimeMillis()));
                tbTask.setTaskPriority(ptd.getTbProcessTrackDetailType().getDetailTypePriority());
                // The first step contributes only its name, stored as the state description; state
                // and priority come from the process detail and its type.
                tbTask.setTaskStateDescription(step.getName());
                tbTask.setTaskAdsDate(calculateAds(ptd.getTbProcessTrackDetailType().getAdsTime()));
                tbTask.setTbTaskType(tbTaskType);
                // Created inactive; the caller's data string is stored as the task data.
                tbTask.setTaskActive(false);
                tbTask.setTaskData(data);

                System.out.println("Storing TbTask");
                // The task is persisted first so the detail below refers to a managed entity.
                em.persist(tbTask);

                System.out.println("Creating TbTaskDetail");
                TbTaskDetail detail = new TbTaskDetail();
                detail.setTbTask(tbTask);
                detail.setTaskDescription(task.getName());
                detail.setTaskDetailCreate(new Timestamp(System.currentTimeMillis()));

                System.out.println("Storing TbTaskDetail");

                em.persist(detail);
                // Flushing sends both inserts to the database inside this call, so constraint or
                // mapping errors surface here instead of at transaction commit.
                em.flush();
                

                System.out.println("Succeded task execution");
                // Returns after the first match, so a same-named task in a later definition is
                // never run.
                return true;
            }
        }
        // Reached only when no task in any definition has the requested name.
        System.out.println("Failed task execution");
        return false;
    }

    /**
     *
     * @param procCode process identifier (procCode/proc_trac_detail_code in database process model)
     * @param taskId identifier of the task to be executed
     */
    public boolean execute(long procCode, int taskId, String data) {

        // Same flow as the name-based execute, but matching on the numeric task id; the name is
        // read from the matched task for messages and the detail description.
        List<TaskDefinition> taskDefs = factory.getTaskDefinitions();
        for (TaskDefinition taskDef : taskDefs) {
            Map<Integer, Task> tasks = taskDef.getTasks();
            Set<Map.Entry<Integer, Task>> entrySet = tasks.entrySet();
            for (Map.Entry<Integer, Task> entry : entrySet) {
                Task task = entry.getValue();
                int curTaskId = task.getId();
                TbTaskType tbTaskType = em.find(TbTaskType.class, (long) curTaskId);
                if (task.getId() != taskId) {
                    continue;
                }
                String taskName = task.getName();
                System.out.println("Executing " + taskName + " ID:" + curTaskId);
                Map<Integer, Step> steps = task.getSteps();

                // Here we change state to by default 1st step
                if (steps.size() == 0) {
                    throw new IllegalStateException("No steps found for task " + taskName);
                }

                Iterator<Map.Entry<Integer, Step>> iterator = steps.entrySet().iterator();
                Step step = iterator.next().getValue();

                if (step == null) {
                    throw new NullPointerException("Invalid first step for task " + taskName);
                }
                //Buscar el Proc_Track_Detail
                TbProcessTrackDetail ptd = em.find(TbProcessTrackDetail.class, procCode);
                
                System.out.println("Creating TbTask");
                TbTask tbTask = new TbTask();
                tbTask.setTaskId(procCode);
                tbTask.setTaskState(ptd.getProcessTrackDetailState());
                tbTask.setTaskCreateDate(new Timestamp(System.currentTimeMillis()));
                tbTask.setTaskPriority(ptd.getTbProcessTrackDetailType().getDetailTypePriority());
                tbTask.setTaskStateDescription(step.getName());
                tbTask.setTaskAdsDate(calculateAds(ptd.getTbProcessTrackDetailType().getAdsTime()));
                tbTask.setTbTaskType(tbTaskType);
                tbTask.setTaskActive(false);
                tbTask.setTaskData(data);

                System.out.println("Storing TbTask");
                em.persist(tbTask);

                System.out.println("Creating TbTaskDetail");
                TbTaskDetail detail = new TbTaskDetail();
                detail.setTbTask(tbTask);
                detail.setTaskDescription(task.getName());
                detail.setTaskDetailCreate(new Timestamp(System.currentTimeMillis()));

                System.out.println("Storing TbTaskDetail");

                em.persist(detail);
                // As in the other overload, flushing here surfaces insert failures before the
                // method reports success.
                em.flush();

                
                System.out.println("Succeded task execution");
                return true;
            }
        }

        // Reached only when no task in any definition carries taskId.
        System.out.println("Failed task execution");
        return false;
    }

    public long loadBalancer(List<Long> users) {
        // Starting at Integer.MAX_VALUE lets any smaller count replace it: users [7, 9] with 3 and
        // 1 open tasks select 7, then 9, and return 9.
        int fewestOpenTasks = Integer.MAX_VALUE;
        long selectedUser = -1;
        // An empty list returns -1. Otherwise the user with the fewest open tasks is returned, one
        // count query per user; on a tie the first of them in the list wins.
        if (users.size() > 0) {
            // Each element is unboxed for getOpenTaskByUser, so a null entry throws
            // NullPointerException.
            for (Long userAssing : users) {
                int openTasks = getOpenTaskByUser(userAssing);
                if (openTasks < fewestOpenTasks) {
                    fewestOpenTasks = openTasks;
                    selectedUser = userAssing;
                }
            }
            return selectedUser;
        } else {
            //no hay usuarios disponibles...aqui depende de la logica de negocio...avisar de alguna forma
            return -1;
        }

    }

    /**
     *
     * @param userId identifier to user
     * @return number of open tasks the user has on database
     */
    public int getOpenTaskByUser(long userId) {
        try {
            // Counts the user's Tb_Task rows whose close date is null, with the user id bound as
            // positional parameter 1.
            Query taskOpenQuery = em.createNativeQuery("SELECT COUNT(*) FROM Tb_Task task WHERE task.task_close_date is null AND task.user_id=?1");
            // The cast expects COUNT(*) to come back as BigDecimal; another numeric type throws
            // ClassCastException, which the catch below turns into 0.
            BigDecimal singleResult = (BigDecimal) taskOpenQuery.setParameter(1, userId).getSingleResult();
            if (singleResult == null) {
                return 0;
            }
            return singleResult.intValue();
        } catch (Exception ex) {
            // Any failure is printed and reported as 0 open tasks, so in loadBalancer a user whose
            // count fails looks least loaded.
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * adsTime is a number of days added to now: 2 gives now plus 172,800,000 ms. The 24L keeps the
     * product long; in int arithmetic 25 days (2,160,000,000 ms) would pass Integer.MAX_VALUE and
     * wrap negative.
     */
    private Timestamp calculateAds(int adsTime) {
        return new Timestamp(System.currentTimeMillis() + 24L * 60 * 60 * 1000 * adsTime);
    }

}
