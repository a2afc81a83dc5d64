/*
 * Read-only JPA entity for TB_LANE. Its key has no generator, and its only relation is a
 * @ManyToOne to a TbStationBO, joined through STATION_BO_ID and loaded eagerly along with the
 * lane.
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
@Table(name = "TB_LANE")
public class TbLane implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "LANE_ID")
    private Long laneId;

    @ManyToOne
    @JoinColumn(name = "STATION_BO_ID")
    private TbStationBO tbStationBO;

    public Long getLaneId() {
        return laneId;
    }

    public TbStationBO getTbStationBO() {
        return tbStationBO;
    }
}
