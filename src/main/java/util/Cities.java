package util;

import java.io.Serializable;

/**
 * A city as listed by User.getCities. Nothing in the tree reads or fills it yet.
 */
public class Cities implements Serializable {
    private static final long serialVersionUID = 1L;
}
