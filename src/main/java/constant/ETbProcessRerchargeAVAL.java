package constant;

import java.io.Serializable;

/**
 * Recharge process state of ElectronicRecharge.checkMinRechargeValue. No constant is named
 * anywhere yet.
 */
public enum ETbProcessRerchargeAVAL implements Serializable {
}
