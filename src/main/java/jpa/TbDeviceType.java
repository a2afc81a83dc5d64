/*
 * Lookup entity for TB_DEVICE_TYPE that pairs a key with a name. TbDeviceFacial references it
 * through DEVICE_TYPE_ID, and both fields can only be read from Java.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_DEVICE_TYPE")
public class TbDeviceType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEVICE_TYPE_ID")
    private Long deviceTypeId;

    @Column(name = "DEVICE_TYPE_NAME")
    private String deviceTypeName;

    public Long getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }
}
