/*
 * Holds one link between a client's bank product and an account as plain strings. The one
 * exception is the bank's aval flag, which is kept as a Long. Callers fill it through the setters
 * and read it back through the getters. No field is checked, converted or derived, so any of them
 * may stay null. It is Serializable, so it can be sent or stored whole as long as its field values
 * can.
 */
package util;

import java.io.Serializable;

/**
 * Serializable row of a client's bank product and the ValneTo account it is linked to, kept as
 * display text; not the jpa entity of the same name.
 */
public class ReAccountBank implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private String client;
    private String bank;
    /**
     * This is the only field not kept as text. It is a boxed Long that may be null, so unboxing it
     * without a null check would throw.
     */
    private Long bankAval;
    private String account;
    private String typeProduct;
    private String desc;
    private String accountId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public Long getBankAval() {
        return bankAval;
    }

    public void setBankAval(Long bankAval) {
        this.bankAval = bankAval;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTypeProduct() {
        return typeProduct;
    }

    public void setTypeProduct(String typeProduct) {
        this.typeProduct = typeProduct;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
