package ejb;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Gives other modules the value of a system parameter, read through SystemParameters.
 */
@Stateless(mappedName = "ejb/ProcessAgreementChannel")
public class ProcessAgreementChannelEJB implements ProcessAgreementChannel {
    @EJB(mappedName = "ejb/SystemParameters")
    private SystemParameters systemParameters;

    @Override
    public String getParameterValueById(Long id) {
        return systemParameters.getParameterValueById(id);
    }
}
