package ejb;

import constant.TransactionType;

import javax.ejb.Remote;

/**
 * Remote contract for the money movements of an account.
 */
@Remote
public interface Transaction {
    public Long getAvailableBalanceAccount(Long accountId);

    /**
     * Records one credit or debit with the balance before and after it. Every caller passes null
     * for the last four arguments.
     */
    public void saveAccountTransaction(Long accountId, Long consignmentId, Long deviceId, TransactionType type,
            String description, Long value, String ip, Long userId, Long previousBalance, Long newBalance,
            Long extraId1, Long extraId2, Long extraId3, Long extraId4);
}
