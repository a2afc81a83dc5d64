/*
 * Serializable bean of five values: the creation date, account, nure and detailFrecuence as
 * Strings, and the balance as a Long, each with a plain getter and setter.
 */
package util;

import java.io.Serializable;

public class BalanceAccount implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String dateCreationAccount;
    private String account;
    private String nure;
    /**
     * A Long object, so an unset balance is null rather than 0. Unboxing it to long before it is
     * set throws NullPointerException.
     */
    private Long balanceAccount;
    private String detailFrecuence;
    
    /**
     * No-argument constructor, so the bean can be built empty and filled through its setters.
     */
    public BalanceAccount() {
        super();
    }

    public String getDateCreationAccount() {
        return dateCreationAccount;
    }

    public void setDateCreationAccount(String dateCreationAccount) {
        this.dateCreationAccount = dateCreationAccount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNure() {
        return nure;
    }

    public void setNure(String nure) {
        this.nure = nure;
    }

    public Long getBalanceAccount() {
        return balanceAccount;
    }

    public void setBalanceAccount(Long balanceAccount) {
        this.balanceAccount = balanceAccount;
    }

    public String getDetailFrecuence() {
        return detailFrecuence;
    }

    public void setDetailFrecuence(String detailFrecuence) {
        this.detailFrecuence = detailFrecuence;
    }
}
