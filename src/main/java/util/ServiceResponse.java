package util;

import java.io.Serializable;

/**
 * The answer of an ElectronicRecharge service call. Nothing in the tree reads or fills it yet.
 */
public class ServiceResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
