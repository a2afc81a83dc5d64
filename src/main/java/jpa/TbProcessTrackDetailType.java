/*
 * Maps TB_PROCESS_TRACK_DETAIL_TYPE rows as read-only records that carry a priority, an ADS_TIME
 * integer and the TbTaskType they belong to. TbProcessTrackDetail refers to these rows through
 * PROCESS_TRACK_DETAIL_TYPE_ID.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PROCESS_TRACK_DETAIL_TYPE")
public class TbProcessTrackDetailType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key has no getter, so outside JPA itself, for instance in queries or when this entity is
     * set as a reference, the id is not read from Java.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PROCESS_TRACK_DETAIL_TYPE_ID")
    private Long processTrackDetailTypeId;

    @Column(name = "DETAIL_TYPE_PRIORITY")
    private Integer detailTypePriority;

    @Column(name = "ADS_TIME")
    private Integer adsTime;

    @ManyToOne
    @JoinColumn(name = "TASK_TYPE_ID")
    private TbTaskType tbTaskType;

    public Integer getDetailTypePriority() {
        return detailTypePriority;
    }

    public Integer getAdsTime() {
        return adsTime;
    }

    public TbTaskType getTbTaskType() {
        return tbTaskType;
    }
}
