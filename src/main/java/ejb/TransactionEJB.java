package ejb;

import constant.LogAction;
import constant.LogReference;
import constant.TransactionType;

import java.sql.Timestamp;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;

/**
 * Stateless bean for the money movements of an account, kept in Tb_Transaction.
 */
@Stateless(mappedName = "ejb/Transaction")
public class TransactionEJB implements Transaction {

    @PersistenceContext(unitName = "bo")
    EntityManager em;
    @EJB(mappedName = "ejb/Log")
    private Log log;

    /**
     * The balance the account can spend: its current balance. A missing account or an error
     * gives 0.
     */
    @Override
    public Long getAvailableBalanceAccount(Long accountId) {
        try {
            TbAccount ta = em.find(TbAccount.class, accountId);
            if (ta != null && ta.getAccountBalance() != null) {
                return ta.getAccountBalance().longValue();
            }
        } catch (Exception e) {
            System.out.println(" [ Error en TransactionEJB.getAvailableBalanceAccount ] ");
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Writes one Tb_Transaction row of the account, in the form PurchaseEJB.recharge1 writes the
     * account side of a recharge. The four trailing ids are not stored: every caller passes null.
     */
    @Override
    public void saveAccountTransaction(Long accountId, Long consignmentId, Long deviceId, TransactionType type,
            String description, Long value, String ip, Long userId, Long previousBalance, Long newBalance,
            Long extraId1, Long extraId2, Long extraId3, Long extraId4) {
        try {
            Query q = em.createNativeQuery("Insert Into Tb_Transaction (TRANSACTION_ID,ACCOUNT_ID,TRANSACTION_TYPE_ID,TRANSACTION_TIME,PREVIOUS_BALANCE,NEW_BALANCE,TRANSACTION_VALUE,TRANSACTION_DESCRIPTION,DEVICE_ID,CONSIGNMENT_ID,USER_ID,TRANSACTION_PROCESS_TIME)  values(OFFICE.TB_TRANSACTION_SEQ.nextval,?1,?2,?3,?4,?5,?6,?7,?8,?9,?10,?3)");
            q.setParameter(1, accountId);
            q.setParameter(2, type.getId());
            q.setParameter(3, new Timestamp(System.currentTimeMillis()));
            q.setParameter(4, previousBalance);
            q.setParameter(5, newBalance);
            q.setParameter(6, value);
            q.setParameter(7, description);
            q.setParameter(8, deviceId);
            q.setParameter(9, consignmentId);
            q.setParameter(10, userId);
            q.executeUpdate();
            log.insertLog("Transacción de Cuenta | Se ha registrado la transacción de la cuenta ID: " + accountId + ". Tipo: " + type
                    + ", Valor: " + value + ", Saldo anterior: " + previousBalance + ", Nuevo saldo: " + newBalance + ".",
                    LogReference.TRANSACTION, LogAction.CREATE, ip, userId);
        } catch (Exception e) {
            System.out.println(" [ Error en TransactionEJB.saveAccountTransaction ] ");
            e.printStackTrace();
        }
    }
}
