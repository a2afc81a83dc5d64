/*
 * Maps TB_ALARM_BALANCE, an alarm setting for an account that holds the ID_TIP_ALARM, VAL_MINIMO,
 * VAL_MIN_ALARM, EST_ALARM and FREQUENCY numbers, the time of its last execution and a note. Every
 * column except the key and the note can be set and read, so code can update the execution time
 * and the other values in place. The note can only be read.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_ALARM_BALANCE")
public class TbAlarmBalance implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IDENTITY); null on a new instance until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID_ALARM_BALANCE")
    private Long idAlarmBalance;

    /**
     * The account is kept as a plain Long rather than a TbAccount relation, so loading an alarm
     * loads no account and the mapping does not check the id.
     */
    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @Column(name = "ID_TIP_ALARM")
    private Long idTipAlarm;

    @Column(name = "VAL_MINIMO")
    private Long valminimo;

    @Column(name = "VAL_MIN_ALARM")
    private Long valMinAlarm;

    @Column(name = "LAST_EXECUTION")
    private Timestamp lastExecution;

    @Column(name = "EST_ALARM")
    private Long estAlarm;

    @Column(name = "FREQUENCY")
    private Long frequency;

    /**
     * The class has no setter for it, so the note is only read from the stored row.
     */
    @Column(name = "NOTE")
    private String note;

    public Long getIdAlarmBalance() {
        return idAlarmBalance;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getIdTipAlarm() {
        return idTipAlarm;
    }

    public void setIdTipAlarm(Long idTipAlarm) {
        this.idTipAlarm = idTipAlarm;
    }

    public Long getValminimo() {
        return valminimo;
    }

    public void setValminimo(Long valminimo) {
        this.valminimo = valminimo;
    }

    public Long getValMinAlarm() {
        return valMinAlarm;
    }

    public void setValMinAlarm(Long valMinAlarm) {
        this.valMinAlarm = valMinAlarm;
    }

    public Timestamp getLastExecution() {
        return lastExecution;
    }

    public void setLastExecution(Timestamp lastExecution) {
        this.lastExecution = lastExecution;
    }

    public Long getEstAlarm() {
        return estAlarm;
    }

    public void setEstAlarm(Long estAlarm) {
        this.estAlarm = estAlarm;
    }

    public Long getFrequency() {
        return frequency;
    }

    public void setFrequency(Long frequency) {
        this.frequency = frequency;
    }

    public String getNote() {
        return note;
    }
}
