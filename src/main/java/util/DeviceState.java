package util;

import java.io.Serializable;

/**
 * A client's device and its state as listed by EnrollDevice.getDevices: one per active relation,
 * with the plate of its vehicle (null for a device without one).
 */
public class DeviceState implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private String deviceCode;
    private String deviceFacialId;
    private String vehiclePlate;
    private Long stateId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceFacialId() {
        return deviceFacialId;
    }

    public void setDeviceFacialId(String deviceFacialId) {
        this.deviceFacialId = deviceFacialId;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public Long getStateId() {
        return stateId;
    }

    public void setStateId(Long stateId) {
        this.stateId = stateId;
    }
}
