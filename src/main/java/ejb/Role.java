/*
 * Declares the remote operations for roles, role types and the roles held by users. Results come
 * back as TbRole and TbTypeRole entities or as UsrRole views, and the create and update operations
 * report their outcome as a boolean.
 */
package ejb;

import java.math.BigDecimal;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbRole;
import jpa.TbTypeRole;

import util.UsrRole;

@Remote
public interface Role
{
public boolean createRole (String name, Long typeRoleId);

public boolean updateRole(Long roleId,String name,Long typeRoleId);

public List<TbRole> getAllRoles();

public List<UsrRole> getUsrRole(long idUser);

public boolean updateUserRole(List<UsrRole> roles, long usrId);

public boolean checkIfAnyUserRole(List<UsrRole> roles,long idUser);

public boolean createUserRole(Long roleId, String name);
public boolean validateUserRole(long roleId,long idUser);

public boolean isClient(Long userId);
/**
 * createUserRole is overloaded: the other form names the user by a String, while this one takes a
 * primitive long id, so a null user id cannot be passed.
 */
public boolean createUserRole(Long roleId, long usrId);
public List<TbRole>getAllRoles2();

public List<TbTypeRole>getTypeRoleList();
public List<TbRole>getTypeRoleClientList();
public boolean existRoleI(String name);
public boolean existRoleU(Long roleId,String name);
public boolean createUserRoleMaster(long refUserId, long roleId, String code, long masterUserId);
/**
 * The count comes back as a BigDecimal rather than a long.
 */
public BigDecimal getCountRoles();
public List<UsrRole> getCreateUsrRole(long idUser);
}
