/*
 * Serializable holder that pairs a Long identifier with a java.util.Date and a description, each
 * behind a plain getter and setter.
 */
package util;

import java.io.Serializable;
import java.util.Date;

public class AllInfoHoliday implements Serializable {

    private static final long serialVersionUID = -8394058584955856126L;
    
    private Long idHoliday;
    private Date holidayDate;
    private String description;

    /**
     * The caller's Date reference is stored as is. Date is mutable, so later changes to that same
     * object show through getHolidayDate.
     */
    public void setHolidayDate(Date holidayDate) {
        this.holidayDate = holidayDate;
    }

    public Date getHolidayDate() {
        return holidayDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIdHoliday(Long idHoliday) {
        this.idHoliday = idHoliday;
    }

    public Long getIdHoliday() {
        return idHoliday;
    }
}
