/*
 * Maps a row of the TAG table, keyed by the string column EQUIPMENTOBUID. Each row holds a device
 * code, a balance, category, state, type and tag type values, a vehicle plate, a contractual value
 * and an account id. Nearly every field has only a setter, so the class serves mainly to build or
 * update rows; only the key and the state can be read back.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TAG")
public class TbTag implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No generator: the caller must set the key with setDeviceId before persisting, and the Java
     * name deviceId differs from the column name.
     */
    @Id
    @Column(name = "EQUIPMENTOBUID")
    private String deviceId;

    @Column(name = "DEVICE_CODE")
    private String deviceCode;

    /**
     * BigDecimal keeps the balance exact, with no binary floating-point rounding.
     */
    @Column(name = "DEVICE_CURRENT_BALANCE")
    private BigDecimal deviceCurrentBalance;

    @Column(name = "CATEGORY_ID")
    private Long categoryId;

    /**
     * Column EQUIPMENTSTATUS is exposed under the name deviceStateId.
     */
    @Column(name = "EQUIPMENTSTATUS")
    private Long deviceStateId;

    @Column(name = "DEVICE_TYPE_ID")
    private Long deviceTypeId;

    @Column(name = "TAG_TYPE_CODE")
    private Long tagTypeCode;

    @Column(name = "VEHICLE_PLATE")
    private String vehiclePlate;

    @Column(name = "CONTRACTUAL_AUTH")
    private Long contractualAuth;

    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceCurrentBalance(BigDecimal deviceCurrentBalance) {
        this.deviceCurrentBalance = deviceCurrentBalance;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getDeviceStateId() {
        return deviceStateId;
    }

    public void setDeviceStateId(Long deviceStateId) {
        this.deviceStateId = deviceStateId;
    }

    public void setDeviceTypeId(Long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setTagTypeCode(Long tagTypeCode) {
        this.tagTypeCode = tagTypeCode;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public void setContractualAuth(Long contractualAuth) {
        this.contractualAuth = contractualAuth;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
