/*
 * Pairs an account with a bank product and its bank. All five values are set once by the
 * constructor and there are no setters, so a change needs a new object.
 */
package util;

import java.io.Serializable;

/**
 * An account a client can recharge electronically: the account and the bank product associated
 * with it, as listed by ElectronicRecharge.
 */
public class ReElectronicRecharge implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long accountId;
    private Long bankAccountId;
    private Long bankId;
    private String bankName;
    private String bankAccountNumber;

    /**
     * Stores the arguments in the given order without checks, so any of them may be null. Passing
     * the three Long ids in a different order still compiles.
     */
    public ReElectronicRecharge(Long accountId, Long bankAccountId, Long bankId, String bankName, String bankAccountNumber) {
        this.accountId = accountId;
        this.bankAccountId = bankAccountId;
        this.bankId = bankId;
        this.bankName = bankName;
        this.bankAccountNumber = bankAccountNumber;
    }

    public Long getAccountId() {
        return accountId;
    }

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public Long getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }
}
