/*
 * Maps RE_ROLE_OPTION_ACTION, tying a TbRole to a ReOptionAction row, so a role is linked to an
 * option-action pair rather than to an option or an action on its own. Both ends are set through
 * setters, and nothing can be read back through this class.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RE_ROLE_OPTION_ACTION")
public class ReRoleOptionAction implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ROLE_OPTION_ACTION_ID")
    private Long roleOptionActionId;

    @ManyToOne
    @JoinColumn(name = "ROLE_ID")
    private TbRole tbRole;

    @ManyToOne
    @JoinColumn(name = "OPTION_ACTION_ID")
    private ReOptionAction reOptionAction;

    public void setTbRole(TbRole tbRole) {
        this.tbRole = tbRole;
    }

    public void setReOptionAction(ReOptionAction reOptionAction) {
        this.reOptionAction = reOptionAction;
    }
}
