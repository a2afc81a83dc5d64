/*
 * Read-only JPA entity for a TB_DEVICE_FACIAL row: its key plus links to a TbDeviceType and a
 * TbCompany, resolved through their foreign-key columns. The class has only getters, so every
 * value comes from rows the provider loads.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_DEVICE_FACIAL")
public class TbDeviceFacial implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEVICE_FACIAL_ID")
    private Long deviceFacialId;

    @ManyToOne
    @JoinColumn(name = "DEVICE_TYPE_ID")
    private TbDeviceType tbDeviceType;

    @ManyToOne
    @JoinColumn(name = "COMPANY_ID")
    private TbCompany tbCompany;

    public Long getDeviceFacialId() {
        return deviceFacialId;
    }

    public TbDeviceType getTbDeviceType() {
        return tbDeviceType;
    }

    public TbCompany getTbCompany() {
        return tbCompany;
    }
}
