/*
 * Maps RE_OPTION_ACTION, which binds a TbAction to a TbOption with a state, a reference type, a
 * behavior text and an order. ReRoleOptionAction points at these rows, so a role is linked to an
 * option-action pair through this row.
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
@Table(name = "RE_OPTION_ACTION")
public class ReOptionAction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; it can only be read here, as there is no setter.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "OPTION_ACTION_ID")
    private Long optionActiontId;

    @ManyToOne
    @JoinColumn(name = "OPTION_ID")
    private TbOption optionId;

    @ManyToOne
    @JoinColumn(name = "ACTION_ID")
    private TbAction actionId;

    @Column(name = "OPTION_ACTION_STATE")
    private Long optionActionState;

    /**
     * References a TbOptActRefefenceType row by its key in OPTION_ACTION_REFERENCE; like the
     * option and the action, it is many-to-one and can be both set and read.
     */
    @ManyToOne
    @JoinColumn(name = "OPTION_ACTION_REFERENCE")
    private TbOptActRefefenceType optionActionReference;

    /**
     * Free text read through getBehavior; the class has no setter for it, nor for the order below,
     * so both come only from the stored row.
     */
    @Column(name = "BEHAVIOR")
    private String behavior;

    @Column(name = "OPTION_ACTION_ORDER")
    private Long optionActionOrder;

    public Long getOptionActiontId() {
        return optionActiontId;
    }

    public TbOption getOptionId() {
        return optionId;
    }

    public TbAction getActionId() {
        return actionId;
    }

    public Long getOptionActionState() {
        return optionActionState;
    }

    public TbOptActRefefenceType getOptionActionReference() {
        return optionActionReference;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setOptionId(TbOption optionId) {
        this.optionId = optionId;
    }

    public void setActionId(TbAction actionId) {
        this.actionId = actionId;
    }

    public void setOptionActionState(Long optionActionState) {
        this.optionActionState = optionActionState;
    }

    public void setOptionActionReference(TbOptActRefefenceType optionActionReference) {
        this.optionActionReference = optionActionReference;
    }

    public Long getOptionActionOrder() {
        return optionActionOrder;
    }
}
