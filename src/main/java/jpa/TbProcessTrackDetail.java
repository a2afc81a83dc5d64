/*
 * Maps TB_PROCESS_TRACK_DETAIL rows, each a dated entry under one TbProcessTrack that also holds a
 * state, a TbProcessTrackDetailType, a description, a user id and an IP string. The two parents
 * are many-to-one associations, loaded eagerly by default, while the user is a bare Long column.
 * No cascade is declared, so the track and the detail type set on a new row must already be
 * persisted before the row is inserted; the row's own key is generated on insert.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PROCESS_TRACK_DETAIL")
public class TbProcessTrackDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PROCESS_TRACK_DETAIL_ID")
    private Long processTrackDetailId;

    @Column(name = "PROCESS_TRACK_DETAIL_STATE")
    private Integer processTrackDetailState;

    @ManyToOne
    @JoinColumn(name = "PROCESS_TRACK_DETAIL_TYPE_ID")
    private TbProcessTrackDetailType tbProcessTrackDetailType;

    /**
     * Many rows may share one TbProcessTrack, and there is no inverse collection on the track, so
     * finding a track's details needs a query on this entity.
     */
    @ManyToOne
    @JoinColumn(name = "PROCESS_TRACK_ID")
    private TbProcessTrack tbProcessTrack;

    /**
     * The length of 4000 is used when the provider generates the schema; no Java code here checks
     * or trims the string before it is written.
     */
    @Column(name = "PROCESS_TRACK_DETAIL_DESCRIPTION", length = 4000)
    private String processTrackDetailDescription;

    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "PROCESS_TRACK_DETAIL_IP")
    private String processTrackDetailIp;

    @Column(name = "PROCESS_TRACK_DETAIL_DATE")
    private Timestamp processTrackDetailDate;

    public Long getProcessTrackDetailId() {
        return processTrackDetailId;
    }

    public Integer getProcessTrackDetailState() {
        return processTrackDetailState;
    }

    public TbProcessTrackDetailType getTbProcessTrackDetailType() {
        return tbProcessTrackDetailType;
    }

    public TbProcessTrack getTbProcessTrack() {
        return tbProcessTrack;
    }

    public void setTbProcessTrack(TbProcessTrack tbProcessTrack) {
        this.tbProcessTrack = tbProcessTrack;
    }

    public void setProcessTrackDetailDescription(String processTrackDetailDescription) {
        this.processTrackDetailDescription = processTrackDetailDescription;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setProcessTrackDetailIp(String processTrackDetailIp) {
        this.processTrackDetailIp = processTrackDetailIp;
    }

    public void setProcessTrackDetailDate(Timestamp processTrackDetailDate) {
        this.processTrackDetailDate = processTrackDetailDate;
    }

    public void setProcessTrackDetailState(Integer processTrackDetailState) {
        this.processTrackDetailState = processTrackDetailState;
    }

    public void setTbProcessTrackDetailType(TbProcessTrackDetailType tbProcessTrackDetailType) {
        this.tbProcessTrackDetailType = tbProcessTrackDetailType;
    }
}
