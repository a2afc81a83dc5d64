/*
 * Declares the remote EJB contract for bank accounts and product types: listings by bank and user
 * code or by client id, admin inserts that report success as a boolean, and lookups by id.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbBankAccount;
import jpa.TbProductType;

import util.AllInfoAccount;
import util.ReAccountBank;

@Remote
public interface BankAccount {
    public List<TbBankAccount> getBankAccounts();
    public List<TbBankAccount> getProductsByClient(Long idBank, String userCode);
    public boolean insertBankAccountAdmin(Long clientId, Long bankId, Long typeProducts, String accountNumber, String ip, Long creationUser, Long initValue);
    public List<ReAccountBank> getProductsByClient2(Long clientId);
    public String haveProductAssociation(Long idTbBankAccount);
    public List<TbProductType> getProductType();
    public String getProductNumber(Long productId);
    /**
     * Overload of getProductsByClient2: this one takes bank, user code and a type code and returns
     * account entities, not ReAccountBank rows.
     */
    public List<TbBankAccount> getProductsByClient2(Long idBank, String userCode, Long codeType);
    public boolean isProcessDisociationById(Long idBankAccount);
    public boolean insertBankAccountAdminPSE(Long clientId, String banking, Long idAccount, String ip, Long creationUser);
    public List<AllInfoAccount> getClientAccount(Long IdClient);
}
