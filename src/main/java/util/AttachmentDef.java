package util;

import java.io.Serializable;

/**
 * An attachment of a mail definition.
 */
public class AttachmentDef implements Serializable {
    private static final long serialVersionUID = 1L;
}
