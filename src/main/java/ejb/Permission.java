/*
 * Remote contract for reading and replacing role permissions, reading user permissions, and
 * listing option actions by user or reference id.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import util.OptionActions;

@Remote
public interface Permission {
	public List<util.Permission> getPermissionByRole(long roleId);
	public boolean updatePermission(List<util.Permission> permissions, long roleId);
	public List<util.Permission> getPermissionByUser(long userId);
	public List<OptionActions> getOpctionAction(long userId);
	
	public List<OptionActions> getOpctionActionPrev(String referenceId);
}
