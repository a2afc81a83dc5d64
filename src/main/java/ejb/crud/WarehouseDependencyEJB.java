/*
 * Manages warehouse dependency records: it lists them sorted by name, adds a new one after
 * checking that its uppercased name is not already taken, and renames an existing one. Names are
 * always stored uppercased. Writes go through an ObjectEM built on the injected entity manager.
 * Each write, whether it succeeds or fails, is recorded through the injected Log bean together
 * with the caller's ip and user id.
 */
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
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbWarehouseDependency;

@Stateless(mappedName = "ejb/WarehouseDependency")
public class WarehouseDependencyEJB implements WarehouseDependency {

	/* ************** Atributes *********** */

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * Reassigned with a new ObjectEM over the current entity manager on each write call, just
	 * before it is used.
	 */
	private ObjectEM emObj;

	public WarehouseDependencyEJB() {
		super();
	}

	public boolean editDependency(Long dependencyId, String dependency, String ip, Long creationUser) {
		try {
			// find gives null for an unknown id, so the next getter throws NullPointerException;
			// the catch below then makes the method return false. The old name is read before the
			// setter so that the log entry can show it.
			TbWarehouseDependency wh = this.em.find(TbWarehouseDependency.class, dependencyId);

			String old = wh.getWarehouseDependencyName();
			wh.setWarehouseDependencyName(dependency.toUpperCase());

			this.emObj = new ObjectEM(this.em);

			if (this.emObj.update(wh)) {
				this.log.insertLog("Editar Dependencia de Almacén | Se ha actualizado la dependencia ID: "
						+ wh.getWarehouseDependencyId() + ". Antes: " + old + ".", LogReference.WAREHOUSEDEPENDENCY,
						LogAction.UPDATE, ip, creationUser);
				return true;
			} else {
				this.log.insertLog("Editar Dependencia de Almacén | No Se ha podido actualizar ID: "
						+ wh.getWarehouseDependencyId() + " a : " + dependency + ".",
						LogReference.WAREHOUSEDEPENDENCY, LogAction.UPDATEFAIL, ip, creationUser);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseDependencyEJB.editDependency. ] ");
			e.printStackTrace();
		}
		// Reached on a failed update or on any exception; only a successful update returns true.
		return false;
	}

	public List<TbWarehouseDependency> getWarehouseDependecy() {
		List<TbWarehouseDependency> list = new ArrayList<TbWarehouseDependency>();
		try {
			Query q = this.em.createQuery("SELECT wd FROM TbWarehouseDependency wd ORDER BY wd.warehouseDependencyName");

			for (Object obj : q.getResultList()) {
				list.add((TbWarehouseDependency) obj);
			}

			return list;

		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseDependencyEJB.getWarehouseDependecy. ] ");
			e.printStackTrace();
		}

		// After an exception the list is still returned with whatever was added before the
		// failure, so callers never get null.
		return list;
	}

	/**
	 * Returns 0 when the dependency is created and -1 when a row with the same uppercased name
	 * already exists. Returns null when creation fails, or when the lookup throws anything other
	 * than NoResultException, such as NonUniqueResultException for duplicate names. Example:
	 * inserting "bodega" while "BODEGA" exists returns -1.
	 */
	public Long insertDependency(String dependency, String ip, Long creationUser) {
		try {

			/* Valida que el nombre de dependencia no esté repetido. */
			Query q = this.em
					.createQuery("SELECT wd FROM TbWarehouseDependency wd WHERE wd.warehouseDependencyName = ?1");

			q.setParameter(1, dependency.toUpperCase());

			q.getSingleResult();

		} catch (NoResultException e) {
			TbWarehouseDependency wd = new TbWarehouseDependency();

			wd.setWarehouseDependencyName(dependency.toUpperCase());

			this.emObj = new ObjectEM(this.em);

			if (this.emObj.create(wd)) {
				this.log.insertLog(
						"Creación de Dependencia de Alamcén | Se ha creado la dependencia ID: "
								+ wd.getWarehouseDependencyId() + ".",
						LogReference.WAREHOUSEDEPENDENCY, LogAction.CREATE, ip, creationUser);
				return 0L;
			} else {
				this.log.insertLog(
						"Creación de Dependencia de Alamcén | No se pudo crear la  dependencia:  " + dependency + ".",
						LogReference.WAREHOUSEDEPENDENCY, LogAction.CREATEFAIL, ip, creationUser);
				return null;
			}
		} catch (Exception e) {
			System.out.println(" [ Error en WarehouseDependencyEJB.insertDependency. ] ");
			e.printStackTrace();
			return null;
		}

		// Reached only when the lookup found an existing row with this name.
		return -1L;
	}

}
