/*
 * Keeps the special-exemption offices. It lists them by abbreviation, creates one after checking
 * that its upper-cased abbreviation is free, and edits one in place. Insert and edit share set,
 * which writes every field and looks up the dependency id as its entity through the same
 * EntityManager. After the write, both log a create or update action on success or the matching
 * fail action when the write returns false. Exceptions are printed and turned into the method's
 * failure value.
 */
package ejb.crud;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbSpecialExemptOffice;
import jpa.TbWarehouseDependency;

/**
 * Stateless bean for the offices of the special exemptions, each under a warehouse dependency.
 * Abbreviations are stored upper-cased, and the caller's accion heads the log entry.
 */
@Stateless(mappedName = "ejb/ExemptOffice")
public class ExemptOfficeEJB implements ExemptOffice {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Never returns null: on error the list holds the rows read so far.
	 */
	public List<TbSpecialExemptOffice> getEspecialExemptOffice() {
		List<TbSpecialExemptOffice> list = new ArrayList<TbSpecialExemptOffice>();
		try {
			for (Object obj : this.em.createQuery("SELECT so FROM TbSpecialExemptOffice so ORDER BY so.officeAbbreviation").getResultList()) {
				list.add((TbSpecialExemptOffice) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en ExemptOfficeEJB.getEspecialExemptOffice. ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns 0 when created, -1 when the abbreviation already exists, and null when creation
	 * fails.
	 */
	public Long insertTbSpecialExemptOffice(String officeAbbreviation, String officeDescription, Long idDependency, Long userId,
			String Ip, String accion, String code1, String code2, String code3) {
		try {
			// The count uses the upper-cased abbreviation because set stores it upper-cased, so
			// "abc" and "ABC" collide.
			Query q = this.em.createQuery("SELECT COUNT(so) FROM TbSpecialExemptOffice so WHERE so.officeAbbreviation = ?1");
			q.setParameter(1, officeAbbreviation.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return -1L;
			}
			TbSpecialExemptOffice so = new TbSpecialExemptOffice();
			set(so, officeAbbreviation, officeDescription, idDependency, code1, code2, code3);

			// The office id is read for the log only after create returned true; a failed create
			// logs the abbreviation as it was passed instead.
			if (new ObjectEM(this.em).create(so)) {
				this.log.insertLog(accion + " | Se ha creado la oficina ID: " + so.getSpecialExemptOfficeId() + ".",
						LogReference.EXEMPTOFFICE, LogAction.CREATE, Ip, userId);
				return 0L;
			}
			this.log.insertLog(accion + " | No se pudo crear la oficina: " + officeAbbreviation + ".",
					LogReference.EXEMPTOFFICE, LogAction.CREATEFAIL, Ip, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en ExemptOfficeEJB.insertTbSpecialExemptOffice. ] ");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true only when the update succeeds; an unknown idRegister returns false.
	 */
	public boolean editTbSpecialExemptOffice(String officeAbbreviation, String officeDescription, Long idDependency, String Ip,
			String accion, String code1, String code2, String code3, Long idRegister) {
		try {
			TbSpecialExemptOffice so = this.em.find(TbSpecialExemptOffice.class, idRegister);
			// The old abbreviation is read before set overwrites it, so the log can show the value
			// before the change. An unknown idRegister makes find return null and this call throw,
			// which the catch turns into false.
			String old = so.getOfficeAbbreviation();
			set(so, officeAbbreviation, officeDescription, idDependency, code1, code2, code3);

			if (new ObjectEM(this.em).update(so)) {
				// Edit entries carry a null user, since this method receives no user id.
				this.log.insertLog(accion + " | Se ha actualizado la oficina ID: " + idRegister + ". Antes: " + old + ".",
						LogReference.EXEMPTOFFICE, LogAction.UPDATE, Ip, null);
				return true;
			}
			this.log.insertLog(accion + " | No se ha podido actualizar la oficina ID: " + idRegister + ".",
					LogReference.EXEMPTOFFICE, LogAction.UPDATEFAIL, Ip, null);
		} catch (Exception e) {
			System.out.println(" [ Error en ExemptOfficeEJB.editTbSpecialExemptOffice. ] ");
			e.printStackTrace();
		}
		return false;
	}

	private void set(TbSpecialExemptOffice so, String officeAbbreviation, String officeDescription, Long idDependency,
			String code1, String code2, String code3) {
		so.setOfficeAbbreviation(officeAbbreviation.toUpperCase());
		so.setOfficeDescription(officeDescription);
		// An unknown idDependency leaves the office with no dependency. A null one makes find
		// throw IllegalArgumentException, which the calling method's catch turns into its failure
		// value.
		so.setTbWarehouseDependency(this.em.find(TbWarehouseDependency.class, idDependency));
		so.setCode1(code1);
		so.setCode2(code2);
		so.setCode3(code3);
	}
}
