/*
 * Read-only JPA mapping of TB_STATION_TYPE that exposes only its key; the id has no generator, so
 * the key is never produced by this entity.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_STATION_TYPE")
public class TbStationType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "STATION_TYPE_ID")
    private Long stationTypeId;

    public Long getStationTypeId() {
        return stationTypeId;
    }
}
