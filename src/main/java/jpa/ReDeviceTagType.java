/*
 * Maps RE_DEVICE_TAG_TYPE, linking one TbDevice to one TbTagType. The device can only be set,
 * while the tag type can be both set and read, and the generated key can be read.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RE_DEVICE_TAG_TYPE")
public class ReDeviceTagType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DEVICE_TAG_TYPE_ID")
    private Long deviceTagTypeId;

    /**
     * Stored as the device's key in DEVICE_ID; because the mapping is many-to-one, several rows
     * may share one device.
     */
    @ManyToOne
    @JoinColumn(name = "DEVICE_ID")
    private TbDevice tbDevice;

    @ManyToOne
    @JoinColumn(name = "TAG_TYPE_ID")
    private TbTagType tbTagType;

    public Long getDeviceTagTypeId() {
        return deviceTagTypeId;
    }

    public void setTbDevice(TbDevice tbDevice) {
        this.tbDevice = tbDevice;
    }

    public TbTagType getTbTagType() {
        return tbTagType;
    }

    public void setTbTagType(TbTagType tbTagType) {
        this.tbTagType = tbTagType;
    }
}
