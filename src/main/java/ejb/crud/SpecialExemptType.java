/*
 * Declares the remote EJB contract for special exempt types: two listing methods and an insert
 * that returns a Long.
 */
package ejb.crud;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbSpecialExemptType;

@Remote
public interface SpecialExemptType {
    public List<TbSpecialExemptType> getEspecialExemptTypes();
    public Long insertTbSpecialExemptType(String code, String parameterDescription, Long typeId, Long userId);
    public List<TbSpecialExemptType> getExemptTypes();
}
