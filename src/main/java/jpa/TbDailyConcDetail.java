/*
 * Maps one TB_DAILY_CONC_DETAIL row: a recharge value with its date, tied to a TbAccount, a
 * TbVehicle, a TbSystemUser and a parent TbDailyConciliation. Many details can point at one
 * conciliation, but TbDailyConciliation holds no list of them. A conciliation's details are
 * therefore reached by querying this table on DAILY_CONC_ID.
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
@Table(name = "TB_DAILY_CONC_DETAIL")
public class TbDailyConcDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DAILY_CONC_DETA_ID")
    private Long dailyConcDetaId;

    /**
     * Despite the Id suffix, this field and vehicleId, userId and dailyConcId hold whole entities,
     * so getAccountId returns a TbAccount and not a number.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount accountId;

    @Column(name = "DAILY_CONC_DETA_DATE")
    private Timestamp dailyConcDetaDate;

    /**
     * The default eager fetch loads the parent conciliation, which in turn loads its state and its
     * user.
     */
    @ManyToOne
    @JoinColumn(name = "DAILY_CONC_ID")
    private TbDailyConciliation dailyConcId;

    /**
     * A whole-number Long, and nothing in this class adds these values into the parent's balance.
     */
    @Column(name = "RECHARGE_VALUE")
    private Long rechargeValue;

    @ManyToOne
    @JoinColumn(name = "VEHICLE_ID")
    private TbVehicle vehicleId;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    public Long getDailyConcDetaId() {
        return dailyConcDetaId;
    }

    public TbAccount getAccountId() {
        return accountId;
    }

    public void setAccountId(TbAccount accountId) {
        this.accountId = accountId;
    }

    public Timestamp getDailyConcDetaDate() {
        return dailyConcDetaDate;
    }

    public void setDailyConcDetaDate(Timestamp dailyConcDetaDate) {
        this.dailyConcDetaDate = dailyConcDetaDate;
    }

    public TbDailyConciliation getDailyConcId() {
        return dailyConcId;
    }

    public void setDailyConcId(TbDailyConciliation dailyConcId) {
        this.dailyConcId = dailyConcId;
    }

    public Long getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(Long rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public TbVehicle getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(TbVehicle vehicleId) {
        this.vehicleId = vehicleId;
    }

    public TbSystemUser getUserId() {
        return userId;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }
}
