/*
 * Serializable definition of a workflow task that can nest. Besides its name, id, type, mail
 * target, dependency and conditional state, it holds an ordered list of Step objects and a map of
 * child TaskDef objects. A tree of tasks is built by putting definitions into each other's
 * subtasks map.
 */
package util;

import ejb.taskeng.workflow.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que contiene los atributos para crear las pretareas de cada tarea
 */

public class TaskDef implements Serializable {

    private static final long serialVersionUID = -382106258787059318L;

    private int type;
    private String nameTask, idTask, mailTo, dependsOn, conditionalState;

    /**
     * Starts empty rather than null, so the list returned by getSteps can be appended to right
     * away; setSteps replaces the list reference.
     */
    private List<Step> steps = new ArrayList<>();

    /**
     * LinkedHashMap keeps insertion order, so iterating the subtasks returns the children in the
     * order they were added.
     */
    private Map<String, TaskDef> subtasks = new LinkedHashMap<>();

    public TaskDef() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getNameTask() {
        return nameTask;
    }

    public void setNameTask(String nameTask) {
        this.nameTask = nameTask;
    }

    public void setSubtasks(Map<String, TaskDef> subtasks) {
        this.subtasks = subtasks;
    }

    public Map<String, TaskDef> getSubtasks() {
        return subtasks;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public void setIdTask(String idTask) {
        this.idTask = idTask;
    }

    public String getIdTask() {
        return idTask;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    public String getMailTo() {
        return mailTo;
    }

    public void setDependsOn(String dependsOn) {
        this.dependsOn = dependsOn;
    }

    public String getDependsOn() {
        return dependsOn;
    }

    public void setConditionalState(String conditionalState) {
        this.conditionalState = conditionalState;
    }

    public String getConditionalState() {
        return conditionalState;
    }
}
