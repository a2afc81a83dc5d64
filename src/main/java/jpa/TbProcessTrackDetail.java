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

    public Integer getProcessTrackDetailState() {
        return processTrackDetailState;
    }

    public TbProcessTrackDetailType getTbProcessTrackDetailType() {
        return tbProcessTrackDetailType;
    }
}
