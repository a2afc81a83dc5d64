/*
 * Serializable bean that gathers user, account and bank values into one flat object. Most fields
 * are Strings, while Long fields hold the bank number, the device limit and the balance. Every
 * field has a getter/setter pair that stores or returns the value as given, with no validation, so
 * any field never set reads null. Filling it means calling setters one by one, and a caller reads
 * back exactly what it stored.
 */
package util;

import java.io.Serializable;

public class AllInfoAccount implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String userCodeU;
    private String userNameU;
    
    //datos de la cuenta
    private String accountBankIdU;
    /**
     * accountIdU and accountBankIdU are separate Strings; nothing here keeps them consistent or
     * checks their format.
     */
    private String accountIdU;
    private String observationU;
    private String accountStateTypeU;
    private String stateAccountBankU;
    
    //datos de el banco de la cuenta
    private String bankIdU;
    private String bankNameU;
    /**
     * The closing, dissociation and opening dates are plain Strings, not Date values. This class
     * does no parsing or ordering of them, and whoever fills it decides the format.
     */
    private String accountCloseLogDateU;
    private String dateDissociationU;
    private String accountOpeningDateU;
    private String nameTypeU;
    /**
     * bankU is a Long while bankIdU is a String. They are independent fields, and setting one does
     * not update the other.
     */
    private Long bankU;
    
    /**
     * maxDeviceU is a Long count with no range check, so zero, negative and null values are all
     * accepted.
     */
    private Long maxDeviceU;
    /**
     * The balance is a Long object, so it holds whole numbers only, and an unset balance is null.
     * Unboxing a null balance to long throws NullPointerException.
     */
    private Long accountBalanceU;
    
    /**
     * tipBank has no U suffix, unlike its neighbours; its accessors are getTipBank and setTipBank.
     */
    private String tipBank;
    
    private String frequencyDescriptionU;
    private String plateU;
    
    /**
     * Explicit no-argument constructor, so the bean can be created empty and then filled through
     * its setters.
     */
    public AllInfoAccount() {
        super();
    }

    public void setUserCodeU(String userCodeU) {
        this.userCodeU = userCodeU;
    }

    public String getUserCodeU() {
        return userCodeU;
    }

    public void setUserNameU(String userNameU) {
        this.userNameU = userNameU;
    }

    public String getUserNameU() {
        return userNameU;
    }

    public void setAccountBankIdU(String accountBankIdU) {
        this.accountBankIdU = accountBankIdU;
    }

    public String getAccountBankIdU() {
        return accountBankIdU;
    }

    public void setAccountIdU(String accountIdU) {
        this.accountIdU = accountIdU;
    }

    public String getAccountIdU() {
        return accountIdU;
    }

    public void setObservationU(String observationU) {
        this.observationU = observationU;
    }

    public String getObservationU() {
        return observationU;
    }

    public void setAccountStateTypeU(String accountStateTypeU) {
        this.accountStateTypeU = accountStateTypeU;
    }

    public String getAccountStateTypeU() {
        return accountStateTypeU;
    }

    public void setStateAccountBankU(String stateAccountBankU) {
        this.stateAccountBankU = stateAccountBankU;
    }

    public String getStateAccountBankU() {
        return stateAccountBankU;
    }

    public void setBankIdU(String bankIdU) {
        this.bankIdU = bankIdU;
    }

    public String getBankIdU() {
        return bankIdU;
    }

    public void setBankNameU(String bankNameU) {
        this.bankNameU = bankNameU;
    }

    public String getBankNameU() {
        return bankNameU;
    }

    public void setAccountCloseLogDateU(String accountCloseLogDateU) {
        this.accountCloseLogDateU = accountCloseLogDateU;
    }

    public String getAccountCloseLogDateU() {
        return accountCloseLogDateU;
    }

    public void setDateDissociationU(String dateDissociationU) {
        this.dateDissociationU = dateDissociationU;
    }

    public String getDateDissociationU() {
        return dateDissociationU;
    }

    public void setAccountBalanceU(Long accountBalanceU) {
        this.accountBalanceU = accountBalanceU;
    }

    public Long getAccountBalanceU() {
        return accountBalanceU;
    }

    public void setAccountOpeningDateU(String accountOpeningDateU) {
        this.accountOpeningDateU = accountOpeningDateU;
    }

    public String getAccountOpeningDateU() {
        return accountOpeningDateU;
    }

    public void setNameTypeU(String nameTypeU) {
        this.nameTypeU = nameTypeU;
    }

    public String getNameTypeU() {
        return nameTypeU;
    }

    public void setMaxDeviceU(Long maxDeviceU) {
        this.maxDeviceU = maxDeviceU;
    }

    public Long getMaxDeviceU() {
        return maxDeviceU;
    }

    public void setBankU(Long bankU) {
        this.bankU = bankU;
    }

    public Long getBankU() {
        return bankU;
    }

    public String getTipBank() {
        return tipBank;
    }

    public void setTipBank(String tipBank) {
        this.tipBank = tipBank;
    }

    public void setFrequencyDescriptionU(String frequencyDescriptionU) {
        this.frequencyDescriptionU = frequencyDescriptionU;
    }

    public String getFrequencyDescriptionU() {
        return frequencyDescriptionU;
    }

    public void setPlateU(String plateU) {
        this.plateU = plateU;
    }

    public String getPlateU() {
        return plateU;
    }
}
