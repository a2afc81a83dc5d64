/*
 * Maps TB_ACCOUNT_CLOSE_LOG, a log row for an account with observations, a time, a state and a
 * type. The account is kept as a plain number, so writing an entry needs no loaded TbAccount, and
 * reading one gives only the id.
 */
package jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TB_ACCOUNT_CLOSE_LOG")
public class TbAccountCloseLog implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled in by the database on insert (IDENTITY); until then the getter returns null on a new
     * entry.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ACCOUNT_CLOSE_LOG_ID")
    private Long accountCloseLogId;

    /**
     * A plain Long column, not a relationship: to reach the account, a caller must look it up by
     * this id.
     */
    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @Column(name = "OBSERVATIONS")
    private String observations;

    /**
     * Stored as TIMESTAMP, so both the date and the time of day of the Date are kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCOUNT_CLOSE_LOG_DATE")
    private Date accountCloseLogDate;

    /**
     * State and type are raw Long codes; their values are set by callers and are not checked here.
     */
    @Column(name = "ACCOUNT_CLOSE_LOG_STATE")
    private Long accountCloseLogState;

    @Column(name = "ACCOUNT_CLOSE_LOG_TYPE")
    private Long accountCloseLogType;

    public Long getAccountCloseLogId() {
        return accountCloseLogId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getObservations() {
        return observations;
    }

    public Long getAccountCloseLogState() {
        return accountCloseLogState;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public Date getAccountCloseLogDate() {
        return accountCloseLogDate;
    }

    public void setAccountCloseLogDate(Date accountCloseLogDate) {
        this.accountCloseLogDate = accountCloseLogDate;
    }

    public void setAccountCloseLogState(Long accountCloseLogState) {
        this.accountCloseLogState = accountCloseLogState;
    }

    public Long getAccountCloseLogType() {
        return accountCloseLogType;
    }

    public void setAccountCloseLogType(Long accountCloseLogType) {
        this.accountCloseLogType = accountCloseLogType;
    }
}
