/*
 * Stateless bean that reads system parameter rows through JPA and checks candidate values for
 * them. The lookups return the stored value string, or null when nothing matches. The validators
 * return an empty string for an acceptable value and an error message otherwise.
 */
package ejb;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbSystemParameter;

@Stateless (mappedName = "ejb/SystemParameters")
public class SystemParametersEJB implements SystemParameters
{
    @PersistenceContext (unitName = "bo")
    private EntityManager em;
    
    public String getParameterValueById(Long idParameter)
    {
    try
    {
        TbSystemParameter tsp = em.find(TbSystemParameter.class, idParameter);               
        // em.find yields null for an unknown id; throwing here sends that case into the catch, so
        // the caller receives null.
        if (tsp == null) throw new NoResultException();
        return tsp.getSystemParameterValue();            
    }    
    catch (NoResultException n)
    {
        System.out.println("Error en SystemParametersEJB."+"getParameterValueById"); 
        n.printStackTrace();
        return null;
    }        
    }

	@Override
	public String validateVigParameter(String valueParameter) {
		String msj = "";
		
		TbSystemParameter tsp1 = em.find(TbSystemParameter.class, 21L);               
		String valueP1 = tsp1.getSystemParameterValue();
		
		// Both values are parsed as longs, so non-numeric text throws NumberFormatException to the
		// caller; if row 21 holds 30, input 29 passes and input 30 gets the message.
		if (Long.parseLong(valueP1) <= Long.parseLong(valueParameter))
			msj = "El valor de éste parámetro debe ser inferior al parámetro 21 el cual es de "+valueP1+" días";
		
		return msj;
	}
	
	@Override
	public String minimumResponses(int valueParameter) {
		String msj = "";
		
		// Accepts 0 through 4 inclusive; -1 or 5 gets the message.
		if (valueParameter < 0 || valueParameter > 4)
			msj = "El valor de éste parámetro debe ser mínimo 0 y máximo 4 preguntas válidas de seguridad.";
				
		return msj;
	}
	
@Override
public List<TbSystemParameter> getListPath() {
	List<TbSystemParameter> list = new ArrayList<TbSystemParameter>(); 
	try {
		Query q = em.createQuery("SELECT sp FROM TbSystemParameter sp WHERE systemParameterId IN (28,29) ORDER BY systemParameterName ASC ");
		for(Object obj : q.getResultList()){
			list.add((TbSystemParameter)obj);
		}
		return list;
	} catch (Exception e) {
		System.out.println(" [ Error en SystemParametersEJB."+"getListPath. ] ");
		e.printStackTrace();
	}
	// Reached only after an exception and returns the rows added so far, never null.
	return list;
	}

	public String getParameterName(String typePath) {
		try {
			Query q = em.createQuery("SELECT p FROM TbSystemParameter p WHERE p.systemParameterName =?1 ");
			q.setParameter(1, typePath);
			// Returns the value, not the name, of the row whose name equals typePath; zero or
			// several matches make getSingleResult throw, and the catch then returns null.
			TbSystemParameter tsp = (TbSystemParameter)q.getSingleResult();
			return tsp.getSystemParameterValue();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(" [  Error en SystemParametersEJB."+"getParameterName. ] ");
			return null;
		}
	}

}
