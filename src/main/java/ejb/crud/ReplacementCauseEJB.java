/*
 * Keeps the causes a device can be replaced for. It lists them ordered by code, creates one only
 * after a count on the upper-cased code, and edits one by id. Each write logs under
 * REPLACEMENTCAUSE with CREATE or UPDATE on success and the matching fail action otherwise, using
 * the caller's userId. Exceptions are printed and mapped to null for insertCause and false for
 * editCause.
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

import jpa.TbReplacementCause;

/**
 * Stateless bean for the causes of a device replacement; codes are stored upper-cased, so the
 * duplicate check compares upper-cased codes.
 */
@Stateless(mappedName = "ejb/ReplacementCause")
public class ReplacementCauseEJB implements ReplacementCause {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Returns 0 when created, -1 when the code already exists, and null when creation fails.
	 */
	public Long insertCause(String replacementCauseCode, String replacementCauseDescription, Long userId) {
		// The count sits inside the try, so a null code, which fails on toUpperCase, yields null
		// instead of reaching the caller.
		try {
			Query q = this.em.createQuery("SELECT COUNT(rc) FROM TbReplacementCause rc WHERE rc.replacementCauseCode = ?1");
			q.setParameter(1, replacementCauseCode.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return -1L;
			}
			TbReplacementCause rc = new TbReplacementCause();
			rc.setReplacementCauseCode(replacementCauseCode.toUpperCase());
			rc.setReplacementCauseDescription(replacementCauseDescription);

			// The cause id is read for the log only after create returned true; a failed create
			// logs the code as it was passed.
			if (new ObjectEM(this.em).create(rc)) {
				this.log.insertLog("Creación de Causa de Reposición | Se ha creado la causa ID: " + rc.getReplacementCauseId() + ".",
						LogReference.REPLACEMENTCAUSE, LogAction.CREATE, null, userId);
				return 0L;
			}
			this.log.insertLog("Creación de Causa de Reposición | No se pudo crear la causa: " + replacementCauseCode + ".",
					LogReference.REPLACEMENTCAUSE, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en ReplacementCauseEJB.insertCause. ] ");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Never returns null: on error the list holds the rows read so far.
	 */
	public List<TbReplacementCause> getReplacementCauses() {
		List<TbReplacementCause> list = new ArrayList<TbReplacementCause>();
		try {
			for (Object obj : this.em.createQuery("SELECT rc FROM TbReplacementCause rc ORDER BY rc.replacementCauseCode").getResultList()) {
				list.add((TbReplacementCause) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en ReplacementCauseEJB.getReplacementCauses. ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns true only when the update succeeds; an unknown id returns false.
	 */
	public boolean editCause(Long replacementCauseId, String replacementCauseCode, String replacementCauseDescription, Long userId) {
		try {
			TbReplacementCause rc = this.em.find(TbReplacementCause.class, replacementCauseId);
			// This is built before the fields change, so the log keeps the previous code and
			// description. An unknown id gives a null entity and a NullPointerException here,
			// which the catch maps to false.
			String old = rc.getReplacementCauseCode() + " - " + rc.getReplacementCauseDescription();
			rc.setReplacementCauseCode(replacementCauseCode.toUpperCase());
			rc.setReplacementCauseDescription(replacementCauseDescription);

			// Success and the log action depend only on update's boolean, even though the entity
			// was already changed in memory.
			if (new ObjectEM(this.em).update(rc)) {
				this.log.insertLog("Editar Causa de Reposición | Se ha actualizado la causa ID: " + replacementCauseId + ". Antes: " + old + ".",
						LogReference.REPLACEMENTCAUSE, LogAction.UPDATE, null, userId);
				return true;
			}
			this.log.insertLog("Editar Causa de Reposición | No se ha podido actualizar ID: " + replacementCauseId + ".",
					LogReference.REPLACEMENTCAUSE, LogAction.UPDATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en ReplacementCauseEJB.editCause. ] ");
			e.printStackTrace();
		}
		return false;
	}
}
