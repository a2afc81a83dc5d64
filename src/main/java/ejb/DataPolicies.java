/*
 * Remote contract for data-policy texts and permissions: reading and creating HTML text entries by
 * ID, checking whether a permission is absent, and creating one.
 */
package ejb;

import javax.ejb.Remote;

@Remote
public interface DataPolicies {

public String getTextHTML(Long id);

public String setCreateTXT(Long privilegeId, String chaPerName, String chaPerText, Long idUser);	
	
public boolean getNotExistsPermission(Long id);

public void setCreatesPermission(Long idPermissionId, Long adminId, Long accountId, String nombre, boolean state,Long referenceTypeId);

public Long getIdHTML(long id);

}
