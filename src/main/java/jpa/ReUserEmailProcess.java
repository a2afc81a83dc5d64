/*
 * Maps RE_USER_EMAIL_PROCESS, binding a TbSystemUser to a TbEmailProcess with a state, a recipient
 * text and a modification time. The references, the state and the recipient text can be read and
 * set. The key and the modification time can only be read, so those two come from the stored row.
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
@Table(name = "RE_USER_EMAIL_PROCESS")
public class ReUserEmailProcess implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IDENTITY), so a new instance has a null key until its
     * row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "USER_EMAIL_PROCESS_ID")
    private Long userEmailProcessId;

    @ManyToOne
    @JoinColumn(name = "EMAIL_PROCESS_ID")
    private TbEmailProcess tbEmailProcess;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser tbSystemUser;

    /**
     * Integer state of the binding; the value is not checked here.
     */
    @Column(name = "USER_EMAIL_PROCESS_STATE")
    private Integer userEmailProcessState;

    /**
     * Plain String column USER_EMAIL_PROCESS_TO; the class stores it as given, without checking
     * its form.
     */
    @Column(name = "USER_EMAIL_PROCESS_TO")
    private String userEmailProcessTo;

    @Column(name = "MODIFICATION_DATE")
    private Timestamp modificationDate;

    public Long getUserEmailProcessId() {
        return userEmailProcessId;
    }

    public TbEmailProcess getTbEmailProcess() {
        return tbEmailProcess;
    }

    public void setTbEmailProcess(TbEmailProcess tbEmailProcess) {
        this.tbEmailProcess = tbEmailProcess;
    }

    public TbSystemUser getTbSystemUser() {
        return tbSystemUser;
    }

    public void setTbSystemUser(TbSystemUser tbSystemUser) {
        this.tbSystemUser = tbSystemUser;
    }

    public Integer getUserEmailProcessState() {
        return userEmailProcessState;
    }

    public void setUserEmailProcessState(Integer userEmailProcessState) {
        this.userEmailProcessState = userEmailProcessState;
    }

    public String getUserEmailProcessTo() {
        return userEmailProcessTo;
    }

    public void setUserEmailProcessTo(String userEmailProcessTo) {
        this.userEmailProcessTo = userEmailProcessTo;
    }

    public Timestamp getModificationDate() {
        return modificationDate;
    }
}
