package ejb;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import javax.ejb.Remote;

import jpa.TbProcessTrack;

/**
 * Remote contract for the business history: one track per type and referenced id (a client, a
 * device, an order...), and the detail entries written on it.
 */
@Remote
public interface Process {
    /**
     * Returns null when no track of that type exists for the referenced id.
     */
    public TbProcessTrack searchProcess(ProcessTrackType type, Long referencedId);

    /**
     * Returns the id of the new track.
     */
    public Long createProcessTrack(ProcessTrackType type, Long referencedId, String ip, Long userId);

    /**
     * Returns the id of the new detail. failMessage is the text that tells the detail could not be
     * written. Every caller passes null for the last four arguments.
     */
    public Long createProcessDetail(Long processTrackId, ProcessTrackDetailType detailType, String description, Long userId,
            String ip, Integer state, String failMessage, Integer extraCode, String extraText1, String extraText2, Long extraId1);

    /**
     * Same as the eleven-argument form; every caller passes 0, "", "" and three nulls for the
     * last six arguments.
     */
    public Long createProcessDetail(Long processTrackId, ProcessTrackDetailType detailType, String description, Long userId,
            String ip, Integer state, String failMessage, Integer extraCode, String extraText1, String extraText2, Long extraId1,
            Long extraId2, Long extraId3);
}
