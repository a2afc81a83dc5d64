package util;

import java.io.Serializable;

/**
 * An automatic recharge of a client as listed by ElectronicRecharge. Nothing in the tree reads or
 * fills it yet.
 */
public class ClientRecharge implements Serializable {
    private static final long serialVersionUID = 1L;
}
