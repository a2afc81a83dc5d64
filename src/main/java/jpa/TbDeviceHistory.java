/*
 * JPA entity for TB_DEVICE_HISTORY rows, each tied through DEVICE_ID to one TbDevice; both values
 * can only be read back after loading.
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
@Table(name = "TB_DEVICE_HISTORY")
public class TbDeviceHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "DEVICE_HISTORY_ID")
    private Long deviceHistoryId;

    /**
     * Despite its name, this field holds the whole TbDevice entity, not a numeric id; only the
     * DEVICE_ID column stores the join key.
     */
    @ManyToOne
    @JoinColumn(name = "DEVICE_ID")
    private TbDevice deviceId;

    public Long getDeviceHistoryId() {
        return deviceHistoryId;
    }

    public TbDevice getDeviceId() {
        return deviceId;
    }
}
