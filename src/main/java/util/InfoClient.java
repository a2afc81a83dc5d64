package util;

import java.io.Serializable;

/**
 * A client found by EnrollDevice.searchClient. Nothing in the tree reads or fills it yet.
 */
public class InfoClient implements Serializable {
    private static final long serialVersionUID = 1L;
}
