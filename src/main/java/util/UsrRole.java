package util;

import java.io.Serializable;

/**
 * A user's role as read and written by Role. Nothing in the tree reads or fills it yet.
 */
public class UsrRole implements Serializable {
    private static final long serialVersionUID = 1L;
}
