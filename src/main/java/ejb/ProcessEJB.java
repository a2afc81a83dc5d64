/*
 * Writes and reads business history rows through the bo persistence unit. A track is looked up by
 * its type id and referenced id. New tracks and details are stamped with the current time and
 * flushed at once, so the generated id can be returned and any database failure is caught inside
 * the method. A detail links to its track and detail type, both loaded by id with em.find.
 */
package ejb;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import java.sql.Timestamp;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbProcessTrack;
import jpa.TbProcessTrackDetail;
import jpa.TbProcessTrackDetailType;

/**
 * Process tracks, one per type and referenced id, and the details written on them. The create
 * methods return the new id, or 0 when it could not be written.
 */
@Stateless(mappedName = "ejb/Process")
public class ProcessEJB implements Process {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public TbProcessTrack searchProcess(ProcessTrackType type, Long referencedId) {
		// Ordered by track id, so when several tracks share the type and referenced id, the one
		// with the lowest id is returned. Nothing is caught here: a null type throws, and query
		// errors reach the caller.
		List<?> list = em.createQuery("SELECT p FROM TbProcessTrack p WHERE p.processTrackTypeId = ?1 AND p.processTrackReferencedId = ?2 ORDER BY p.processTrackId")
				.setParameter(1, type.getId()).setParameter(2, referencedId).getResultList();
		return list.isEmpty() ? null : (TbProcessTrack) list.get(0);
	}

	@Override
	public Long createProcessTrack(ProcessTrackType type, Long referencedId, String ip, Long userId) {
		try {
			TbProcessTrack track = new TbProcessTrack();
			track.setProcessTrackTypeId(type.getId());
			track.setProcessTrackReferencedId(referencedId);
			// The description column holds the caller's ip.
			track.setProcessTrackDescription(ip);
			track.setUserId(userId);
			track.setProcessTrackDate(new Timestamp(System.currentTimeMillis()));
			em.persist(track);
			em.flush();
			return track.getProcessTrackId();
		} catch (Exception e) {
			System.out.println(" [ Error en ProcessEJB.createProcessTrack ] ");
			e.printStackTrace();
		}
		return 0L;
	}

	@Override
	public Long createProcessDetail(Long processTrackId, ProcessTrackDetailType detailType, String description,
			Long userId, String ip, Integer state, String failMessage, Integer extraCode, String extraText1,
			String extraText2, Long extraId1) {
		try {
			TbProcessTrackDetail detail = new TbProcessTrackDetail();
			// em.find yields null for an unknown id, and that null is set as the link.
			detail.setTbProcessTrack(em.find(TbProcessTrack.class, processTrackId));
			detail.setTbProcessTrackDetailType(em.find(TbProcessTrackDetailType.class, detailType.getId()));
			detail.setProcessTrackDetailDescription(description);
			detail.setUserId(userId);
			detail.setProcessTrackDetailIp(ip);
			detail.setProcessTrackDetailState(state);
			detail.setProcessTrackDetailDate(new Timestamp(System.currentTimeMillis()));
			em.persist(detail);
			em.flush();
			return detail.getProcessTrackDetailId();
		} catch (Exception e) {
			// failMessage is only added to this console line; it is not stored.
			System.out.println(" [ Error en ProcessEJB.createProcessDetail ] " + failMessage);
			e.printStackTrace();
		}
		return 0L;
	}

	@Override
	public Long createProcessDetail(Long processTrackId, ProcessTrackDetailType detailType, String description,
			Long userId, String ip, Integer state, String failMessage, Integer extraCode, String extraText1,
			String extraText2, Long extraId1, Long extraId2, Long extraId3) {
		// Delegates to the eleven-argument form, so both write the same detail row; extraId2 and
		// extraId3 are not passed on.
		return createProcessDetail(processTrackId, detailType, description, userId, ip, state, failMessage, extraCode,
				extraText1, extraText2, extraId1);
	}
}
