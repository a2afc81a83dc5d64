package util;

import java.io.Serializable;

/**
 * An image as listed by Image.getImages. Nothing in the tree reads or fills it yet.
 */
public class Images implements Serializable {
    private static final long serialVersionUID = 1L;
}
