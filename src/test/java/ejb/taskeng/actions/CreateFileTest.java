/*
 * Runs the CreateFile action on a task and checks that it writes the given data to a file named
 * after the task id in the step's directory parameter, and returns 1.
 */
package ejb.taskeng.actions;

import static org.junit.Assert.assertEquals;

import ejb.taskeng.workflow.Step;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import jpa.TbTask;
import launcher.Beans;

import org.junit.Test;

public class CreateFileTest {

    @Test
    public void taskDataWrittenToItsFile() throws Exception {
        CreateFile action = Beans.lookup("ejb/CreateFile");
        // The 'out' directory is not created here, so the action itself must create it before
        // writing.
        Path directory = Files.createTempDirectory("tasks").resolve("out");
        Step step = new Step("Archivo", 1);
        step.getParams().put("directory", directory.toString());
        TbTask task = new TbTask();
        task.setTaskId(600070L);
        assertEquals(1, action.execute(task, null, step, "<archivo>600070</archivo>"));
        assertEquals("<archivo>600070</archivo>", new String(Files.readAllBytes(directory.resolve("600070.xml")), StandardCharsets.UTF_8));
    }
}
