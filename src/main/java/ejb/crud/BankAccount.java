package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbBankAccount;
import jpa.TbProductType;

import util.AllInfoAccount;
import util.ReAccountBank;

/**
 * Remote interface. The two getProductsByClient2 overloads differ in parameter count and element
 * type, so the call's arity decides which list comes back.
 */
@Remote
public interface BankAccount {
    public List<TbBankAccount> getBankAccounts();
    public List<TbBankAccount> getProductsByClient(Long clientId, String processDescription);
    public boolean insertBankAccountAdmin(Long clientId, Long bankId, Long productTypeId, String numberAccount, String currency, Long processCurrent, Long userId);
    public List<ReAccountBank> getProductsByClient2(Long clientId);
    public String haveProductAssociation(Long idTbBankAccount);
    public List<TbProductType> getProductType();
    public String getProductNumber(Long productId);
    public List<TbBankAccount> getProductsByClient2(Long clientId, String description, Long processCurrent);
    public boolean isProcessDisociationById(Long idBankAccount);
    public boolean insertBankAccountAdminPSE(Long clientId, String numberAccount, Long bankId, String currency, Long userId);
    public List<AllInfoAccount> getClientAccount(Long IdClient);
}
