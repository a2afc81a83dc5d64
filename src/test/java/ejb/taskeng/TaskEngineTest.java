/*
 * Runs the task engine against a local GreenMail SMTP server and checks its effects through
 * database rows and received mails. Before any test, the setup inserts users, an overdue task and
 * a low-balance alarm, starts the engine's timers under a shifted default time zone, and waits for
 * the overdue mail. Other tests call the engine, its executors and the transit queue directly and
 * poll the tables until the asynchronous work shows up. The mail server and engine are static and
 * shared by every test, and the helpers at the end do the polling and counting.
 */
package ejb.taskeng;

import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import constant.TypeTask;

import ejb.taskeng.workflow.Action;
import ejb.taskeng.workflow.ActionCommand;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskExecutor;
import ejb.taskeng.workflow.TaskOnExecution;
import ejb.taskeng.workflow.factory.XMLTaskFactory;
import ejb.taskeng.workflow.impl.DisplayToClassName;
import ejb.taskeng.workflow.impl.TaskToExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import jpa.TbTask;
import launcher.Beans;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The engine as the launcher starts it: its timers begin with init(), after this class has made
 * its rows, and the first run of the expired task checker falls, by the time zone, on 8 o'clock of
 * an even day.
 */
public class TaskEngineTest {

    /**
     * Started in startEngine and stopped in stopMail; mailsTo reads every message it has received.
     */
    private static GreenMail mail;
    private static TaskEngine engine;

    @BeforeClass
    public static void startEngine() throws Exception {
        // Must come before smtpPort(): the first lookup starts the container, and starting it sets
        // the bo.smtp.port property that smtpPort reads.
        engine = Beans.lookup("ejb/TaskEngine");
        mail = new GreenMail(new ServerSetup(Beans.smtpPort(), "127.0.0.1", "smtp"));
        mail.start();
        // Task 600010 became due ten days ago, and account 600020 holds 1000, below the alarm
        // minimum of 5000. Email process 8, with subject 'Saldo bajo', is the one the alarm queues
        // for user 600001.
        sql("INSERT INTO TB_SYSTEM_USER (USER_ID, USER_NAMES, USER_EMAIL) VALUES (600001, 'Cliente', 'tarea600001@localhost'), "
                + "(600003, 'B', 'b600003@localhost'), (600004, 'A', 'a600004@localhost')",
                // an overdue task, and an account under its low-balance threshold
                "INSERT INTO TB_TASK (TASK_ID, TASK_STATE, TASK_PRIORITY, TASK_ADS_DATE, TASK_TYPE_ID, TASK_ACTIVE, USER_ID) "
                        + "VALUES (600010, 1, 1, DATEADD('DAY', -10, CURRENT_TIMESTAMP), 12, TRUE, 600001)",
                "INSERT INTO TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE) VALUES (600020, 600001, 1000)",
                "INSERT INTO TB_ALARM_BALANCE (ID_ALARM_BALANCE, ACCOUNT_ID, ID_TIP_ALARM, VAL_MIN_ALARM, EST_ALARM, FREQUENCY) VALUES (600021, 600020, 4, 5000, 1, 24)",
                "INSERT INTO TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_STATUS) "
                        + "VALUES (600022, 8, 'C', 'Saldo bajo', 'Su saldo es bajo', 0)",
                "INSERT INTO RE_USER_EMAIL_PROCESS (USER_EMAIL_PROCESS_ID, EMAIL_PROCESS_ID, USER_ID, USER_EMAIL_PROCESS_STATE, USER_EMAIL_PROCESS_TO) "
                        + "VALUES (600023, 8, 600001, 1, 'tarea600001@localhost')");
        // The shifted zone is the default only while init schedules its timers; the finally block
        // restores the old zone even if init throws.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(eightOClockOnAnEvenDay(zone.getID()));
        try {
            engine.init();
            // Polls for up to 300 × 100 ms, about 30 seconds, and stops as soon as a mail to the
            // client mentioning task 600010 has arrived.
            for (int i = 0; i < 300 && mailsTo("tarea600001@localhost", "600010") == 0; i++) {
                Thread.sleep(100);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @AfterClass
    public static void stopMail() {
        mail.stop();
    }

    @Test
    public void overdueTaskNotified() throws Exception {
        assertTrue(mailsTo("tarea600001@localhost", "600010") > 0);
    }

    @Test
    public void lowBalanceAlarmQueued() throws Exception {
        // The alarm's LAST_EXECUTION is set when it runs, so waiting for it avoids counting the
        // outbox before the mail is queued. On timeout the assertion below fails.
        waitFor("select count(*) from TB_ALARM_BALANCE where ID_ALARM_BALANCE = 600021 and LAST_EXECUTION is not null");
        assertEquals(1, count("select count(*) from TB_OUTBOX where USER_ID = 600001 and EMAIL_PROCESS_ID = 8 and OUTBOX_SUBJECT = 'Saldo bajo'"));
    }

    @Test
    public void taskRunsItsStepsByItselfAndAgainWhenReprocessed() throws Exception {
        sql("INSERT INTO TB_PROCESS_TRACK (PROCESS_TRACK_ID, PROCESS_TRACK_TYPE_ID, PROCESS_TRACK_REFERENCED_ID) VALUES (600030, 1, 600001)",
                "INSERT INTO TB_PROCESS_TRACK_DETAIL_TYPE (PROCESS_TRACK_DETAIL_TYPE_ID, DETAIL_TYPE_PRIORITY, ADS_TIME, TASK_TYPE_ID) VALUES (600031, 2, 3, 12)",
                "INSERT INTO TB_PROCESS_TRACK_DETAIL (PROCESS_TRACK_DETAIL_ID, PROCESS_TRACK_DETAIL_STATE, PROCESS_TRACK_DETAIL_TYPE_ID, PROCESS_TRACK_ID) VALUES (600032, 1, 600031, 600030)");
        // An action name the engine does not know gives false; 'Reclamación' with its XML data
        // gives true and starts the run.
        assertFalse(engine.execute(600032L, "Sin definir", ""));
        assertTrue(engine.execute(600032L, "Reclamación", "<reclamacion>600032</reclamacion>"));

        // A finished run leaves the task in state 2 with a close date and assigned to user 1.
        String closed = "select count(*) from TB_TASK where TASK_ID = 600032 and TASK_STATE = 2 and TASK_CLOSE_DATE is not null and USER_ID = 1";
        waitFor(closed);
        TaskOnExecution onExecution = Beans.lookup("ejb/TaskOnExecution");
        TbTask task = new TbTask();
        task.setTaskId(600032L);
        // Once the run has ended, no timer is left for task 600032.
        assertNull(onExecution.findTask(task));
        assertEquals(1, mailsTo("admin@localhost", "<reclamacion>600032</reclamacion>"));
        // The run adds one detail row to track 600030 next to the one inserted above, so there are
        // two.
        assertEquals(2, count("select count(*) from TB_PROCESS_TRACK_DETAIL where PROCESS_TRACK_ID = 600030"));

        ActionCommand reProcess = Beans.lookup("ejb/ReProcess");
        // Runs task 12 of definition 1 again for the same task; the run is done when a third
        // detail row exists, and it sends a second admin mail.
        reProcess.execute(task, XMLTaskFactory.getInstance().getTaskDefinition(1).getTask(12), null, null);
        waitFor(closed + " and 3 = (select count(*) from TB_PROCESS_TRACK_DETAIL where PROCESS_TRACK_ID = 600030)");
        assertEquals(2, mailsTo("admin@localhost", "<reclamacion>600032</reclamacion>"));

        TaskExecutor executor = Beans.lookup("ejb/TaskExecutor");
        // The first call cancels the pending timer and the second finds nothing left to cancel;
        // createTimer then schedules it again.
        assertTrue(executor.cancelRechargeUmbral());
        assertFalse(executor.cancelRechargeUmbral());
        executor.createTimer();
    }

    @Test
    public void loadBalancerPicksTheLeastLoadedUser() throws Exception {
        // User 600003 has one task and user 600004 has five, so 600003 is the least loaded
        // whichever order the list has; an empty list gives -1.
        sql("INSERT INTO TB_TASK (TASK_ID, TASK_STATE, TASK_ACTIVE, USER_ID) VALUES (600040, 1, FALSE, 600003), "
                + "(600041, 1, FALSE, 600004), (600042, 1, FALSE, 600004), (600043, 1, FALSE, 600004), (600044, 1, FALSE, 600004), (600045, 1, FALSE, 600004)");
        assertEquals(600003L, engine.loadBalancer(Arrays.asList(600003L, 600004L)));
        assertEquals(600003L, engine.loadBalancer(Arrays.asList(600004L, 600003L)));
        assertEquals(-1L, engine.loadBalancer(Arrays.<Long>asList()));
    }

    @Test
    public void stepWithAnUnknownActionEndsTheRunAndAPendingTimerCancels() throws Exception {
        TaskOnExecution onExecution = Beans.lookup("ejb/TaskOnExecution");
        TbTask reg = new TbTask();
        reg.setTaskId(600080L);
        reg.setTaskState(1);
        // The task's only step runs an action the engine does not know. The waitFor below checks
        // that the run still records user 600003 on row 600080 and leaves no timer pending.
        Task task = new Task(600080, "Prueba", "600003", "");
        task.getSteps().put(1, new Step("Paso", 1));
        task.getSteps().get(1).getActions().add(new Action("Sin definir"));
        onExecution.createTimer(new TaskToExecute(reg, task));
        waitFor("select count(*) from TB_TASK where TASK_ID = 600080 and USER_ID = 600003");
        assertNull(onExecution.findTask(reg));
        reg.setTaskId(600081L);
        // Task 600081 has no timer, so this checks that cancelling a missing timer does not throw.
        onExecution.cancelTimer(new TaskToExecute(reg, task));
    }

    @Test
    public void actionBeanFoundByItsWholeDisplayName() {
        Properties names = new Properties();
        // 'Crear proceso' is a prefix of 'Crear proceso de archivo', so only a whole-name match
        // returns CreateProcess.
        names.setProperty("CreateFile", "Crear proceso de archivo");
        names.setProperty("CreateProcess", "Crear proceso");
        DisplayToClassName conversion = new DisplayToClassName();
        conversion.setProperties(names);
        assertEquals("CreateProcess", conversion.get("Crear proceso"));
    }

    @Test
    public void transitTaskQueued() throws Exception {
        TransitTask transit = Beans.lookup("ejb/TransitTask");
        // TypeTask.DEVICE is stored as task type 2, with the data as given.
        transit.createTask(TypeTask.DEVICE, "600050");
        assertEquals(1, count("select count(*) from TB_TRANSIT_TASK where TASK_TYPE_ID = 2 and TASK_DATA = '600050' and TASK_CREATE_DATE is not null"));
    }

    /**
     * A zone in which it is now between 8:15 and 8:45 of an even day of the month. It keeps the
     * given id, by which the database goes on taking the time in the zone it had.
     */
    private static TimeZone eightOClockOnAnEvenDay(String id) {
        // Tries offsets from -47 hours upward in 15-minute steps, and each step moves the local
        // clock 15 minutes on. Example: at 10:20 on the 3rd in UTC, offset -47 h gives 11:20 on
        // the 1st. The first match is -26 h, which gives 08:20 on the 2nd.
        for (int minutes = -47 * 60; ; minutes += 15) {
            TimeZone zone = new SimpleTimeZone(minutes * 60000, id);
            Calendar now = Calendar.getInstance(zone);
            if (now.get(Calendar.HOUR_OF_DAY) == 8 && now.get(Calendar.MINUTE) >= 15 && now.get(Calendar.MINUTE) < 45
                    && now.get(Calendar.DAY_OF_MONTH) % 2 == 0) {
                return zone;
            }
        }
    }

    /**
     * A message counts when the text of its To list contains the address and its body contains
     * bodyPart, so both are substring matches.
     */
    private static int mailsTo(String address, String bodyPart) throws Exception {
        int found = 0;
        for (MimeMessage m : mail.getReceivedMessages()) {
            if (Arrays.toString(m.getRecipients(Message.RecipientType.TO)).contains(address) && GreenMailUtil.getBody(m).contains(bodyPart)) {
                found++;
            }
        }
        return found;
    }

    /**
     * Polls for up to 300 × 100 ms, about 30 seconds, and returns quietly on timeout; the caller's
     * next assertion then reports the failure.
     */
    private static void waitFor(String countQuery) throws Exception {
        for (int i = 0; i < 300 && count(countQuery) == 0; i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Reads the first row without checking it, so it suits count(*) queries, which always return
     * one row.
     */
    private static int count(String query) throws Exception {
        try (Connection c = Beans.jdbc(); ResultSet r = c.createStatement().executeQuery(query)) {
            r.next();
            return r.getInt(1);
        }
    }
}
