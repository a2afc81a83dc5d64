/*
 * Serializable bean with nine String fields, a BigDecimal amount and a boolean revert flag. Most
 * setters replace null with a fixed default, so after those setters run the getters return
 * non-null values.
 */
package util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Setters swap null for a default, but fields that are never set stay null.
 */
public class ObjectRechage implements Serializable { 
 private static final long serialVersionUID = 1L;
 private String  bosId; 
 private String  bankId;
 private String  messageType; 
 private String  itemId; 
 private String  documentType; 
 private String  clientId; 
 private String  startDate; 
 private String  bankNumber; 
 private String  bankType; 
 private BigDecimal amount; 
 /**
  * Primitive boolean, so revert is false until setRevert(true) is called.
  */
 private boolean revert;

    /**
     * A null bosId becomes the literal "BOS", the only non-empty text default here. For example,
     * setBosId(null) followed by getBosId() returns "BOS".
     */
    public void setBosId(String bosId) {
        if(bosId==null){
            this.bosId="BOS";
        }else{
            this.bosId = bosId;
        }
        
    }

    public String getBosId() {
        return bosId;
    }

    /**
     * bankId, messageType, bankNumber and bankType all fall back to the empty string. Afterwards,
     * an explicit empty value and a null look the same.
     */
    public void setBankId(String bankId) {
        if(bankId==null){
            this.bankId="";
        }else{
            this.bankId = bankId;
        }
    }

    public String getBankId() {
        return bankId;
    }

    public void setMessageType(String messageType) {
        if(messageType==null){
            this.messageType="";
        }else{
            this.messageType = messageType;
        }
        
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * itemId, documentType and clientId fall back to the String "0" rather than to the empty
     * string.
     */
    public void setItemId(String itemId) {
        if(itemId==null){
            this.itemId="0";
        }else{
            this.itemId = itemId;
        }
    }

    public String getItemId() {
        return itemId;
    }

    public void setDocumentType(String documentType) {
        if(documentType==null){
            this.documentType="0";
        }else{
            this.documentType = documentType;
        }
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setClientId(String clientId) {
        if(clientId==null){
            this.clientId="0";
        }else{
            this.clientId = clientId;
        }
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Unlike every other String setter here, this one has no null check, so setStartDate(null)
     * stores null.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBankNumber(String bankNumber) {
        if(bankNumber==null){
            this.bankNumber="";
        }else{
            this.bankNumber = bankNumber;
        }
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankType(String bankType) {
        if(bankType==null){
            this.bankType="";
        }else{
            this.bankType = bankType;
        }
    }

    public String getBankType() {
        return bankType;
    }

    /**
     * A null amount becomes new BigDecimal(0), which is zero with scale 0. A non-null amount is
     * kept as given; BigDecimal is immutable, so sharing it cannot change this bean's value.
     */
    public void setAmount(BigDecimal amount) {
        if(amount==null){
            this.amount= new BigDecimal(0);
        }else{
            this.amount = amount;
        }
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setRevert(boolean revert) {
        this.revert = revert;
    }

    public boolean isRevert() {
        return revert;
    }
}
