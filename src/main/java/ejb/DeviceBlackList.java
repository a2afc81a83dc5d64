/*
 * Remote contract that records a device code in a blacklist, together with an observation and the
 * user id.
 */
package ejb;

import javax.ejb.Remote;

@Remote
public interface DeviceBlackList {
    public boolean enterDeviceBL(String deviceCode, String observation, Long userId);
}
