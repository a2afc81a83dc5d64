/*
 * Log row in TB_LOG_DAILY_CONC that ties a TbDailyConciliation to a TbDailyConciliationState and a
 * TbSystemUser, together with a timestamp, three Long amounts and an observation. Callers build it
 * through setters and persist it. Only the generated key has a getter.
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
@Table(name = "TB_LOG_DAILY_CONC")
public class TbLogDailyConc implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOG_DAILY_CONC_ID")
    private Long logDailyConcId;

    /**
     * The fields named ...Id hold whole entities; only the join columns DAILY_CONC_ID,
     * DAILY_CONC_STATE_ID and USER_ID store keys. The setters therefore need entity instances, and
     * since no cascade is declared, a new unsaved instance passed here makes the flush fail unless
     * it is persisted first.
     */
    @ManyToOne
    @JoinColumn(name = "DAILY_CONC_ID")
    private TbDailyConciliation dailyConcId;

    @ManyToOne
    @JoinColumn(name = "DAILY_CONC_STATE_ID")
    private TbDailyConciliationState dailyConcStateId;

    @Column(name = "LOG_DAILY_CONC_DATE")
    private Timestamp logDailyConcDate;

    /**
     * The three LOG_DAILY_CONC_ amount columns are Long, holding whole numbers only, and each is
     * null when never set.
     */
    @Column(name = "LOG_DAILY_CONC_BALA")
    private Long logDailyConcBala;

    @Column(name = "LOG_DAILY_CONC_DIFF")
    private Long logDailyConcDiff;

    @Column(name = "LOG_DAILY_CONC_EFFE")
    private Long logDailyConcEffe;

    @Column(name = "LOG_DAILY_CONC_OBSE")
    private String logDailyConcObse;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    public Long getLogDailyConcId() {
        return logDailyConcId;
    }

    public void setDailyConcId(TbDailyConciliation dailyConcId) {
        this.dailyConcId = dailyConcId;
    }

    public void setDailyConcStateId(TbDailyConciliationState dailyConcStateId) {
        this.dailyConcStateId = dailyConcStateId;
    }

    public void setLogDailyConcDate(Timestamp logDailyConcDate) {
        this.logDailyConcDate = logDailyConcDate;
    }

    public void setLogDailyConcBala(Long logDailyConcBala) {
        this.logDailyConcBala = logDailyConcBala;
    }

    public void setLogDailyConcDiff(Long logDailyConcDiff) {
        this.logDailyConcDiff = logDailyConcDiff;
    }

    public void setLogDailyConcEffe(Long logDailyConcEffe) {
        this.logDailyConcEffe = logDailyConcEffe;
    }

    public void setLogDailyConcObse(String logDailyConcObse) {
        this.logDailyConcObse = logDailyConcObse;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }
}
