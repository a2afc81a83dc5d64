/*
 * Maps a TB_DAILY_CONCILIATION row holding three amounts (balance, effective and diff), a
 * conciliation date, a transaction timestamp, a TbDailyConciliationState and a TbSystemUser. The
 * key is generated by the database. The amounts have independent setters, so the diff is whatever
 * the caller stores and is not derived here from the other two.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TB_DAILY_CONCILIATION")
public class TbDailyConciliation implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DAILY_CONC_ID")
    private Long dailyConcId;

    /**
     * All three amounts are Long wrappers, so an unset one is null, and arithmetic on it through
     * unboxing throws NullPointerException.
     */
    @Column(name = "DAILY_CONC_BALANCE")
    private Long dailyConcBalance;

    @Column(name = "DAILY_CONC_EFFECTIVE")
    private Long dailyConcEffective;

    @Column(name = "DAILY_CONC_DIFF")
    private Long dailyConcDiff;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DAILY_CONC_DATE")
    private Date dailyConcDate;

    /**
     * The default eager fetch loads the state row, whose key DAILY_CONC_STATE_ID holds.
     */
    @ManyToOne
    @JoinColumn(name = "DAILY_CONC_STATE_ID")
    private TbDailyConciliationState dailyConcStateId;

    @Column(name = "DATE_TRANSACTION")
    private Timestamp dateTransaction;

    /**
     * Uses the same USER_ID column name as TbDailyConcDetail, each in its own table. The user is
     * loaded eagerly with the conciliation.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    public Long getDailyConcId() {
        return dailyConcId;
    }

    public Long getDailyConcBalance() {
        return dailyConcBalance;
    }

    public void setDailyConcBalance(Long dailyConcBalance) {
        this.dailyConcBalance = dailyConcBalance;
    }

    public Long getDailyConcEffective() {
        return dailyConcEffective;
    }

    public void setDailyConcEffective(Long dailyConcEffective) {
        this.dailyConcEffective = dailyConcEffective;
    }

    public Long getDailyConcDiff() {
        return dailyConcDiff;
    }

    public void setDailyConcDiff(Long dailyConcDiff) {
        this.dailyConcDiff = dailyConcDiff;
    }

    public Date getDailyConcDate() {
        return dailyConcDate;
    }

    public void setDailyConcDate(Date dailyConcDate) {
        this.dailyConcDate = dailyConcDate;
    }

    public TbDailyConciliationState getDailyConcStateId() {
        return dailyConcStateId;
    }

    public void setDailyConcStateId(TbDailyConciliationState dailyConcStateId) {
        this.dailyConcStateId = dailyConcStateId;
    }

    public Timestamp getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(Timestamp dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public TbSystemUser getUserId() {
        return userId;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }
}
