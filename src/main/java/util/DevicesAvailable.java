package util;

import java.io.Serializable;

/**
 * A device that can be enrolled, as listed and taken back by EnrollDevice. Nothing in the tree
 * reads or fills it yet.
 */
public class DevicesAvailable implements Serializable {
    private static final long serialVersionUID = 1L;
}
