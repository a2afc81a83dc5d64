package ejb;

import crud.ObjectEM;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbRole;
import jpa.TbTypeRole;

import util.UsrRole;

/**
 * Stateless bean for roles (TB_ROLE, each of a TB_TYPE_ROLE type) and the roles each user
 * holds (RE_USER_ROLE). Role type 1 is internal; types 2 and 3 are the client types, as in
 * PermissionEJB.
 */
@Stateless(mappedName = "ejb/Role")
public class RoleEJB implements Role {
	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public boolean createRole(String name, Long typeRoleId) {
		try {
			TbRole role = new TbRole();
			role.setRoleName(name);
			role.setTbTypeRole(em.find(TbTypeRole.class, typeRoleId));
			return new ObjectEM(em).create(role);
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.createRole ] ");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * False when the role does not exist or the update fails.
	 */
	@Override
	public boolean updateRole(Long roleId, String name, Long typeRoleId) {
		try {
			TbRole role = em.find(TbRole.class, roleId);
			role.setRoleName(name);
			role.setTbTypeRole(em.find(TbTypeRole.class, typeRoleId));
			return new ObjectEM(em).update(role);
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.updateRole ] ");
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<TbRole> getAllRoles() {
		return getRoles("SELECT r FROM TbRole r ORDER BY r.roleName");
	}

	/**
	 * The internal roles (type 1).
	 */
	@Override
	public List<TbRole> getAllRoles2() {
		return getRoles("SELECT r FROM TbRole r WHERE r.tbTypeRole.typeRoleId = 1 ORDER BY r.roleName");
	}

	/**
	 * The roles of the client types (2 and 3).
	 */
	@Override
	public List<TbRole> getTypeRoleClientList() {
		return getRoles("SELECT r FROM TbRole r WHERE r.tbTypeRole.typeRoleId IN (2, 3) ORDER BY r.roleName");
	}

	@Override
	public List<TbTypeRole> getTypeRoleList() {
		return (List<TbTypeRole>) em.createQuery("SELECT t FROM TbTypeRole t ORDER BY t.typeRoleId").getResultList();
	}

	/**
	 * True when a role already has this name, whatever its case (before an insert).
	 */
	@Override
	public boolean existRoleI(String name) {
		return count(em.createQuery("SELECT COUNT(r) FROM TbRole r WHERE UPPER(r.roleName) = ?1")
				.setParameter(1, name.toUpperCase())) > 0;
	}

	/**
	 * True when another role than roleId already has this name (before an update).
	 */
	@Override
	public boolean existRoleU(Long roleId, String name) {
		return count(em.createQuery("SELECT COUNT(r) FROM TbRole r WHERE UPPER(r.roleName) = ?1 AND r.roleId <> ?2")
				.setParameter(1, name.toUpperCase()).setParameter(2, roleId)) > 0;
	}

	@Override
	public BigDecimal getCountRoles() {
		return (BigDecimal) em.createNativeQuery("SELECT count(*) FROM tb_role").getSingleResult();
	}

	/**
	 * Every role, marked active when the user holds it.
	 */
	@Override
	public List<UsrRole> getUsrRole(long idUser) {
		return toUsrRoles(getAllRoles(), idUser, true);
	}

	/**
	 * The roles the user may give to a user it creates: the client roles when it is a client, the
	 * internal roles otherwise; none marked active.
	 */
	@Override
	public List<UsrRole> getCreateUsrRole(long idUser) {
		return toUsrRoles(isClient(idUser) ? getTypeRoleClientList() : getAllRoles2(), idUser, false);
	}

	/**
	 * Gives the user the roles marked active that it lacks and takes away the held ones marked
	 * inactive. False when any of them fails.
	 */
	@Override
	public boolean updateUserRole(List<UsrRole> roles, long usrId) {
		boolean result = true;
		for (UsrRole usrRole : roles) {
			try {
				Long roleId = usrRole.getRole().getRoleId();
				boolean held = validateUserRole(roleId, usrId);
				if (usrRole.isActive() && !held) {
					result &= createUserRole(roleId, usrId);
				} else if (!usrRole.isActive() && held) {
					result &= em.createNativeQuery("DELETE FROM re_user_role WHERE user_id = ?1 AND role_id = ?2")
							.setParameter(1, usrId).setParameter(2, roleId).executeUpdate() > 0;
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * True when at least one entry of the list would change the user's roles.
	 */
	@Override
	public boolean checkIfAnyUserRole(List<UsrRole> roles, long idUser) {
		for (UsrRole usrRole : roles) {
			if (usrRole.isActive() != validateUserRole(usrRole.getRole().getRoleId(), idUser)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the role to the user with this user code. False when no such user exists.
	 */
	@Override
	public boolean createUserRole(Long roleId, String name) {
		try {
			return em.createNativeQuery("INSERT INTO re_user_role (user_id, role_id) SELECT user_id, ?1 FROM tb_system_user WHERE user_code = ?2")
					.setParameter(1, roleId).setParameter(2, name).executeUpdate() > 0;
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.createUserRole ] ");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Gives the role to the user. False when the user already holds it.
	 */
	@Override
	public boolean createUserRole(Long roleId, long usrId) {
		try {
			if (validateUserRole(roleId, usrId)) {
				return false;
			}
			return em.createNativeQuery("INSERT INTO re_user_role (user_id, role_id) VALUES (?1, ?2)")
					.setParameter(1, usrId).setParameter(2, roleId).executeUpdate() > 0;
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.createUserRole ] ");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Gives the role to the user refUserId, whose code must be the one given, and makes
	 * masterUserId its master user. False when no user has that id and code.
	 */
	@Override
	public boolean createUserRoleMaster(long refUserId, long roleId, String code, long masterUserId) {
		try {
			int updated = em.createNativeQuery("UPDATE tb_system_user SET system_user_master_id = ?1 WHERE user_id = ?2 AND user_code = ?3")
					.setParameter(1, masterUserId).setParameter(2, refUserId).setParameter(3, code).executeUpdate();
			return updated > 0 && createUserRole(roleId, refUserId);
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.createUserRoleMaster ] ");
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean validateUserRole(long roleId, long idUser) {
		return count(em.createNativeQuery("SELECT count(*) FROM re_user_role WHERE role_id = ?1 AND user_id = ?2")
				.setParameter(1, roleId).setParameter(2, idUser)) > 0;
	}

	/**
	 * True when the user holds a client role (constant.Role PREENROLLED or CLIENT).
	 */
	@Override
	public boolean isClient(Long userId) {
		return count(em.createNativeQuery("SELECT count(*) FROM re_user_role WHERE user_id = ?1 AND role_id IN (?2, ?3)")
				.setParameter(1, userId).setParameter(2, constant.Role.PREENROLLED.getId())
				.setParameter(3, constant.Role.CLIENT.getId())) > 0;
	}

	private List<UsrRole> toUsrRoles(List<TbRole> roles, long idUser, boolean markHeld) {
		List<UsrRole> list = new ArrayList<UsrRole>();
		for (TbRole role : roles) {
			list.add(new UsrRole(role, markHeld && validateUserRole(role.getRoleId(), idUser)));
		}
		return list;
	}

	// After a query failure the list collected so far is returned.
	private List<TbRole> getRoles(String jpql) {
		List<TbRole> list = new ArrayList<TbRole>();
		try {
			for (Object obj : em.createQuery(jpql).getResultList()) {
				list.add((TbRole) obj);
			}
		} catch (Exception e) {
			System.out.println(" [ Error en RoleEJB.getRoles ] ");
			e.printStackTrace();
		}
		return list;
	}

	private long count(Query q) {
		return ((Number) q.getSingleResult()).longValue();
	}
}
