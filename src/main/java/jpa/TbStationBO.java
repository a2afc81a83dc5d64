/*
 * Maps one row of TB_STATION_BO to a station record with a name, a code and two numeric values,
 * vel and velLive. The record references a department, a station type and a company through
 * foreign keys. The JPA annotations sit on fields, so the provider reads and writes the fields
 * directly. The accessors serve only application code, which can set every column except the id
 * and the department.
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
@Table(name = "TB_STATION_BO")
public class TbStationBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert, so it stays null on a new instance until the entity
     * is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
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

    @Column(name = "STATION_BO_CODE")
    private String stationBOCode;

    @ManyToOne
    @JoinColumn(name = "COMPANY_ID")
    private TbCompany tbCompany;

    @Column(name = "VEL")
    private Long vel;

    @Column(name = "VEL_LIVE")
    private Long velLive;

    public Long getStationBOId() {
        return stationBOId;
    }

    public String getStationBOName() {
        return stationBOName;
    }

    public TbDepartment getTbDepartment() {
        return tbDepartment;
    }

    public String getStationBOCode() {
        return stationBOCode;
    }

    public void setStationBOCode(String stationBOCode) {
        this.stationBOCode = stationBOCode;
    }

    public void setStationBOName(String stationBOName) {
        this.stationBOName = stationBOName;
    }

    public TbStationType getTbStationType() {
        return tbStationType;
    }

    public void setTbStationType(TbStationType tbStationType) {
        this.tbStationType = tbStationType;
    }

    public TbCompany getTbCompany() {
        return tbCompany;
    }

    public void setTbCompany(TbCompany tbCompany) {
        this.tbCompany = tbCompany;
    }

    public Long getVel() {
        return vel;
    }

    public void setVel(Long vel) {
        this.vel = vel;
    }

    public Long getVelLive() {
        return velLive;
    }

    public void setVelLive(Long velLive) {
        this.velLive = velLive;
    }
}
