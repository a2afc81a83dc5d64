/*
 * Maps one TB_DEVICE row: two codes, a decimal balance, an entry date, a paid flag, and links to a
 * TbDeviceType and a TbDeviceState. The courier, roll and a second state id are kept as raw Long
 * columns. The key comes from the database on insert, and all other fields are plain accessors, so
 * callers set the balance and state without any check here.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "TB_DEVICE")
public class TbDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DEVICE_ID")
    private Long deviceId;

    @Column(name = "DEVICE_CODE")
    private String deviceCode;

    @Column(name = "DEVICE_FACIAL_ID")
    private String deviceFacialId;

    /**
     * BigDecimal keeps the balance exact. Compare values with compareTo, because equals also
     * compares scale and treats 10.0 and 10.00 as different.
     */
    @Column(name = "DEVICE_CURRENT_BALANCE")
    private BigDecimal deviceCurrentBalance;

    @ManyToOne
    @JoinColumn(name = "DEVICE_TYPE_ID")
    private TbDeviceType tbDeviceType;

    /**
     * Two state columns coexist: DEVICE_STATE_ID as an eager TbDeviceState link and
     * VALIDATE_DEVICE_STATE_ID as a plain Long. Setting one leaves the other unchanged.
     */
    @ManyToOne
    @JoinColumn(name = "DEVICE_STATE_ID")
    private TbDeviceState tbDeviceState;

    @Column(name = "DEVICE_ENTRY_DATE")
    private Timestamp deviceEntryDate;

    /**
     * Courier and roll are raw ids, not relations, so this mapping loads or checks no row behind
     * them.
     */
    @Column(name = "COURIER_ID")
    private Long courierId;

    @Column(name = "ROLL_ID")
    private Long rollId;

    /**
     * A Boolean wrapper, so null means unset, and unboxing a null flag in a condition throws
     * NullPointerException.
     */
    @Column(name = "DEVICE_PAID")
    private Boolean devicePaid;

    @Column(name = "VALIDATE_DEVICE_STATE_ID")
    private Long validateDeviceStateId;

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceFacialId() {
        return deviceFacialId;
    }

    public void setDeviceFacialId(String deviceFacialId) {
        this.deviceFacialId = deviceFacialId;
    }

    public BigDecimal getDeviceCurrentBalance() {
        return deviceCurrentBalance;
    }

    public void setDeviceCurrentBalance(BigDecimal deviceCurrentBalance) {
        this.deviceCurrentBalance = deviceCurrentBalance;
    }

    public TbDeviceType getTbDeviceType() {
        return tbDeviceType;
    }

    public void setTbDeviceType(TbDeviceType tbDeviceType) {
        this.tbDeviceType = tbDeviceType;
    }

    public TbDeviceState getTbDeviceState() {
        return tbDeviceState;
    }

    public void setTbDeviceState(TbDeviceState tbDeviceState) {
        this.tbDeviceState = tbDeviceState;
    }

    public Timestamp getDeviceEntryDate() {
        return deviceEntryDate;
    }

    public void setDeviceEntryDate(Timestamp deviceEntryDate) {
        this.deviceEntryDate = deviceEntryDate;
    }

    public Long getCourierId() {
        return courierId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public Long getRollId() {
        return rollId;
    }

    public void setRollId(Long rollId) {
        this.rollId = rollId;
    }

    public Boolean getDevicePaid() {
        return devicePaid;
    }

    public void setDevicePaid(Boolean devicePaid) {
        this.devicePaid = devicePaid;
    }

    public Long getValidateDeviceStateId() {
        return validateDeviceStateId;
    }

    public void setValidateDeviceStateId(Long validateDeviceStateId) {
        this.validateDeviceStateId = validateDeviceStateId;
    }
}
