/*
 * Immutable holder of one past recharge line: its id, time, amount, the balances before and after,
 * and a description.
 */
package util;

import java.io.Serializable;
import java.util.Date;

/**
 * A past recharge (credit transaction) of an account as listed by User.getHistoricalRechargesByAccount.
 */
public class HistoricalRecharges implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long transactionId;
    /**
     * The constructor keeps the given Date object itself and the getter returns it, so a change to
     * that object shows here too.
     */
    private Date transactionTime;
    private Long transactionValue;
    /**
     * Both balances are stored exactly as given. Nothing in this class checks them against
     * transactionValue.
     */
    private Long previousBalance;
    private Long newBalance;
    private String description;

    /**
     * Positional arguments: four Longs in a row, so swapping value and a balance still compiles.
     */
    public HistoricalRecharges(Long transactionId, Date transactionTime, Long transactionValue, Long previousBalance, Long newBalance, String description) {
        this.transactionId = transactionId;
        this.transactionTime = transactionTime;
        this.transactionValue = transactionValue;
        this.previousBalance = previousBalance;
        this.newBalance = newBalance;
        this.description = description;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    public Long getTransactionValue() {
        return transactionValue;
    }

    public Long getPreviousBalance() {
        return previousBalance;
    }

    public Long getNewBalance() {
        return newBalance;
    }

    public String getDescription() {
        return description;
    }
}
