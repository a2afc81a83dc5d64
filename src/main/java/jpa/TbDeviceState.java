/*
 * JPA entity for TB_DEVICE_STATE exposing just its key; with no generator or setter, the value
 * comes only from database rows.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_DEVICE_STATE")
public class TbDeviceState implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEVICE_STATE_ID")
    private Long deviceStateId;

    public Long getDeviceStateId() {
        return deviceStateId;
    }
}
