/*
 * JPA entity for TB_INSTALLATION_LOCATION that pairs a code with a description under a
 * database-generated key. Both text columns can be changed through setters, while the key can only
 * be read.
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
@Table(name = "TB_INSTALLATION_LOCATION")
public class TbInstallationLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY generation the key is null on new instances and is filled by the provider
     * after insert. Code reading it before the entity is persisted and flushed gets null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOCATION_ID")
    private Long locationId;

    @Column(name = "LOCATION_CODE")
    private String locationCode;

    @Column(name = "LOCATION_DESCRIPTION")
    private String locationDescription;

    public Long getLocationId() {
        return locationId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }
}
