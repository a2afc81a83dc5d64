package ejb;

import java.util.ArrayList;

import javax.ejb.Remote;

import util.ReAlarmBalance;

@Remote
public interface LowBalanceAdmin {
    /**
     * getconfirmAcountUser takes the same filter parameters in the same order; keep the two in
     * step.
     */
    public ArrayList<ReAlarmBalance> getAcountUser(long userId,Long idFilter,String text, String rol, String gbtCode, String status, String email);

    public Long getValueAval();

    public String getUpdateDate(ArrayList<ReAlarmBalance> information,String time, long userId);

    public Long getconfirmAcountUser(long userId,Long idFilter,String text, String rol, String gbtCode, String status, String email);
}
