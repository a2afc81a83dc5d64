/*
 * Remote interface whose single operation, createTimer, takes no arguments.
 */
package ejb.email;

import javax.ejb.Remote;

@Remote
public interface TimerEmailTransaction {
    void createTimer( );
}
