package util;

import java.io.Serializable;

import jpa.TbRole;

/**
 * A role and whether the user holds it, as Role reads and writes a user's roles; the counterpart
 * of Permission for option-actions.
 */
public class UsrRole implements Serializable {
    private static final long serialVersionUID = 1L;

    private TbRole role;
    private boolean active;

    public UsrRole(TbRole role, boolean active) {
        this.role = role;
        this.active = active;
    }

    public TbRole getRole() {
        return role;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
