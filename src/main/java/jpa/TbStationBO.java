package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_STATION_BO")
public class TbStationBO implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "STATION_BO_ID")
    private Long stationBOId;

    @Column(name = "STATION_BO_NAME")
    private String stationBOName;

    @ManyToOne
    @JoinColumn(name = "DEPARTMENT_ID")
    private TbDepartment tbDepartment;

    @ManyToOne
    @JoinColumn(name = "STATION_TYPE_ID")
    private TbStationType tbStationType;

    public Long getStationBOId() {
        return stationBOId;
    }

    public String getStationBOName() {
        return stationBOName;
    }

    public TbDepartment getTbDepartment() {
        return tbDepartment;
    }
}
