/*
 * Maps TB_ACCOUNT, an account row that refers to a TbSystemUser, a TbAccountType and a
 * TbDistributionType. It also holds a balance, a state value, the WITHOUT_BALANCE and REG_ID
 * numbers, the opening time and a preference text. Unlike the link entities, its key is not
 * generated, so the caller must set accountId before persisting. ReAccountBank, ReAccountDevice
 * and ReAccountPurchaseOrder refer to it by that key.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TB_ACCOUNT")
public class TbAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser tbSystemUser;

    @ManyToOne
    @JoinColumn(name = "ACCOUNT_TYPE_ID")
    private TbAccountType tbAccountType;

    /**
     * Holds the TbDistributionType entity itself, stored by its key in DISTRIBUTION_TYPE_ID.
     */
    @ManyToOne
    @JoinColumn(name = "DISTRIBUTION_TYPE_ID")
    private TbDistributionType distributionTypeId;

    /**
     * BigDecimal keeps the balance as an exact decimal rather than a binary floating-point value.
     */
    @Column(name = "ACCOUNT_BALANCE")
    private BigDecimal accountBalance;

    /**
     * Holds the raw ACCOUNT_STATE_TYPE_ID number rather than a mapped entity, so no join is made
     * and any Long is accepted here.
     */
    @Column(name = "ACCOUNT_STATE_TYPE_ID")
    private Long accountState;

    @Column(name = "WITHOUT_BALANCE")
    private Long withoutBalance;

    /**
     * TemporalType.TIMESTAMP keeps both the date and the time of day of the java.util.Date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCOUNT_OPENING_DATE")
    private Date accountOpeningDate;

    @Column(name = "PREFERENCE")
    private String preference;

    @Column(name = "REG_ID")
    private Long regId;

    public Long getAccountId() {
        return accountId;
    }

    public TbSystemUser getTbSystemUser() {
        return tbSystemUser;
    }

    public TbAccountType getTbAccountType() {
        return tbAccountType;
    }

    public TbDistributionType getDistributionTypeId() {
        return distributionTypeId;
    }

    public void setDistributionTypeId(TbDistributionType distributionTypeId) {
        this.distributionTypeId = distributionTypeId;
    }

    public BigDecimal getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(BigDecimal accountBalance) {
        this.accountBalance = accountBalance;
    }

    public Long getAccountState() {
        return accountState;
    }

    public void setAccountState(Long accountState) {
        this.accountState = accountState;
    }

    public Long getWithoutBalance() {
        return withoutBalance;
    }

    public void setWithoutBalance(Long withoutBalance) {
        this.withoutBalance = withoutBalance;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setTbSystemUser(TbSystemUser tbSystemUser) {
        this.tbSystemUser = tbSystemUser;
    }

    public void setTbAccountType(TbAccountType tbAccountType) {
        this.tbAccountType = tbAccountType;
    }

    public Date getAccountOpeningDate() {
        return accountOpeningDate;
    }

    public void setAccountOpeningDate(Date accountOpeningDate) {
        this.accountOpeningDate = accountOpeningDate;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }
}
