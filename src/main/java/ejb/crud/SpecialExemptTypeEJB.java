package ejb.crud;

import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbSpecialExemptType;

/**
 * Stateless bean for the exempt types: an exempt type has no typeId, and each special exempt type
 * names in typeId the exempt type it belongs to. Codes are stored upper-cased.
 */
@Stateless(mappedName = "ejb/SpecialExemptType")
public class SpecialExemptTypeEJB implements SpecialExemptType {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	public List<TbSpecialExemptType> getEspecialExemptTypes() {
		return getList("SELECT st FROM TbSpecialExemptType st WHERE st.typeId IS NOT NULL ORDER BY st.code");
	}

	public List<TbSpecialExemptType> getExemptTypes() {
		return getList("SELECT st FROM TbSpecialExemptType st WHERE st.typeId IS NULL ORDER BY st.code");
	}

	/**
	 * Returns 0 when created, -1 when the code already exists, and null when creation fails.
	 */
	public Long insertTbSpecialExemptType(String code, String parameterDescription, Long typeId, Long userId) {
		try {
			Query q = this.em.createQuery("SELECT COUNT(st) FROM TbSpecialExemptType st WHERE st.code = ?1");
			q.setParameter(1, code.toUpperCase());
			if (((Number) q.getSingleResult()).longValue() > 0) {
				return -1L;
			}
			TbSpecialExemptType st = new TbSpecialExemptType();
			st.setCode(code.toUpperCase());
			st.setParameterDescription(parameterDescription);
			st.setTypeId(typeId);

			if (new ObjectEM(this.em).create(st)) {
				this.log.insertLog("Creación de Tipo de Exento Especial | Se ha creado el tipo ID: " + st.getSpecialExemptTypeId() + ".",
						LogReference.SPECIALEXEMPTTYPE, LogAction.CREATE, null, userId);
				return 0L;
			}
			this.log.insertLog("Creación de Tipo de Exento Especial | No se pudo crear el tipo: " + code + ".",
					LogReference.SPECIALEXEMPTTYPE, LogAction.CREATEFAIL, null, userId);
		} catch (Exception e) {
			System.out.println(" [ Error en SpecialExemptTypeEJB.insertTbSpecialExemptType. ] ");
			e.printStackTrace();
		}
		return null;
	}

	// Never returns null: on error the list holds the rows read so far.
	private List<TbSpecialExemptType> getList(String jpql) {
		List<TbSpecialExemptType> list = new ArrayList<TbSpecialExemptType>();
		try {
			for (Object obj : this.em.createQuery(jpql).getResultList()) {
				list.add((TbSpecialExemptType) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en SpecialExemptTypeEJB.getList. ] ");
			e.printStackTrace();
		}
		return list;
	}
}
