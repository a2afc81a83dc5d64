/*
 * Declares remote operations that read system parameter values by id or by name, and that check
 * proposed values, returning a message string.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbSystemParameter;

@Remote
public interface SystemParameters
{
	public String getParameterValueById(Long idParameter);
	public List<TbSystemParameter> getListPath();
	public String validateVigParameter(String valueParameter);	
	public String minimumResponses(int responses);
	public String getParameterName(String typePath);
}
