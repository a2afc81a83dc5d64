package ejb.process;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import ejb.Process;
import ejb.Task;

import java.sql.Timestamp;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import jpa.TbProcessTrack;

/**
 * Process tracks, their details and the tasks opened on a detail, written through the ejb/Process
 * and ejb/Task beans.
 */
@Stateless(mappedName = "ejb/ProcessAndTask")
public class ProcessAndTaskEJB implements ProcessAndTask {

    @EJB(mappedName = "ejb/Process")
    private Process process;

    @EJB(mappedName = "ejb/Task")
    private Task task;

    /**
     * The track of the type for the referenced id procTypeCode; returns its id, 0 when it could
     * not be written.
     */
    @Override
    public Long createProcessTrack(ProcessTrackType procTrackType, Long procTypeCode, String procDescription,
            Long procReference) {
        return process.createProcessTrack(procTrackType, procTypeCode, procDescription, procReference);
    }

    /**
     * procDetData is the caller's ip. Returns the id of the detail, 0 when it could not be written.
     */
    @Override
    public Long createProcessDetail(Long procTrackCode, ProcessTrackDetailType procDetType, String procDetDescription,
            Long userCode, String procDetData, Integer procDetStateCode, String taskStateName) {
        return process.createProcessDetail(procTrackCode, procDetType, procDetDescription, userCode, procDetData,
                procDetStateCode, null, null, taskStateName, null, null);
    }

    /**
     * Opens the task of type taskType on the detail procDetCode, found again by taskReference.
     */
    @Override
    public boolean createTaskToProcess(Long procDetCode, Integer taskType, Timestamp taskCreateDate,
            Timestamp taskAdsDate, Integer taskPriority, String taskDescription, Long taskReference, Long userCode,
            String taskData, Long taskStateCode) {
        try {
            return task.createTask(procDetCode, taskStateCode.intValue(), taskCreateDate, taskAdsDate, taskPriority,
                    taskDescription, taskType.longValue(), userCode, taskData, taskReference);
        } catch (Exception e) {
            System.out.println(" [ Error en ProcessAndTaskEJB.createTaskToProcess ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public TbProcessTrack searchProcess(ProcessTrackType procTrackType, Long procTypeCode) {
        return process.searchProcess(procTrackType, procTypeCode);
    }
}
