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
        TbCategory cat = em.find(TbCategory.class, id);
        return cat;
    }

    @Override
    public void removeCategory(final TbCategory cat) {
        // A new wrapper per call, bound to the injected entity manager.
        ObjectEM obj = new ObjectEM(em);
        // The boolean result is discarded, so a failed delete is not reported to the caller.
        obj.delete(cat);
    }

    @Override
    public void addCategory(final TbCategory cat) {
        ObjectEM obj = new ObjectEM(em);
        // A failed create is likewise silent.
        obj.create(cat);
    }

    @Override
    public void updateCategory(final TbCategory cat) {
        ObjectEM obj = new ObjectEM(em);
        // A failed update is likewise silent.
        obj.update(cat);
    }

    @Override
    public List<TbCategory> getCategories() {
        // Built per call: a query made in an earlier call's persistence context is closed with it.
        return (List<TbCategory>) em.createQuery("FROM TbCategory x").getResultList();
    }
}
