/*
 * Maps one TB_BANK_ACCOUNT row, linking an account holder and number to a TbProductType, a TbBank
 * and a TbSystemUser through three foreign-key columns. The key is generated by the database on
 * insert, so getBankAccountId returns null on a new instance until it is persisted and flushed.
 * Every other field is a plain get/set with no checks, so null or empty values go to the database
 * as given.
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
@Table(name = "TB_BANK_ACCOUNT")
public class TbBankAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY generation means the insert must run before the id is known, and with no setter the
     * id cannot be assigned by hand.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "BANK_ACCOUNT_ID")
    private Long bankAccountId;

    @Column(name = "BANK_ACCOUNT_HOLDER")
    private String bankAccountHolder;

    @Column(name = "BANK_ACCOUNT_HOLDER_NIT")
    private String bankAccountHolderNit;

    @Column(name = "BANK_ACCOUNT_NUMBER")
    private String bankAccountNumber;

    /**
     * Many-to-one with the default eager fetch: loading an account also loads its product type
     * row, whose key BANK_ACCOUNT_TYPE holds.
     */
    @ManyToOne
    @JoinColumn(name = "BANK_ACCOUNT_TYPE")
    private TbProductType bankAccountType;

    @Column(name = "DATE")
    private Timestamp date;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Despite the field name, PRODUCT holds a TbBank key, and getProduct returns that bank entity.
     */
    @ManyToOne
    @JoinColumn(name = "PRODUCT")
    private TbBank product;

    @ManyToOne
    @JoinColumn(name = "USRS")
    private TbSystemUser usrs;

    /**
     * Stored as a whole-number Long, so a fractional amount cannot be held here and null is stored
     * as SQL NULL rather than zero.
     */
    @Column(name = "INIT_VALUE_RECHARGE")
    private Long initValueRecharge;

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public String getBankAccountHolder() {
        return bankAccountHolder;
    }

    public void setBankAccountHolder(String bankAccountHolder) {
        this.bankAccountHolder = bankAccountHolder;
    }

    public String getBankAccountHolderNit() {
        return bankAccountHolderNit;
    }

    public void setBankAccountHolderNit(String bankAccountHolderNit) {
        this.bankAccountHolderNit = bankAccountHolderNit;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public TbProductType getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(TbProductType bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public Timestamp getDate() {
        return date;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TbBank getProduct() {
        return product;
    }

    public void setProduct(TbBank product) {
        this.product = product;
    }

    public TbSystemUser getUsrs() {
        return usrs;
    }

    public void setUsrs(TbSystemUser usrs) {
        this.usrs = usrs;
    }

    public Long getInitValueRecharge() {
        return initValueRecharge;
    }

    public void setInitValueRecharge(Long initValueRecharge) {
        this.initValueRecharge = initValueRecharge;
    }
}
