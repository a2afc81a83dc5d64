/*
 * JPA entity over TB_DEVICE_CUSTOMIZATION that carries only its key column, which the provider
 * sets directly on the field when rows load.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_DEVICE_CUSTOMIZATION")
public class TbDeviceCustomization implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEVICE_CUSTOMIZATION_ID")
    private Long deviceCustomizationId;
}
