/*
 * Holds one TB_BANK_TRANSACT row as flat columns. The account, vehicle, bank, client, user and
 * programming type are kept as raw Long ids rather than entity relations, so JPA neither loads nor
 * checks the rows they point to. The key comes from the database on insert, and every other field
 * is set and read through plain accessors without validation.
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

/**
 * A recharge paid through the payment gateway: the portal URL it returns to, the gateway's payment id and its last answer; state 0 is open, 1 used.
 */
@Entity
@Table(name = "TB_BANK_TRANSACT")
public class TbBankTransact implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setter exists, so getBankTransactId stays null on a new instance until the insert has run
     * and the database has returned the IDENTITY value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "BANK_TRANSACT_ID")
    private Long bankTransactId;

    @Column(name = "URL")
    private String url;

    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @Column(name = "VEHICLE_ID")
    private Long vehicleId;

    @Column(name = "BANK_ID")
    private Long bankId;

    @Column(name = "CLIENT_ID")
    private Long clientId;

    /**
     * A whole-number Long, so the amount carries no fractional part, and a caller holding a
     * decimal value must convert it before setting it.
     */
    @Column(name = "AMOUNT")
    private Long amount;

    @Column(name = "OBSERVATION")
    private String observation;

    @Column(name = "TYPE_PROGRAMMING_ID")
    private Long typeProgrammingId;

    @Column(name = "TYPE_PERSON")
    private Long typePerson;

    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "TRANSACT_DATE")
    private Timestamp transactDate;

    /**
     * Kept as a String, so a gateway id with leading zeros or letters is stored unchanged.
     */
    @Column(name = "PMT_ID")
    private String pmtId;

    @Column(name = "RESPONSE_CODE")
    private Long responseCode;

    /**
     * An Integer wrapper, so an unset state is null rather than 0. Code that tests for the open
     * state must handle null separately, or unboxing throws NullPointerException.
     */
    @Column(name = "STATE")
    private Integer state;

    public Long getBankTransactId() {
        return bankTransactId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public Long getTypeProgrammingId() {
        return typeProgrammingId;
    }

    public void setTypeProgrammingId(Long typeProgrammingId) {
        this.typeProgrammingId = typeProgrammingId;
    }

    public Long getTypePerson() {
        return typePerson;
    }

    public void setTypePerson(Long typePerson) {
        this.typePerson = typePerson;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Timestamp getTransactDate() {
        return transactDate;
    }

    public void setTransactDate(Timestamp transactDate) {
        this.transactDate = transactDate;
    }

    public String getPmtId() {
        return pmtId;
    }

    public void setPmtId(String pmtId) {
        this.pmtId = pmtId;
    }

    public Long getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Long responseCode) {
        this.responseCode = responseCode;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
