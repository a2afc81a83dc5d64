package ejb.taskeng.actions;

import ejb.taskeng.util.ParamList;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.ejb.Stateless;

import jpa.TbTask;

/**
 * Writes the task's data to the file &lt;task id&gt;.xml in the directory named by the step's
 * "directory" parameter, which is made when missing.
 */
@Stateless(mappedName = "ejb/CreateFile")
public class CreateFileEJB implements CreateFile {
	private static final long serialVersionUID = 1L;

	@Override
	public int execute(TbTask taskReg, Task task, Step step, String xml) {
		try {
			File directory = new File(ParamList.getMap(step).get("directory").toString());
			directory.mkdirs();
			Files.write(new File(directory, taskReg.getTaskId() + ".xml").toPath(),
					(xml == null ? "" : xml).getBytes(StandardCharsets.UTF_8));
			return 1;
		} catch (Exception e) {
			System.out.println(" [ Error en CreateFileEJB.execute ] ");
			e.printStackTrace();
		}
		return 0;
	}
}
