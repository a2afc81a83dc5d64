/*
 * Keeps the installation locations. It lists them ordered by code, creates one after counting rows
 * with the upper-cased code, and edits one by id. Create and edit each log under
 * INSTALLATIONLOCATION with the success or fail action and the given user id. Any exception is
 * printed and turned into the method's failure value.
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

import jpa.TbInstallationLocation;

/**
 * Stateless bean for the installation locations of devices; codes are stored upper-cased, so the
 * duplicate check compares upper-cased codes.
 */
@Stateless(mappedName = "ejb/InstallationLocation")
public class InstallationLocationEJB implements InstallationLocation {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Returns 0 when created, -1 when the code already exists, and null when creation fails.
	 */
	public Long insertLocation(String locationCode, String locationDescription, Long userId) {
		// The count sits inside the try, so a null locationCode, which fails on toUpperCase, ends
		// in null rather than an exception.
		try {
			Query q = this.em.createQuery("SELECT COUNT(il) FROM TbInstallationLocation il WHERE il.locationCode = ?1");
			q.setParameter(1, locationCode.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return -1L;
			}
			TbInstallationLocation il = new TbInstallationLocation();
			il.setLocationCode(locationCode.toUpperCase());
			il.setLocationDescription(locationDescription);

			// The location id is read for the log only after create returned true; a failed create
			// logs the code as typed, not upper-cased.
			if (new ObjectEM(this.em).create(il)) {
				this.log.insertLog("Creación de Ubicación de Instalación | Se ha creado la ubicación ID: " + il.getLocationId() + ".",
						LogReference.INSTALLATIONLOCATION, LogAction.CREATE, null, userId);
				return 0L;
			}
			this.log.insertLog("Creación de Ubicación de Instalación | No se pudo crear la ubicación: " + locationCode + ".",
					LogReference.INSTALLATIONLOCATION, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en InstallationLocationEJB.insertLocation. ] ");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Never returns null: on error the list holds the rows read so far.
	 */
	public List<TbInstallationLocation> getInstallationLocations() {
		List<TbInstallationLocation> list = new ArrayList<TbInstallationLocation>();
		try {
			for (Object obj : this.em.createQuery("SELECT il FROM TbInstallationLocation il ORDER BY il.locationCode").getResultList()) {
				list.add((TbInstallationLocation) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en InstallationLocationEJB.getInstallationLocations. ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns true only when the update succeeds; an unknown id returns false.
	 */
	public boolean editLocation(Long locationId, String locationCode, String locationDescription, Long userId) {
		try {
			TbInstallationLocation il = this.em.find(TbInstallationLocation.class, locationId);
			// This is captured before the setters run, so the log shows the code and description
			// as they were before the change. An unknown locationId makes find return null and
			// this line throw, which the catch turns into false.
			String old = il.getLocationCode() + " - " + il.getLocationDescription();
			il.setLocationCode(locationCode.toUpperCase());
			il.setLocationDescription(locationDescription);

			// The entity is already changed in memory before update is called; only update's
			// boolean decides the answer and the log action.
			if (new ObjectEM(this.em).update(il)) {
				this.log.insertLog("Editar Ubicación de Instalación | Se ha actualizado la ubicación ID: " + locationId + ". Antes: " + old + ".",
						LogReference.INSTALLATIONLOCATION, LogAction.UPDATE, null, userId);
				return true;
			}
			this.log.insertLog("Editar Ubicación de Instalación | No se ha podido actualizar ID: " + locationId + ".",
					LogReference.INSTALLATIONLOCATION, LogAction.UPDATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en InstallationLocationEJB.editLocation. ] ");
			e.printStackTrace();
		}
		return false;
	}
}
