/*
 * Carries one low-balance alarm row between the balance beans and their callers, as strings only.
 * The setters store what they are given and the getters return it unchanged. Any formatting, such
 * as the dotted thousands BalanceTest reads back ("5.000"), is added by whoever fills the row and
 * must be removed before a value is used as a number.
 */
package util;

import java.io.Serializable;

/**
 * Serializable row of an account's low-balance alarm, kept as display text: the minimum
 * and low values are formatted amounts.
 */
public class ReAlarmBalance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    /**
     * valminimo is the minimum and valbajo the low threshold. BalanceTest reads stored values of
     * 5000 and 10000 back here as "5.000" and "10.000".
     */
    private String valminimo;
    private String valbajo;
    private String aval;
    private String msn;
    private String usercount;
    private String obser;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getValminimo() {
        return valminimo;
    }

    public void setValminimo(String valminimo) {
        this.valminimo = valminimo;
    }

    public String getValbajo() {
        return valbajo;
    }

    public void setValbajo(String valbajo) {
        this.valbajo = valbajo;
    }

    public String getAval() {
        return aval;
    }

    public void setAval(String aval) {
        this.aval = aval;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getUsercount() {
        return usercount;
    }

    public void setUsercount(String usercount) {
        this.usercount = usercount;
    }

    public String getObser() {
        return obser;
    }

    public void setObser(String obser) {
        this.obser = obser;
    }
}
