/*
 * JPA entity for TB_OBJECTION recording an objection text with its state, two timestamps and a
 * user string. It also links the TbAccount and TbCharges it refers to, and keeps company, station,
 * lane and bank-account ids as plain numbers. Every column except the generated key has a getter
 * and setter, so callers fill an instance, persist it, and can later change any column, including
 * the state.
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
@Table(name = "TB_OBJECTION")
public class TbObjection implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "OBJECTION_ID")
    private Long objectionId;

    /**
     * The Java field state maps to OBJECTION_STATE, so JPQL must say state while native SQL must
     * say OBJECTION_STATE. The same split applies to dateTransaction versus TRANSACTION_DATE.
     */
    @Column(name = "OBJECTION_STATE")
    private Long state;

    /**
     * date and dateTransaction are separate Timestamp columns. The setters accept any value, so
     * nothing here keeps one before or after the other.
     */
    @Column(name = "DATE")
    private Timestamp date;

    @Column(name = "TRANSACTION_DATE")
    private Timestamp dateTransaction;

    @Column(name = "OBJECTION")
    private String objection;

    @Column(name = "USRS")
    private String usrs;

    /**
     * accountId and charge hold whole TbAccount and TbCharges entities, joined through ACCOUNT_ID
     * and CHARGE and loaded eagerly by default. The ids below them are raw Longs that JPA neither
     * joins nor checks.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount accountId;

    @ManyToOne
    @JoinColumn(name = "CHARGE")
    private TbCharges charge;

    @Column(name = "COMPANY_ID")
    private Long companyId;

    @Column(name = "STATION_ID")
    private Long stationId;

    @Column(name = "LANE_ID")
    private Long laneId;

    @Column(name = "ACCOUNT_BANK_ID")
    private Long accountBankId;

    public Long getObjectionId() {
        return objectionId;
    }

    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public Timestamp getDate() {
        return date;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public Timestamp getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(Timestamp dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public String getObjection() {
        return objection;
    }

    public void setObjection(String objection) {
        this.objection = objection;
    }

    public String getUsrs() {
        return usrs;
    }

    public void setUsrs(String usrs) {
        this.usrs = usrs;
    }

    public TbAccount getAccountId() {
        return accountId;
    }

    public void setAccountId(TbAccount accountId) {
        this.accountId = accountId;
    }

    public TbCharges getCharge() {
        return charge;
    }

    public void setCharge(TbCharges charge) {
        this.charge = charge;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public Long getLaneId() {
        return laneId;
    }

    public void setLaneId(Long laneId) {
        this.laneId = laneId;
    }

    public Long getAccountBankId() {
        return accountBankId;
    }

    public void setAccountBankId(Long accountBankId) {
        this.accountBankId = accountBankId;
    }
}
