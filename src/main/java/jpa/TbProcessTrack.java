package jpa;

import java.io.Serializable;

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

    @Column(name = "PROCESS_TRACK_REFERENCED_ID")
    private Long processTrackReferencedId;

    public Long getProcessTrackId() {
        return processTrackId;
    }

    public Long getProcessTrackReferencedId() {
        return processTrackReferencedId;
    }
}
