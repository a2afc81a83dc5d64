/*
 * Maps a row of TB_TASK. Each row holds a state with a text description, a priority, a type, an
 * owning user, payload text, an active flag, a referenced id, and timestamps for creation, update,
 * close and taskAdsDate. TbTaskDetail rows point back here through TASK_ID. The key is assigned by
 * the caller, not generated.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TASK")
public class TbTask implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long with no generator, so a new task has id 0 until setTaskId is called; the id
     * must be set before persisting.
     */
    @Id
    @Column(name = "TASK_ID")
    private long taskId;

    /**
     * Primitive int and boolean fields cannot hold null, so a NULL in TASK_STATE or TASK_ACTIVE
     * cannot be loaded into them.
     */
    @Column(name = "TASK_STATE")
    private int taskState;

    @Column(name = "TASK_CREATE_DATE")
    private Timestamp taskCreateDate;

    @Column(name = "TASK_PRIORITY")
    private Integer taskPriority;

    @Column(name = "TASK_STATE_DESCRIPTION")
    private String taskStateDescription;

    @Column(name = "TASK_ADS_DATE")
    private Timestamp taskAdsDate;

    @ManyToOne
    @JoinColumn(name = "TASK_TYPE_ID")
    private TbTaskType tbTaskType;

    @Column(name = "TASK_ACTIVE")
    private boolean taskActive;

    /**
     * length = 4000 affects only generated schema; JPA does not check the length when setTaskData
     * is called.
     */
    @Column(name = "TASK_DATA", length = 4000)
    private String taskData;

    /**
     * Foreign key USER_ID to TbSystemUser, which is also loaded eagerly by default.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser user;

    @Column(name = "TASK_UPDATE_DATE")
    private Timestamp taskUpdateDate;

    @Column(name = "TASK_CLOSE_DATE")
    private Timestamp taskCloseDate;

    /**
     * A bare Long, not a mapped relation, so nothing here ties it to a particular table.
     */
    @Column(name = "REFERENCED_ID")
    private Long referencedId;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTaskCreateDate(Timestamp taskCreateDate) {
        this.taskCreateDate = taskCreateDate;
    }

    public void setTaskPriority(Integer taskPriority) {
        this.taskPriority = taskPriority;
    }

    public void setTaskStateDescription(String taskStateDescription) {
        this.taskStateDescription = taskStateDescription;
    }

    public Timestamp getTaskAdsDate() {
        return taskAdsDate;
    }

    public void setTaskAdsDate(Timestamp taskAdsDate) {
        this.taskAdsDate = taskAdsDate;
    }

    public TbTaskType getTbTaskType() {
        return tbTaskType;
    }

    public void setTbTaskType(TbTaskType tbTaskType) {
        this.tbTaskType = tbTaskType;
    }

    public void setTaskActive(boolean taskActive) {
        this.taskActive = taskActive;
    }

    public String getTaskData() {
        return taskData;
    }

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    public TbSystemUser getUser() {
        return user;
    }

    public void setUser(TbSystemUser user) {
        this.user = user;
    }

    public void setTaskUpdateDate(Timestamp taskUpdateDate) {
        this.taskUpdateDate = taskUpdateDate;
    }

    public void setTaskCloseDate(Timestamp taskCloseDate) {
        this.taskCloseDate = taskCloseDate;
    }

    public void setReferencedId(Long referencedId) {
        this.referencedId = referencedId;
    }
}
