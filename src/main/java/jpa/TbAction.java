/*
 * Maps TB_ACTION, a named action with a database-generated key; ReOptionAction links these actions
 * to options.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_ACTION")
public class TbAction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY: the database assigns the key on insert, and getActionId returns null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ACTION_ID")
    private Long actionId;

    /**
     * Only the name can be changed; the key has a getter but no setter.
     */
    @Column(name = "ACTION_NAME")
    private String actionName;

    public String getActionName() {
        return actionName;
    }

    public Long getActionId() {
        return actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
