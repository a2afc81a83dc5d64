/*
 * Holds the e-mail definitions that ConfigLoader reads, filling the map right after construction
 * and again on each initialize call. remove clears and drops the map, so getEmailDef returns null
 * until initialize runs again, which is why callers invoke the two in that order. The task map is
 * only set through setTaskDef and stays null until then.
 */
package ejb;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;

import util.ConfigLoader;
import util.EMailDef;
import util.TaskDef;

/**
 * One instance holds the definitions, so a reload through remove and initialize reaches every caller.
 */
@Singleton(mappedName = "ejb/ConfigManager")
public class ConfigManagerEJB implements ConfigManager {

    private Map<String, TaskDef> taskDef;
    /**
     * This empty map is replaced by the load in initialize, which runs after construction.
     */
    private Map<String, EMailDef> emailDef = new HashMap<String, EMailDef>();
    private ConfigLoader configLoader = new ConfigLoader();

    public ConfigManagerEJB() {
        System.out.println("[ Instanciando Config Manager. ]");
    }

    @Override
    @PostConstruct
    public void initialize() {
        // Replaces the map reference with the loader's result instead of merging into the old map.
        emailDef = configLoader.processEMailDefinition();
    }

    @Override
    public Map<String, TaskDef> getTaskDef() {
        return taskDef;
    }

    public void setTaskDef(Map<String, TaskDef> taskDef) {
        this.taskDef = taskDef;
    }

    @Override
    public Map<String, EMailDef> getEmailDef() {
        return emailDef;
    }

    public void setEmailDef(Map<String, EMailDef> emailDef) {
        this.emailDef = emailDef;
    }

    @Override
    public void remove() {
        System.out.println("[ Invocando destrucción del Config Manager. ]");
        try {
            // Clearing before dropping the reference also empties the map for any caller still
            // holding the object returned by getEmailDef.
            emailDef.clear();
            emailDef = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
