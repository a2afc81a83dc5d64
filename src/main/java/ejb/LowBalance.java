/*
 * Remote contract for low-balance alarms on a user's accounts: it lists and counts them, reads a
 * value, and updates them with the caller's ip.
 */
package ejb;

import java.util.ArrayList;

import javax.ejb.Remote;

import util.ReAlarmBalance;

@Remote
public interface LowBalance {
    public ArrayList<ReAlarmBalance> getAcountUser(long userId);

    public Long getValueAval();

    public String getUpdateDate(ArrayList<ReAlarmBalance> accounts,String ip, long userId);

    public Long getCountAcountUser(long userId);
}
