/*
 * Reads TbColor entities through the EntityManager and hands create, update and delete to a new
 * ObjectEM wrapping the same em. The methods return nothing from those calls.
 */
package ejb;

import crud.ObjectEM;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbColor;

@Stateless(mappedName = "ejb/Color")
public class ColorEJB implements Color {
    @PersistenceContext(unitName = "bo")
    EntityManager em;

    @Override
    public TbColor getColor(final long id) {
        // Null when no color has this id.
        return em.find(TbColor.class, id);
    }

    @Override
    public void removeColor(final TbColor color) {
        new ObjectEM(em).delete(color);
    }

    @Override
    public void addColor(final TbColor color) {
        new ObjectEM(em).create(color);
    }

    @Override
    public List<TbColor> getColors() {
        return (List<TbColor>) em.createQuery("FROM TbColor x").getResultList();
    }

    @Override
    public void updateColor(final TbColor color) {
        new ObjectEM(em).update(color);
    }
}
