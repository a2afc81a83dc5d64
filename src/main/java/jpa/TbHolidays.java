/*
 * JPA entity for TB_HOLIDAYS storing a calendar date, a description and a holiday type id, with a
 * generated key and setters for every other column.
 */
package jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TB_HOLIDAYS")
public class TbHolidays implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "HOLIDAY_ID")
    private Long holidayId;

    /**
     * TemporalType.DATE keeps only the date part. A Date holding some day at 14:30 is stored as
     * that day with no time, so comparing the loaded value with a Date that carries a time of day
     * will not match exactly.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "HOLIDAY_DATE")
    private Date holidayDate;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Kept as a raw Long rather than a relation, so no join or type check happens when the row
     * loads.
     */
    @Column(name = "HOLIDAY_TYPE_ID")
    private Long holidayTypeId;

    public Long getHolidayId() {
        return holidayId;
    }

    public Date getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(Date holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getHolidayTypeId() {
        return holidayTypeId;
    }

    public void setHolidayTypeId(Long holidayTypeId) {
        this.holidayTypeId = holidayTypeId;
    }
}
