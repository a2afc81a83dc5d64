/*
 * Keeps the holidays. Filtered and full listings are mapped to AllInfoHoliday through getInfo, and
 * holidays are created, edited and deleted, with each write logging its outcome. Insert checks
 * existHoliday and edit checks existHolidayU before writing, and both fill the entity through set.
 * Dates are compared as calendar days, by TemporalType.DATE in JPQL or as to_char text in native
 * queries.
 */
package ejb.crud;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jpa.TbHolidays;

import util.AllInfoHoliday;

/**
 * Stateless bean for the holidays, one a date. insertHoliday and editHoliday answer "0" when
 * done, "-1" when another holiday has that date, and null when the write fails.
 */
@Stateless(mappedName = "ejb/Holiday")
public class HolidayEJB implements Holiday {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * The holidays of the date, written dd/mm/yyyy, whose name contains holidayName.
	 */
	public List<AllInfoHoliday> getInfoHolidasByFilters(String dateFilter, String holidayName) {
		// The date is matched as text, so dateFilter must use a two-digit day and month and a
		// four-digit year. holidayName is upper-cased and wrapped in % so it matches anywhere in
		// the upper-cased description. A null holidayName throws here, before getInfo's catch is
		// reached.
		return getInfo(this.em.createNativeQuery("SELECT * FROM tb_holidays WHERE to_char(holiday_date, 'dd/mm/yyyy') = ?1 "
				+ "AND upper(description) LIKE ?2 ORDER BY holiday_date", TbHolidays.class)
				.setParameter(1, dateFilter).setParameter(2, "%" + holidayName.toUpperCase() + "%"));
	}

	public List<AllInfoHoliday> getInfoHolidasByFiltersHolidayName(String holidayName) {
		return getInfo(this.em.createNativeQuery("SELECT * FROM tb_holidays WHERE upper(description) LIKE ?1 ORDER BY holiday_date", TbHolidays.class)
				.setParameter(1, "%" + holidayName.toUpperCase() + "%"));
	}

	public List<AllInfoHoliday> getAllInfoHolidays() {
		return getInfo(this.em.createQuery("SELECT h FROM TbHolidays h ORDER BY h.holidayDate"));
	}

	public List<TbHolidays> getHolidays() {
		return (List<TbHolidays>) this.em.createQuery("SELECT h FROM TbHolidays h ORDER BY h.holidayDate").getResultList();
	}

	public String insertHoliday(Date newDate, String newDescription, String newHolidayTypeId, Long userId) {
		try {
			// A date already held by any holiday answers "-1" before any entity is built.
			if (existHoliday(newDate)) {
				return "-1";
			}
			TbHolidays h = new TbHolidays();
			set(h, newDate, newDescription, newHolidayTypeId);

			if (new ObjectEM(this.em).create(h)) {
				this.log.insertLog("Creación de Festivo | Se ha creado el festivo ID: " + h.getHolidayId() + ".",
						LogReference.HOLIDAY, LogAction.CREATE, null, userId);
				return "0";
			}
			this.log.insertLog("Creación de Festivo | No se pudo crear el festivo: " + newDescription + ".",
					LogReference.HOLIDAY, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en HolidayEJB.insertHoliday. ] ");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True when a holiday other than idHoliday has this date.
	 */
	public boolean existHolidayU(Long idHoliday, Date newDate) {
		// Binding with TemporalType.DATE compares only the day, so a time part in newDate does not
		// change the result. Excluding idHoliday lets an edit keep its own date.
		return count(this.em.createQuery("SELECT COUNT(h) FROM TbHolidays h WHERE h.holidayDate = ?1 AND h.holidayId <> ?2")
				.setParameter(1, newDate, TemporalType.DATE).setParameter(2, idHoliday)) > 0;
	}

	public boolean existHoliday(Date newDate) {
		return count(this.em.createQuery("SELECT COUNT(h) FROM TbHolidays h WHERE h.holidayDate = ?1")
				.setParameter(1, newDate, TemporalType.DATE)) > 0;
	}

	/**
	 * True when the year, written yyyy, already has holidays.
	 */
	public boolean getValidateYears(String year) {
		return count(this.em.createNativeQuery("SELECT count(*) FROM tb_holidays WHERE to_char(holiday_date, 'yyyy') = ?1")
				.setParameter(1, year)) > 0;
	}

	/**
	 * False when the holiday does not exist or cannot be deleted.
	 */
	public boolean removeHoliday(Long idRegister, String Ip, Long userId) {
		// There is no try here, so an exception from find or delete reaches the caller instead of
		// becoming false.
		TbHolidays h = this.em.find(TbHolidays.class, idRegister);
		if (h == null) {
			return false;
		}
		if (new ObjectEM(this.em).delete(h)) {
			// The date read from h after the delete is still the deleted row's value, because the
			// entity object stays in memory.
			this.log.insertLog("Eliminar Festivo | Se ha eliminado el festivo ID: " + idRegister + " del " + h.getHolidayDate() + ".",
					LogReference.HOLIDAY, LogAction.DELETE, Ip, userId);
			return true;
		}
		this.log.insertLog("Eliminar Festivo | No se pudo eliminar el festivo ID: " + idRegister + ".",
				LogReference.HOLIDAY, LogAction.DELETEFAIL, Ip, userId);
		return false;
	}

	public String editHoliday(Long idHoliday, Date newDate, String newDescription, String newHolidayTypeId, Long userId) {
		try {
			// The date check runs before the find, so a taken date answers "-1" even for an
			// unknown idHoliday. With a free date, an unknown id makes find return null and the
			// next line throw, and the catch answers null.
			if (existHolidayU(idHoliday, newDate)) {
				return "-1";
			}
			TbHolidays h = this.em.find(TbHolidays.class, idHoliday);
			// This is read before set overwrites the fields, so the log can show the previous date
			// and description.
			String old = h.getHolidayDate() + " - " + h.getDescription();
			set(h, newDate, newDescription, newHolidayTypeId);

			if (new ObjectEM(this.em).update(h)) {
				this.log.insertLog("Editar Festivo | Se ha actualizado el festivo ID: " + idHoliday + ". Antes: " + old + ".",
						LogReference.HOLIDAY, LogAction.UPDATE, null, userId);
				return "0";
			}
			this.log.insertLog("Editar Festivo | No se ha podido actualizar el festivo ID: " + idHoliday + ".",
					LogReference.HOLIDAY, LogAction.UPDATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en HolidayEJB.editHoliday. ] ");
			e.printStackTrace();
		}
		return null;
	}

	private void set(TbHolidays h, Date newDate, String newDescription, String newHolidayTypeId) {
		h.setHolidayDate(newDate);
		h.setDescription(newDescription);
		// Long.valueOf throws NumberFormatException for a null or non-numeric type id;
		// insertHoliday and editHoliday catch it and answer null.
		h.setHolidayTypeId(Long.valueOf(newHolidayTypeId));
	}

	// Never returns null: on error the list holds the rows read so far.
	private List<AllInfoHoliday> getInfo(Query q) {
		List<AllInfoHoliday> list = new ArrayList<AllInfoHoliday>();
		try {
			for (Object obj : q.getResultList()) {
				TbHolidays h = (TbHolidays) obj;
				AllInfoHoliday info = new AllInfoHoliday();
				info.setIdHoliday(h.getHolidayId());
				info.setHolidayDate(h.getHolidayDate());
				info.setDescription(h.getDescription());
				list.add(info);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en HolidayEJB.getInfo. ] ");
			e.printStackTrace();
		}
		return list;
	}

	private long count(Query q) {
		// Casting to Number covers both the Long of a JPQL COUNT and whatever numeric type the
		// driver returns for a native count(*).
		return ((Number) q.getSingleResult()).longValue();
	}
}
