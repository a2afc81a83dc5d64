package ejb;

import java.util.List;

import javax.ejb.Remote;

import util.OptionActions;

@Remote
public interface Permission {
	/**
	 * util.Permission is fully qualified because this interface itself is named Permission.
	 */
	public List<util.Permission> getPermissionByRole(long roleId);
	public boolean updatePermission(List<util.Permission> lcp, long idRole);
	public List<util.Permission> getPermissionByUser(long userId);
	public List<OptionActions> getOpctionAction(long optionId);
	
	public List<OptionActions> getOpctionActionPrev(String optionKey);
}
