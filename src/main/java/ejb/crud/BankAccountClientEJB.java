package ejb.crud;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbBank;
import jpa.TbProductType;

import util.ReAccountBank;

/**
 * The bank products of a client, kept and listed through BankAccount.
 */
@Stateless(mappedName = "ejb/BankAccountClient")
public class BankAccountClientEJB implements BankAccountClient {

    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/BankAccount")
    private BankAccount bankAccount;

    public List<ReAccountBank> getBankAccounts(Long clientId) {
        return bankAccount.getProductsByClient2(clientId);
    }

    public List<TbBank> getBanks() {
        return (List<TbBank>) em.createQuery("SELECT b FROM TbBank b ORDER BY b.bankName").getResultList();
    }

    public List<TbProductType> getProductType() {
        return bankAccount.getProductType();
    }

    /**
     * The client's product has no IP and no initial value, and the user creates it.
     */
    public boolean insertBankAccountClient(Long clientId, Long bankId, String numberAccount, Long productId, Long processType,
            String currency, Long userId) {
        return bankAccount.insertBankAccountAdmin(clientId, bankId, productId, numberAccount, null, userId, null);
    }

    /**
     * True when the client already has a product of this bank, type and number.
     */
    public boolean existBankAccountClient(Long clientId, Long bankId, String numberAccount, Long productId) {
        return ((Number) em.createNativeQuery("SELECT count(*) FROM tb_bank_account WHERE usrs = ?1 AND product = ?2 "
                + "AND bank_account_number = ?3 AND bank_account_type = ?4").setParameter(1, clientId).setParameter(2, bankId)
                .setParameter(3, numberAccount).setParameter(4, productId).getSingleResult()).longValue() > 0;
    }
}
