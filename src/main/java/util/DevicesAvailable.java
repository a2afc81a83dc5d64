package util;

import java.io.Serializable;

/**
 * A device that can be enrolled, or a vehicle that can take one, as listed by
 * EnrollDevice.getDevicesAvaliable and getVehiclesAvaliableByClient. EnrollDevice.enrolar takes
 * them back with both the device and the vehicle set.
 */
public class DevicesAvailable implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private String deviceCode;
    private String deviceFacialId;
    private Long vehicleId;
    private String vehiclePlate;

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

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }
}
