/*
 * Declares a remote EJB contract: timer creation plus two account-keyed Long lookups.
 */
package ejb.balance;

import javax.ejb.Remote;

@Remote
public interface TimerBalance {
    public void createTimer();
    public Long umbralActual(Long accountId);
    public Long saldoActualCta(Long accountId,int indicadores);
}
