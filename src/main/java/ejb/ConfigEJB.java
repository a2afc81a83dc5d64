/*
 * Lists and edits TbSystemParameter entities through JPA, and reads one parameter's value by
 * delegating to the SystemParameters bean. An edit loads the entity, overwrites its dates, decimal
 * count and textual format, and passes it to ObjectEM.update. Failures are printed and reported as
 * false or, for the list, as what was collected.
 */
package ejb;

import crud.ObjectEM;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbSystemParameter;

/**
 * Stateless bean for the maintenance of system parameters; single values are read through
 * SystemParameters.
 */
@Stateless(mappedName = "ejb/Config")
public class ConfigEJB implements Config {
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/SystemParameters")
    private SystemParameters systemParameters;

    /**
     * Every parameter ordered by name; after a query failure the list collected so far.
     */
    @Override
    public List<TbSystemParameter> getParameters() {
        List<TbSystemParameter> list = new ArrayList<TbSystemParameter>();
        try {
            // Sorted ascending by parameter name.
            Query q = em.createQuery("SELECT sp FROM TbSystemParameter sp ORDER BY sp.systemParameterName ASC");
            for (Object obj : q.getResultList()) {
                list.add((TbSystemParameter) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigEJB.getParameters. ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * False when the parameter does not exist or the update fails.
     */
    @Override
    public boolean updateParameter(Long parameterId, String initialDate, String finalDate, Long decimalCount,
            String textualFormat) {
        try {
            // find returns null for an unknown id, so the first setter throws and the catch
            // returns false.
            TbSystemParameter tsp = em.find(TbSystemParameter.class, parameterId);
            tsp.setInitialDate(initialDate);
            tsp.setFinalDate(finalDate);
            tsp.setDecimalCount(decimalCount);
            tsp.setTextualFormat(textualFormat);
            // The result is whatever ObjectEM.update reports for the changed entity.
            return new ObjectEM(em).update(tsp);
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigEJB.updateParameter. ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getParameter(Long parameterId) {
        // No local query or error handling; the value comes straight from SystemParameters.
        return systemParameters.getParameterValueById(parameterId);
    }
}
