/*
 * Serializable pairing of a ReOptionAction with a boolean flag saying whether it is active.
 */
package util;

import java.io.Serializable;

import jpa.ReOptionAction;

public class Permission  implements Serializable {
    private static final long serialVersionUID = -3896510521529736462L;

    private ReOptionAction optAct;
    private boolean active;

    /**
     * The only constructor requires both values, so the class has no no-argument constructor.
     * optAct is stored unchecked and may be null, and both values can still be changed later
     * through the setters.
     */
    public Permission(ReOptionAction optAct, boolean active) {
        this.optAct  = optAct;
        this.active = active;
    }

    public ReOptionAction getOptAct() {
        return optAct;
    }

    public void setOptAct(ReOptionAction optAct) {
        this.optAct = optAct;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
