/*
 * Immutable holder of one user listed under a client. The constructor sets all five fields, and
 * only getters read them.
 */
package util;

import java.io.Serializable;

/**
 * A user registered under a client (its master), as listed by User.getLisClientsDB.
 */
public class ClientsDB implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String userCode;
    private String userName;
    private String userEmail;
    /**
     * Holds state text, not an id.
     */
    private String userState;

    /**
     * Positional arguments: userCode, userName, userEmail and userState are all Strings, so an
     * order slip compiles silently.
     */
    public ClientsDB(Long userId, String userCode, String userName, String userEmail, String userState) {
        this.userId = userId;
        this.userCode = userCode;
        this.userName = userName;
        this.userEmail = userEmail;
        this.userState = userState;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserState() {
        return userState;
    }
}
