/*
 * Keeps the warehouse card types: insertCardType counts existing upper-cased codes before creating
 * one, getWarehouseCardType reads them all, and editCardType rewrites a type found by id. Create
 * and edit go through ObjectEM and record each outcome, success or failure, through the Log bean.
 * The ip passed to the log is null, since none of these methods receives one; a duplicate code and
 * any exception are not logged.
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

import jpa.TbWarehouseCardType;

/**
 * Stateless bean for the card types of the warehouse; codes are stored upper-cased, so the
 * duplicate check compares upper-cased codes.
 */
@Stateless(mappedName = "ejb/WarehouseCardType")
public class WarehouseCardTypeEJB implements WarehouseCardType {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Returns 0 when created, -1 when the code already exists, and null when creation fails.
	 */
	public Long insertCardType(String codeType, String descripcionType, Long userId) {
		try {
			Query q = this.em.createQuery("SELECT COUNT(wct) FROM TbWarehouseCardType wct WHERE wct.codeType = ?1");
			q.setParameter(1, codeType.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				// Returns before building the entity, so a duplicate writes no log entry.
				return -1L;
			}
			TbWarehouseCardType wct = new TbWarehouseCardType();
			wct.setCodeType(codeType.toUpperCase());
			wct.setDescripcionType(descripcionType);

			if (new ObjectEM(this.em).create(wct)) {
				this.log.insertLog("Creación de Tipo de Tarjeta de Almacén | Se ha creado el tipo de tarjeta ID: " + wct.getWarehouseCardTypeId() + ".",
						LogReference.WAREHOUSECARDTYPE, LogAction.CREATE, null, userId);
				return 0L;
			}
			this.log.insertLog("Creación de Tipo de Tarjeta de Almacén | No se pudo crear el tipo de tarjeta: " + codeType + ".",
					LogReference.WAREHOUSECARDTYPE, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseCardTypeEJB.insertCardType. ] ");
			e.printStackTrace();
		}
		// A failed create or any exception ends here, for example a null codeType failing on
		// toUpperCase.
		return null;
	}

	/**
	 * Never returns null: on error the list holds the rows read so far.
	 */
	public List<TbWarehouseCardType> getWarehouseCardType() {
		List<TbWarehouseCardType> list = new ArrayList<TbWarehouseCardType>();
		try {
			// Rows are ordered by the stored upper-cased code and cast one by one, so a failure
			// part way keeps those already added.
			for (Object obj : this.em.createQuery("SELECT wct FROM TbWarehouseCardType wct ORDER BY wct.codeType").getResultList()) {
				list.add((TbWarehouseCardType) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseCardTypeEJB.getWarehouseCardType. ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns true only when the update succeeds; an unknown id returns false.
	 */
	public boolean editCardType(Long idWarehouseCardType, String codeType, String descripcionType, Long userId) {
		try {
			TbWarehouseCardType wct = this.em.find(TbWarehouseCardType.class, idWarehouseCardType);
			// Taken before the setters run, so the log keeps the prior values, for example "AB -
			// Old name" when the type is renamed.
			String old = wct.getCodeType() + " - " + wct.getDescripcionType();
			// wct is the managed instance from find, so these changes are what update then writes.
			wct.setCodeType(codeType.toUpperCase());
			wct.setDescripcionType(descripcionType);

			if (new ObjectEM(this.em).update(wct)) {
				this.log.insertLog("Editar Tipo de Tarjeta de Almacén | Se ha actualizado el tipo de tarjeta ID: " + idWarehouseCardType + ". Antes: " + old + ".",
						LogReference.WAREHOUSECARDTYPE, LogAction.UPDATE, null, userId);
				return true;
			}
			this.log.insertLog("Editar Tipo de Tarjeta de Almacén | No se ha podido actualizar ID: " + idWarehouseCardType + ".",
					LogReference.WAREHOUSECARDTYPE, LogAction.UPDATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseCardTypeEJB.editCardType. ] ");
			e.printStackTrace();
		}
		// A failed update and any exception, including a null codeType, both end here.
		return false;
	}
}
