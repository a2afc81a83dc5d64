/*
 * Declares the remote EJB contract for installation locations: list them, insert one returning a
 * Long, and edit one by locationId.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbInstallationLocation;

@Remote
public interface InstallationLocation {
    public Long insertLocation(String locationCode, String locationDescription, Long userId);
    public List<TbInstallationLocation> getInstallationLocations();
    public boolean editLocation(Long locationId, String locationCode, String locationDescription, Long userId);
}
