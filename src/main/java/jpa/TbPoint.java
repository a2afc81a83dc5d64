/*
 * Maps TB_POINT rows that carry a code, a capacity, an IP string and a name under a
 * database-generated key. Every non-key field has a setter, so instances can be created or edited
 * and then persisted.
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
@Table(name = "TB_POINT")
public class TbPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "POINT_ID")
    private Long pointId;

    @Column(name = "POINT_CODE")
    private String pointCode;

    /**
     * A boxed Integer, so a NULL capacity reads as null; unboxing it to int without a check throws
     * NullPointerException.
     */
    @Column(name = "CAPACITY")
    private Integer capacity;

    /**
     * Stored as free text; nothing in this entity checks its format.
     */
    @Column(name = "POINT_IP")
    private String pointIp;

    @Column(name = "POINT_NAME")
    private String pointName;

    public Long getPointId() {
        return pointId;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public String getPointIp() {
        return pointIp;
    }

    public void setPointIp(String pointIp) {
        this.pointIp = pointIp;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
