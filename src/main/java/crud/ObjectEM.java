package crud;

import javax.persistence.EntityManager;

/**
 * Writes entities through the bean's entity manager and reports the outcome as a boolean
 * instead of an exception, so that callers can log CREATEFAIL or UPDATEFAIL.
 */
public class ObjectEM {
    private final EntityManager em;

    public ObjectEM(EntityManager em) {
        this.em = em;
    }

    public boolean create(Object entity) {
        try {
            em.persist(entity);
            em.flush();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean update(Object entity) {
        try {
            em.merge(entity);
            em.flush();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(Object entity) {
        try {
            em.remove(em.contains(entity) ? entity : em.merge(entity));
            em.flush();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
