package util;

import java.io.Serializable;

/**
 * A channel as listed by ChannelI.getAllChannel. Nothing in the tree reads or fills it yet.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;
}
