/*
 * Parses every workflow definition file once into TaskDefinition, Task, Step and Action objects
 * and hands them out from one shared instance. getInstance builds that instance on first use. The
 * constructor takes the sorted file list from getTaskFiles, parses each file with JDOM and maps
 * its root through read. getTaskDefinition then searches the loaded list by id.
 */
package ejb.taskeng.workflow.factory;

import ejb.taskeng.workflow.Action;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;
import ejb.taskeng.workflow.TaskDefinition;
import ejb.taskeng.workflow.TaskFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the task definitions once from the XML files of the tasks directory under the working
 * directory, one definition a file, in file name order:
 * <pre>
 * &lt;taskDefinition id="1"&gt;
 *   &lt;task id="12" name=".." assignedTo="1, 2" mailTo=".."&gt;
 *     &lt;step name=".." stateInit="1"&gt;
 *       &lt;action name=".."/&gt;
 *       &lt;param name="subject" value=".."/&gt;
 * </pre>
 * A file that cannot be read is printed and left out.
 */
public class XMLTaskFactory implements TaskFactory {

	private static final String DIRECTORY = "tasks";

	private static XMLTaskFactory instance;

	private List<TaskDefinition> taskDefinitions = new ArrayList<TaskDefinition>();

	private XMLTaskFactory() {
		for (File file : getTaskFiles()) {
			try {
				taskDefinitions.add(read(new SAXBuilder().build(file).getRootElement()));
			} catch (Exception e) {
				System.out.println(" [ Error en XMLTaskFactory: " + file + " ] ");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized so that two threads on the first call cannot each build a factory and parse the
	 * files twice.
	 */
	public static synchronized XMLTaskFactory getInstance() {
		if (instance == null) {
			instance = new XMLTaskFactory();
		}
		return instance;
	}

	@Override
	public TaskDefinition getTaskDefinition(int taskDefId) {
		for (TaskDefinition def : taskDefinitions) {
			// The list is in file order, so when two files share an id the one whose name sorts
			// first is returned.
			if (def.getId() == taskDefId) {
				return def;
			}
		}
		return null;
	}

	@Override
	public void setTaskDefinitions(List<TaskDefinition> taskDefinitions) {
		this.taskDefinitions = taskDefinitions;
	}

	@Override
	public List<TaskDefinition> getTaskDefinitions() {
		return taskDefinitions;
	}

	@Override
	public List<File> getTaskFiles() {
		// listFiles gives null when the directory is missing; the suffix test is case-sensitive,
		// so "a.XML" is skipped.
		File[] files = new File(DIRECTORY).listFiles((dir, name) -> name.endsWith(".xml"));
		List<File> list = new ArrayList<File>(files == null ? new ArrayList<File>() : Arrays.asList(files));
		// A null comparator sorts by File's natural, lexicographic path order, so "10.xml" comes
		// before "2.xml".
		list.sort(null);
		return list;
	}

	private static TaskDefinition read(Element root) {
		// A missing or non-numeric id makes parseInt throw; the constructor catches it and drops
		// the whole file.
		TaskDefinition def = new TaskDefinition(Integer.parseInt(root.getAttributeValue("id")));
		for (Object t : root.getChildren("task")) {
			Element taskElement = (Element) t;
			Task task = new Task(Integer.parseInt(taskElement.getAttributeValue("id")), taskElement.getAttributeValue("name"),
					taskElement.getAttributeValue("assignedTo"), taskElement.getAttributeValue("mailTo"));
			int order = 0;
			for (Object s : taskElement.getChildren("step")) {
				Element stepElement = (Element) s;
				Step step = new Step(stepElement.getAttributeValue("name"), Integer.parseInt(stepElement.getAttributeValue("stateInit")));
				for (Object a : stepElement.getChildren("action")) {
					step.getActions().add(new Action(((Element) a).getAttributeValue("name")));
				}
				for (Object p : stepElement.getChildren("param")) {
					step.getParams().put(((Element) p).getAttributeValue("name"), ((Element) p).getAttributeValue("value"));
				}
				// Steps are keyed 1, 2, 3 by document position, not by stateInit.
				task.getSteps().put(++order, step);
			}
			def.getTasks().put(task.getId(), task);
		}
		return def;
	}
}
