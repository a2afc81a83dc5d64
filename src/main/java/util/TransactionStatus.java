/*
 * Serializable, mutable record for one transaction. It holds Long values for the transaction id,
 * cate, lane and type, String values for date, plate, validate, device, company, station and
 * value, and a disabled flag, each reached through a plain getter and setter.
 */
package util;

import java.io.Serializable;

public class TransactionStatus implements Serializable{

    private static final long 
    serialVersionUID = 1L;
    
    /**
     * The boxed Long fields start as null, so callers that unbox a getter result into a long must
     * handle a record that was never filled in.
     */
    private Long    transactionId, cate, lane, type; 

    /**
     * The date and value are held as strings, so no format check or numeric parsing happens here;
     * whatever the caller sets is returned unchanged.
     */
    private String  dateTransaction,  plate, validate,  device,company,station,value;

     /**
      * A primitive boolean defaults to false, so a new record is not disabled until
      * setDisabled(true) is called.
      */
     private boolean  disabled;
    
    public TransactionStatus() {
    
    }
    

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public void setLane(Long lane) {
        this.lane = lane;
    }

    public Long getLane() {
        return lane;
    }


    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public void setDateTransaction(String dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public String getDateTransaction() {
        return dateTransaction;
    }

    public void setCate(Long cate) {
        this.cate = cate;
    }

    public Long getCate() {
        return cate;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getValidate() {
        return validate;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getType() {
        return type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
