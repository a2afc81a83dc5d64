package ejb;

import crud.ObjectEM;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbCategory;

@Stateless(mappedName = "ejb/Category")
public class CategoryEJB implements Category {
    @PersistenceContext(unitName = "bo")
    EntityManager em;

    @Override
    public TbCategory getCategory(final long id) {
        return em.find(TbCategory.class, id);
    }

    @Override
    public void removeCategory(final TbCategory cat) {
        // A new wrapper per call, bound to the injected entity manager.
        // The boolean result is discarded, so a failed delete is not reported to the caller.
        new ObjectEM(em).delete(cat);
    }

    @Override
    public void addCategory(final TbCategory cat) {
        // A failed create is likewise silent.
        new ObjectEM(em).create(cat);
    }

    @Override
    public void updateCategory(final TbCategory cat) {
        // A failed update is likewise silent.
        new ObjectEM(em).update(cat);
    }

    @Override
    public List<TbCategory> getCategories() {
        // Built per call: a query made in an earlier call's persistence context is closed with it.
        return (List<TbCategory>) em.createQuery("FROM TbCategory x").getResultList();
    }
}
