/*
 * Maps TB_PROCESS_TRACK rows that record a typed, dated description tied to a referenced id and a
 * user id. Every link here is a plain Long column rather than a JPA association, so no related
 * entities are loaded with a track. TbProcessTrackDetail rows point back to a track through
 * PROCESS_TRACK_ID, which makes a track the parent of its detail rows.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PROCESS_TRACK")
public class TbProcessTrack implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PROCESS_TRACK_ID")
    private Long processTrackId;

    /**
     * Holds the id of the record this track concerns as a bare number; the mapping does not fix
     * which table that id belongs to.
     */
    @Column(name = "PROCESS_TRACK_REFERENCED_ID")
    private Long processTrackReferencedId;

    @Column(name = "PROCESS_TRACK_TYPE_ID")
    private Long processTrackTypeId;

    @Column(name = "PROCESS_TRACK_DESCRIPTION")
    private String processTrackDescription;

    @Column(name = "USER_ID")
    private Long userId;

    /**
     * java.sql.Timestamp keeps sub-second precision; the value is written exactly as set, and this
     * class fills in no default.
     */
    @Column(name = "PROCESS_TRACK_DATE")
    private Timestamp processTrackDate;

    public Long getProcessTrackId() {
        return processTrackId;
    }

    public Long getProcessTrackReferencedId() {
        return processTrackReferencedId;
    }

    public Long getProcessTrackTypeId() {
        return processTrackTypeId;
    }

    public void setProcessTrackTypeId(Long processTrackTypeId) {
        this.processTrackTypeId = processTrackTypeId;
    }

    public String getProcessTrackDescription() {
        return processTrackDescription;
    }

    public void setProcessTrackDescription(String processTrackDescription) {
        this.processTrackDescription = processTrackDescription;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Timestamp getProcessTrackDate() {
        return processTrackDate;
    }

    public void setProcessTrackDate(Timestamp processTrackDate) {
        this.processTrackDate = processTrackDate;
    }

    public void setProcessTrackReferencedId(Long processTrackReferencedId) {
        this.processTrackReferencedId = processTrackReferencedId;
    }
}
