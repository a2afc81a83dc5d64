package util;

import java.io.Serializable;

/**
 * A client's data as listed by User.getAllInfoClients and getInfoClientsByFilters. Nothing in the
 * tree reads or fills it yet.
 */
public class AllInfoClient implements Serializable {
    private static final long serialVersionUID = 1L;
}
