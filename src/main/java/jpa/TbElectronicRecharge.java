/*
 * Plain JPA mapping with a getter and setter for every column except the key, which the database
 * assigns. Because @Id sits on a field, the provider reads and writes the fields directly rather
 * than calling these accessors. Callers fill the fields through setters and persist the instance.
 * Most related records are kept as raw Long ids (account, vehicle, bank, client, user, resource).
 * Frequency and programming type are real @ManyToOne links that load eagerly along with each
 * recharge.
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

/**
 * A programmed electronic recharge of an account from a bank (prepaid or postpaid, by frequency or minimum balance); state 0 is active, 1 undone.
 */
@Entity
@Table(name = "TB_ELECTRONIC_RECHARGE")
public class TbElectronicRecharge implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database through an IDENTITY column and null until the row is inserted;
     * only a getter is exposed, so Java code cannot overwrite it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ELECTRONIC_RECHARGE_ID")
    private Long electronicRechargeId;

    /**
     * A bare number rather than an entity link, so JPA neither joins nor checks it. Setting an id
     * with no matching account is not caught by this class.
     */
    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @Column(name = "VEHICLE_ID")
    private Long vehicleId;

    @Column(name = "BANK_ID")
    private Long bankId;

    @Column(name = "CLIENT_ID")
    private Long clientId;

    @Column(name = "PAYMENT_METHOD")
    private Long paymentMethod;

    @Column(name = "PROCESS_STATE_ID")
    private Long processStateId;

    /**
     * Amount and minimum are Long, so they hold whole numbers only; a fractional value such as
     * 10.5 cannot be represented here.
     */
    @Column(name = "AMOUNT")
    private Long amount;

    @Column(name = "MIN_AMOUNT")
    private Long minAmount;

    @Column(name = "OBSERVATION")
    private String observation;

    /**
     * java.sql.Timestamp keeps the time of day as well as the date, unlike a DATE-only mapping.
     */
    @Column(name = "RECHARGE_DATE")
    private Timestamp rechargeDate;

    @ManyToOne
    @JoinColumn(name = "FREQUENCY_ID")
    private TbFrequency tbFrequency;

    @ManyToOne
    @JoinColumn(name = "TYPE_PROGRAMMING_ID")
    private TbTypeProgramming tbTypeProgramming;

    /**
     * An Integer wrapper, so the column can be null; unboxing a null here into an int throws
     * NullPointerException.
     */
    @Column(name = "RECHARGE_DAY")
    private Integer rechargeDay;

    @Column(name = "QUERY_STRING")
    private String queryString;

    /**
     * A text column kept separately from the numeric accountId; the two are set independently and
     * nothing in this class keeps them consistent.
     */
    @Column(name = "ACCOUNT")
    private String account;

    @Column(name = "MIN_IMPORTS_ID")
    private Long minImportsId;

    @Column(name = "RESOURCE_ID")
    private Long resourceId;

    /**
     * Stored as a nullable Integer. A freshly built instance has null here until setState is
     * called, and it is written as a null column if persisted that way.
     */
    @Column(name = "STATE")
    private Integer state;

    @Column(name = "CAUSE")
    private String cause;

    @Column(name = "REFERENCE")
    private String reference;

    @Column(name = "USER_ID")
    private Long userId;

    /**
     * Like rechargeDate, this is a full Timestamp with time of day; the class does not fill it, so
     * it stays null unless setCreationDate is called.
     */
    @Column(name = "CREATION_DATE")
    private Timestamp creationDate;

    public Long getElectronicRechargeId() {
        return electronicRechargeId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Long paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Long getProcessStateId() {
        return processStateId;
    }

    public void setProcessStateId(Long processStateId) {
        this.processStateId = processStateId;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Long minAmount) {
        this.minAmount = minAmount;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public Timestamp getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(Timestamp rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public TbFrequency getTbFrequency() {
        return tbFrequency;
    }

    public void setTbFrequency(TbFrequency tbFrequency) {
        this.tbFrequency = tbFrequency;
    }

    public TbTypeProgramming getTbTypeProgramming() {
        return tbTypeProgramming;
    }

    public void setTbTypeProgramming(TbTypeProgramming tbTypeProgramming) {
        this.tbTypeProgramming = tbTypeProgramming;
    }

    public Integer getRechargeDay() {
        return rechargeDay;
    }

    public void setRechargeDay(Integer rechargeDay) {
        this.rechargeDay = rechargeDay;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Long getMinImportsId() {
        return minImportsId;
    }

    public void setMinImportsId(Long minImportsId) {
        this.minImportsId = minImportsId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Timestamp getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Timestamp creationDate) {
        this.creationDate = creationDate;
    }
}
