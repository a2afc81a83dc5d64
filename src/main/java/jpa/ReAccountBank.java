/*
 * Maps one row of RE_ACCOUNT_BANK, which links a TbAccount to a TbBankAccount and records the
 * dates and codes of that link. It is a plain JPA entity: callers fill it through setters and the
 * entity manager writes it. Most columns have only a setter here. The state, the send date, the
 * bank dissociation date and the result code can also be read back.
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
@Table(name = "RE_ACCOUNT_BANK")
public class ReAccountBank implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert (IDENTITY), so it is null on a new instance until
     * the row is inserted; the class offers no getter or setter for it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ACCOUNT_BANK_ID")
    private Long accountBankId;

    /**
     * Despite the Id suffix, this field holds the whole TbAccount and writes its key to
     * ACCOUNT_ID; being many-to-one, one account can be shared by many link rows.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount accountId;

    /**
     * Same pattern as the account: the TbBankAccount entity itself, stored by its key in
     * BANK_ACCOUNT_ID.
     */
    @ManyToOne
    @JoinColumn(name = "BANK_ACCOUNT_ID")
    private TbBankAccount bankAccountId;

    @Column(name = "DATE_ASSOCIATION")
    private Timestamp date;

    @Column(name = "DIGITS")
    private Long digits;

    @Column(name = "PRIORITY")
    private Long priority;

    /**
     * Integer state code of the link; the value is stored as callers set it, with no check in this
     * class.
     */
    @Column(name = "STATE_ACCOUNT_BANK")
    private Integer state_account_bank;

    @Column(name = "DATE_DISSOCIATION")
    private Timestamp dateDissociation;

    @Column(name = "DATE_APPROVE_DISSOCIATION")
    private Timestamp dateApproveDissociation;

    @Column(name = "DATE_SEND_BANK")
    private Timestamp dateSendBank;

    @Column(name = "DATE_DISSOSIATION_BANK")
    private Timestamp dateDissosiationBank;

    @Column(name = "CODE_RESULT")
    private Long codeResult;

    @Column(name = "CODE_MONEY_BACK")
    private Long codeMoneyBack;

    public void setAccountId(TbAccount accountId) {
        this.accountId = accountId;
    }

    public void setBankAccountId(TbBankAccount bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public void setDigits(Long digits) {
        this.digits = digits;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }

    public Integer getState_account_bank() {
        return state_account_bank;
    }

    public void setState_account_bank(Integer state_account_bank) {
        this.state_account_bank = state_account_bank;
    }

    public void setDateDissociation(Timestamp dateDissociation) {
        this.dateDissociation = dateDissociation;
    }

    public Timestamp getDateSendBank() {
        return dateSendBank;
    }

    public void setDateSendBank(Timestamp dateSendBank) {
        this.dateSendBank = dateSendBank;
    }

    public Timestamp getDateDissosiationBank() {
        return dateDissosiationBank;
    }

    public void setDateDissosiationBank(Timestamp dateDissosiationBank) {
        this.dateDissosiationBank = dateDissosiationBank;
    }

    public Long getCodeResult() {
        return codeResult;
    }

    public void setCodeResult(Long codeResult) {
        this.codeResult = codeResult;
    }

    public void setCodeMoneyBack(Long codeMoneyBack) {
        this.codeMoneyBack = codeMoneyBack;
    }
}
