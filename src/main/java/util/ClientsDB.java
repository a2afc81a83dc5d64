package util;

import java.io.Serializable;

/**
 * A client as listed by User.getLisClientsDB. Nothing in the tree reads or fills it yet.
 */
public class ClientsDB implements Serializable {
    private static final long serialVersionUID = 1L;
}
