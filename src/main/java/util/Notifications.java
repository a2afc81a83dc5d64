package util;

import java.io.Serializable;

import jpa.ReUserEmailProcess;

/**
 * A client's subscription to one e-mail process and whether it is on.
 */
public class Notifications implements Serializable {
    private static final long serialVersionUID = 1L;

    private ReUserEmailProcess userEmail;
    private boolean active;

    public Notifications(ReUserEmailProcess userEmail, boolean active) {
        this.userEmail = userEmail;
        this.active = active;
    }

    public ReUserEmailProcess getUserEmail() {
        return userEmail;
    }

    public boolean isActive() {
        return active;
    }
}
