/*
 * Declares the remote operations on minimum balances: listing category rates, creating, editing
 * and approving a minimum balance, reading the devices tied to an account, and setting alarms and
 * recomputing the minimum balance of an account. Amounts arrive as strings, and each write
 * operation that takes one also takes the caller's user id and ip.
 */
package ejb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Remote;

import util.TbMinimumBalance;

/**
 * Remote contract for the minimum balance per vehicle category and its alarms on accounts.
 */
@Remote
public interface MinimumBalance {
    public boolean getpermission(Long userId, String nameperm);

    public ArrayList<TbMinimumBalance> getCategoryRates();

    public String getcreate(Long categoryId, String valor, String saldoMinimo, String observacion, Long userId, String ip);

    public String getEdit(String valor, String saldoMinimo, String observacion, Long userId, String idMinimum, String ip);

    public String getapprovesCategory(String idMinimum, String saldoMinimo, Long userId, String ip);

    public List<BigDecimal> getRelationDevices(Long account);

    public Long getMaxCategoryAprob(Long categoryClient);

    public boolean getExitsCategory(Long categoryId);

    public boolean setAlarmBalance(Long account, Long idMini, Long userId, Long userIdClient, String ip);

    public boolean getExistCategoryesAprob();

    public void setCalculateMinimumBalanceAccount(Long accountId, Long creationUser, String ip);
}
