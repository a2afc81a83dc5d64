package ejb;

import javax.ejb.Remote;

/**
 * Remote interface with one operation that returns the service data as a String.
 */
@Remote
public interface WSBeanRemote{
    
    /**
     * @return the data for the service
     */
    public String getService(String server);
    
}
