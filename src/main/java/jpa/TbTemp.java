/*
 * Write-only mapping of TB_TEMP. Callers fill a device code, a device facial id, a courier id and
 * a roll id through setters and persist the row, while the database generates the key. No field
 * can be read back through this class.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TEMP")
public class TbTemp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert by the database; there is no getter, so the new key is not exposed to
     * callers.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "TEMP_ID")
    private Long tempId;

    @Column(name = "DEVICE_CODE")
    private String deviceCode;

    @Column(name = "DEVICE_FACIAL_ID")
    private String deviceFacialId;

    @Column(name = "COURIER_ID")
    private Long courierId;

    @Column(name = "ROLL_ID")
    private Long rollId;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceFacialId(String deviceFacialId) {
        this.deviceFacialId = deviceFacialId;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public void setRollId(Long rollId) {
        this.rollId = rollId;
    }
}
