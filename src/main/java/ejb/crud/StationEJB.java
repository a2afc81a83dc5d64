/*
 * Stores toll stations under a duplicate-code check and serves stations, station types and lanes
 * as ordered lists. insertStation looks up the company and type by id, creates the row through
 * ObjectEM and writes an audit entry through the Log bean on success or failure. All four list
 * reads go through getList, so a query error is printed rather than thrown.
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

import jpa.TbCompany;
import jpa.TbLane;
import jpa.TbStationBO;
import jpa.TbStationType;

/**
 * Stateless bean for the toll stations of each company, their types and lanes. Codes are stored
 * upper-cased.
 */
@Stateless(mappedName = "ejb/Station")
public class StationEJB implements Station {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Returns "0" when created, "-1" when the code already exists, and null when creation fails.
	 */
	public String insertStation(String stationCode, String stationName, Long stationCompanyId, Long stationTypeId, String ip,
			Long userId, Long vel, Long velLive) {
		try {
			// The count runs on the upper-cased code, the same form that is stored, so "st01" and
			// "ST01" count as one station.
			Query q = this.em.createQuery("SELECT COUNT(s) FROM TbStationBO s WHERE s.stationBOCode = ?1");
			q.setParameter(1, stationCode.toUpperCase());
			// JPQL COUNT yields a Long, and casting to Number keeps the check independent of the
			// exact numeric type.
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return "-1";
			}
			TbStationBO s = new TbStationBO();
			s.setStationBOCode(stationCode.toUpperCase());
			s.setStationBOName(stationName);
			// find returns null for an unknown company or type id, and that null is set on the
			// station; a null id makes find throw, which ends in the catch.
			s.setTbCompany(this.em.find(TbCompany.class, stationCompanyId));
			s.setTbStationType(this.em.find(TbStationType.class, stationTypeId));
			s.setVel(vel);
			s.setVelLive(velLive);

			if (new ObjectEM(this.em).create(s)) {
				this.log.insertLog("Creación de Estación | Se ha creado la estación ID: " + s.getStationBOId() + ".",
						LogReference.STATION, LogAction.CREATE, ip, userId);
				return "0";
			}
			this.log.insertLog("Creación de Estación | No se pudo crear la estación: " + stationCode + ".",
					LogReference.STATION, LogAction.CREATEFAIL, ip, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en StationEJB.insertStation. ] ");
			e.printStackTrace();
		}
		// Reached after a failed create or any exception, such as a null stationCode failing on
		// toUpperCase.
		return null;
	}

	public List<TbStationBO> getStationList() {
		return (List<TbStationBO>) getList(this.em.createQuery("SELECT s FROM TbStationBO s ORDER BY s.stationBOName"));
	}

	public List<TbStationType> getStationType() {
		return (List<TbStationType>) getList(this.em.createQuery("SELECT st FROM TbStationType st ORDER BY st.stationTypeId"));
	}

	public List<TbStationBO> getStationListByCompany(Long companyUserId) {
		// The argument is compared with the station's company id.
		return (List<TbStationBO>) getList(this.em.createQuery("SELECT s FROM TbStationBO s WHERE s.tbCompany.companyId = ?1 ORDER BY s.stationBOName")
				.setParameter(1, companyUserId));
	}

	public List<TbLane> getLaneListByStation(Long idStation) {
		return (List<TbLane>) getList(this.em.createQuery("SELECT l FROM TbLane l WHERE l.tbStationBO.stationBOId = ?1 ORDER BY l.laneId")
				.setParameter(1, idStation));
	}

	// Never returns null: on error the list holds the rows read so far.
	private List<?> getList(Query q) {
		List<Object> list = new ArrayList<Object>();
		try {
			list.addAll(q.getResultList());
		} catch (Exception e) {
			System.out.println(" [ Error en StationEJB.getList. ] ");
			e.printStackTrace();
		}
		return list;
	}
}
