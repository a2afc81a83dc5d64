/*
 * Declares the remote EJB contract for holidays: filtered and full listings as AllInfoHoliday
 * rows, raw TbHolidays entities, insert and edit methods that return a String, existence and year
 * checks, and removal by id.
 */
package ejb.crud;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbHolidays;

import util.AllInfoHoliday;

@Remote
public interface Holiday {
    public List<AllInfoHoliday> getInfoHolidasByFilters(String dateFilter, String holidayName);
    public List<AllInfoHoliday> getInfoHolidasByFiltersHolidayName(String holidayName);
    public List<AllInfoHoliday> getAllInfoHolidays();
    public List<TbHolidays> getHolidays();
    public String insertHoliday(Date newDate, String newDescription, String newHolidayTypeId, Long userId);
    /**
     * Takes a holiday id as well as the date, where existHoliday takes only the date.
     */
    public boolean existHolidayU(Long idHoliday, Date newDate);
    public boolean existHoliday(Date newDate);
    public boolean getValidateYears(String year);
    public boolean removeHoliday(Long idRegister, String Ip, Long userId);
    public String editHoliday(Long idHoliday, Date newDate, String newDescription, String newHolidayTypeId, Long userId);
}
