package ejb;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless bean for the vehicles of an account, as the minimum-balance rules read them.
 */
@Stateless(mappedName = "ejb/Vehicle")
public class VehicleEJB implements Vehicle {

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * The highest category id among the vehicles linked to the account by an active device
     * relation. An account without such a vehicle, or an error, gives -1.
     */
    @Override
    public Long getMaxCategoryClient(Long accountId) {
        try {
            Query q = em.createQuery("SELECT MAX(rad.tbVehicle.tbCategory.categoryId) FROM ReAccountDevice rad WHERE rad.tbAccount.accountId = ?1 AND rad.relationState = 0");
            q.setParameter(1, accountId);
            Long category = (Long) q.getSingleResult();
            return category != null ? category : -1L;
        } catch (Exception e) {
            System.out.println(" [ Error en VehicleEJB.getMaxCategoryClient ] ");
            e.printStackTrace();
            return -1L;
        }
    }
}
