package util;

import java.io.Serializable;

/**
 * A past recharge of an account as listed by User.getHistoricalRechargesByAccount. Nothing in the
 * tree reads or fills it yet.
 */
public class HistoricalRecharges implements Serializable {
    private static final long serialVersionUID = 1L;
}
