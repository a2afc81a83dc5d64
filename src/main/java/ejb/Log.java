/*
 * Remote contract for writing log entries: a general entry keyed by the LogReference and LogAction
 * enums, and specific entries for vehicles and tags.
 */
package ejb;

import constant.LogAction;
import constant.LogReference;

import javax.ejb.Remote;

@Remote
public interface Log {
	public void insertLog(String logAction, LogReference reference, LogAction action, String observation, Long userId);

	/**
	 * Like the other two methods, this one returns nothing and takes the acting user id as its
	 * last parameter.
	 */
	public void insertLogVehicle(String PlateIdentifier, Long brandId, String imageData, String plateRead, String code,
                                 String state, String modelId, Long vehicleTypeId, Long userId);
    public void insertLogTag(String code, Long deviceType, String deviceCode, String serial, String brandId,
                             String modelId, String observation, Long userId);
}
