package util;

import java.io.Serializable;

/**
 * An account a client can recharge electronically, as listed by ElectronicRecharge. Nothing in the
 * tree reads or fills it yet.
 */
public class ReElectronicRecharge implements Serializable {
    private static final long serialVersionUID = 1L;
}
