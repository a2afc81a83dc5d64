/*
 * Admin counterpart of LowBalance, where the account listing and confirmation take search filters
 * for document type and number, names, email and account id. getValueAval and getUpdateDate keep
 * the same signatures as in LowBalance.
 */
package ejb;

import java.util.ArrayList;

import javax.ejb.Remote;

import util.ReAlarmBalance;

@Remote
public interface LowBalanceAdmin {
    /**
     * accountId here is a String, unlike the numeric ids used elsewhere.
     */
    public ArrayList<ReAlarmBalance> getAcountUser(long userId,Long codeType,String numberDoc, String userName, String secondName, String userEmail, String accountId);

    public Long getValueAval();

    public String getUpdateDate(ArrayList<ReAlarmBalance> accounts,String ip, long userId);

    public Long getconfirmAcountUser(long userId,Long codeType,String numberDoc, String userName, String secondName, String userEmail, String accountId);
}
