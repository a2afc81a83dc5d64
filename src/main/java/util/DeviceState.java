package util;

import java.io.Serializable;

/**
 * A client's device and its state as listed by EnrollDevice.getDevices. Nothing in the tree reads
 * or fills it yet.
 */
public class DeviceState implements Serializable {
    private static final long serialVersionUID = 1L;
}
