/*
 * Remote interface that returns a text value looked up by a Long id.
 */
package ejb;

import javax.ejb.Remote;

@Remote
public interface ProcessAgreementChannel {
	public String getParameterValueById(Long id);
}
