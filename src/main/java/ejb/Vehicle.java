package ejb;

import javax.ejb.Remote;

/**
 * Remote contract for the vehicles of an account.
 */
@Remote
public interface Vehicle {
    /**
     * Returns the highest category id among the account's vehicles; MinimumBalanceEJB treats -1
     * apart.
     */
    public Long getMaxCategoryClient(Long accountId);
}
