/*
 * Maps one TB_TASK_DETAIL row: a description and a creation timestamp attached to a TbTask through
 * the TASK_ID foreign key. The class has only setters, so it is built and persisted from
 * application code, and its generated key is never exposed.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TASK_DETAIL")
public class TbTaskDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "TASK_DETAIL_ID")
    private Long taskDetailId;

    /**
     * Setting tbTask is what writes TASK_ID; no cascade is declared, so the referenced TbTask must
     * already exist when this row is flushed.
     */
    @ManyToOne
    @JoinColumn(name = "TASK_ID")
    private TbTask tbTask;

    @Column(name = "TASK_DESCRIPTION")
    private String taskDescription;

    @Column(name = "TASK_DETAIL_CREATE")
    private Timestamp taskDetailCreate;

    public void setTbTask(TbTask tbTask) {
        this.tbTask = tbTask;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskDetailCreate(Timestamp taskDetailCreate) {
        this.taskDetailCreate = taskDetailCreate;
    }
}
