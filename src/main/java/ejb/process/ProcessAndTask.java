/*
 * Remote EJB contract for process tracking: creating a track, a detail under a track code, and a
 * task under a detail code, and looking up a track by its type and type code. The two detail and
 * track creators return Long values; task creation returns a boolean.
 */
package ejb.process;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import java.sql.Timestamp;

import javax.ejb.Remote;

import jpa.TbProcessTrack;

@Remote
public interface ProcessAndTask {
    public Long createProcessTrack(ProcessTrackType procTrackType, Long procTypeCode, String procDescription, Long procReference);

    public Long createProcessDetail(Long procTrackCode, ProcessTrackDetailType procDetType, String procDetDescription, Long userCode, String procDetData, Integer procDetStateCode, String taskStateName);

    public boolean createTaskToProcess(Long procDetCode, Integer taskType, Timestamp taskCreateDate, Timestamp taskAdsDate, Integer taskPriority, String taskDescription, Long taskReference, Long userCode, String taskData, Long taskStateCode);
    
    public TbProcessTrack searchProcess(ProcessTrackType procTrackType, Long procTypeCode);
}
