/*
 * Serializable bean linking a Long objection id and a Long account id with a java.sql.Timestamp
 * and a String state, all through plain getters and setters.
 */
package util;

import java.io.Serializable;
import java.sql.Timestamp;

public class Objections implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private Long objectionId;
    private Timestamp date;
    private Long accountId;
    private String state; 
    
    public Objections() {
        super();
    }


    /**
     * The Timestamp reference is stored as passed. Timestamp is mutable, so later changes to that
     * object show through getDate.
     */
    public void setDate(Timestamp date) {
        this.date = date;
    }

    public Timestamp getDate() {
        return date;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getAccountId() {
        return accountId;
    }

    /**
     * state is free text; no set of allowed values is checked here.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setObjectionId(Long objectionId) {
        this.objectionId = objectionId;
    }

    public Long getObjectionId() {
        return objectionId;
    }
}
