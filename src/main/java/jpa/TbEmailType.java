/*
 * JPA entity for TB_EMAIL_TYPE holding an email's subject, message body, recipient list and
 * status, plus @ManyToOne links to a TbEmailProcess and a TbOptActRefefenceType. Every column
 * except the generated key has a getter and setter. Both links load eagerly with the entity by
 * default.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_EMAIL_TYPE")
public class TbEmailType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "EMAIL_TYPE_ID")
    private Long emailTypeId;

    @Column(name = "EMAIL_TYPE_SUBJECT")
    private String emailTypeSubject;

    /**
     * length = 4000 only shapes generated DDL and schema validation. Nothing in Java truncates or
     * rejects a longer message, so a longer string is accepted by the setter and left to the
     * database column.
     */
    @Column(name = "EMAIL_TYPE_MESSAGE", length = 4000)
    private String emailTypeMessage;

    @ManyToOne
    @JoinColumn(name = "EMAIL_PROCESS_ID")
    private TbEmailProcess tbEmailProcess;

    @ManyToOne
    @JoinColumn(name = "OPT_ACT_REFERENCE_ID")
    private TbOptActRefefenceType tbReference;

    /**
     * Recipients are held in a single String column rather than a collection, and this class does
     * no splitting or validation of addresses.
     */
    @Column(name = "EMAIL_ADDRESS_LIST")
    private String emailAddressList;

    /**
     * An Integer wrapper, so status may be null; unboxing it to int without a check throws
     * NullPointerException.
     */
    @Column(name = "EMAIL_STATUS")
    private Integer emailStatus;

    public Long getEmailTypeId() {
        return emailTypeId;
    }

    public String getEmailTypeSubject() {
        return emailTypeSubject;
    }

    public void setEmailTypeSubject(String emailTypeSubject) {
        this.emailTypeSubject = emailTypeSubject;
    }

    public String getEmailTypeMessage() {
        return emailTypeMessage;
    }

    public void setEmailTypeMessage(String emailTypeMessage) {
        this.emailTypeMessage = emailTypeMessage;
    }

    public TbEmailProcess getTbEmailProcess() {
        return tbEmailProcess;
    }

    public void setTbEmailProcess(TbEmailProcess tbEmailProcess) {
        this.tbEmailProcess = tbEmailProcess;
    }

    public TbOptActRefefenceType getTbReference() {
        return tbReference;
    }

    public void setTbReference(TbOptActRefefenceType tbReference) {
        this.tbReference = tbReference;
    }

    public String getEmailAddressList() {
        return emailAddressList;
    }

    public void setEmailAddressList(String emailAddressList) {
        this.emailAddressList = emailAddressList;
    }

    public Integer getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(Integer emailStatus) {
        this.emailStatus = emailStatus;
    }
}
