package util;

import java.io.Serializable;

/**
 * An attachment of a mail definition. Nothing in the tree reads or fills it yet.
 */
public class AttachmentDef implements Serializable {
    private static final long serialVersionUID = 1L;
}
