/*
 * Declares the remote EJB contract for stations: an insert returning a String, full and
 * per-company listings, station types, and the lanes of one station looked up by its id.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbLane;
import jpa.TbStationBO;
import jpa.TbStationType;

@Remote
public interface Station {
    public String insertStation(String stationCode, String stationName, Long stationCompanyId, Long stationTypeId, String ip, Long userId, Long vel, Long velLive);
    public List<TbStationBO> getStationList();
    public List<TbStationType> getStationType();
    public List<TbStationBO> getStationListByCompany(Long companyUserId);
    public List<TbLane> getLaneListByStation(Long idStation);
}
