/*
 * Declares the remote operations over objections. They list objections by state or by client, read
 * one, and create, update or delete it. They also apply an adjustment, check a transaction date
 * against an account, and read the lane, company and station an objection can point at.
 */
package ejb;

import constant.AjustmentStateType;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbCompany;
import jpa.TbLane;
import jpa.TbObjection;
import jpa.TbStationBO;
import jpa.TbSystemUser;

import util.Objections;

/**
 * Remote contract for a client's objections to charges and their adjustment.
 */
@Remote
public interface Objection {
    public List<TbObjection> getObjectionByState(Long state);

    public TbObjection getObjectionById(Long idObjection);

    public boolean setAjustmentObjection(Long value, Long objectionId, AjustmentStateType tipo, String ip, Long user);

    public boolean createObjection(Date date, Date dateTransaction, String objection, TbSystemUser usrs, Long accountId,
            String ip, Long chargeId, Long companyId, Long stationId, Long laneId, boolean res1);

    public TbLane getCarrilById(Long idCarril);

    public TbCompany getConcesionById(Long idConcesion);

    public TbStationBO getStationById(Long idStation);

    public List<Objections> getObjectionByClient(Long userId);

    /**
     * Takes the same arguments as createObjection, led by the objection's id, except that there is
     * no separate transaction date.
     */
    public boolean updateObjection(Long objectionId, Date newDate, String newObjection, TbSystemUser usrs, Long newAccountId,
            String ip, Long newChargeId, Long newCompanyId, Long newStationId, Long newLaneId, boolean res1);

    public boolean deleteObjection(Long objectionId);

    public boolean validateDateReclamation(Long accountId, Date dateTransaction);
}
