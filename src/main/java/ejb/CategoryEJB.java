package ejb;

import crud.ObjectEM;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbCategory;

@Stateless(mappedName = "ejb/Category")
public class CategoryEJB implements Category {
    @PersistenceContext(unitName = "bo")
    EntityManager em;

    private Query allCategories;

    @PostConstruct
    public void init() {
        // Built once per instance after injection and reused on every call to getCategories.
        allCategories = em.createQuery("FROM TbCategory x");
    }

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
        return (List<TbCategory>) allCategories.getResultList();
    }
}
