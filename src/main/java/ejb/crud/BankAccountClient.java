/*
 * Declares the remote EJB contract for client bank accounts, with bank and product-type lists;
 * existBankAccountClient takes the insert's identifying fields without process type, currency or
 * user.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbBank;
import jpa.TbProductType;

import util.ReAccountBank;

@Remote
public interface BankAccountClient {
    public List<ReAccountBank> getBankAccounts(Long clientId);
    public List<TbBank> getBanks();
    public List<TbProductType> getProductType();
    public boolean insertBankAccountClient(Long clientId, Long bankId, String numberAccount, Long productId, Long processType, String currency, Long userId);
    public boolean existBankAccountClient(Long clientId, Long bankId, String numberAccount, Long productId);
}
