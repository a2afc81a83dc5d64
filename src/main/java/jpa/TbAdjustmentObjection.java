/*
 * Maps TB_ADJUSTMENT_OBJECTION, an adjustment tied to one TbObjection with a value, a verifier
 * user id, a time and a state. Only the objection can be read back. The other columns have setters
 * alone, so callers use them to build and persist entries.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_ADJUSTMENT_OBJECTION")
public class TbAdjustmentObjection implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; no accessor is provided.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ADJUSTMENT_OBJECTION_ID")
    private Long adjustmentObjectionId;

    @ManyToOne
    @JoinColumn(name = "OBJECTION_ID")
    private TbObjection objectionId;

    @Column(name = "ADJUSTMENT_VALUE")
    private Long adjustmentValue;

    /**
     * Holds a user id as a plain Long rather than a TbSystemUser relation, so no join is made and
     * the id is stored as given.
     */
    @Column(name = "USER_VERIFIER_ID")
    private Long userVerifierId;

    @Column(name = "ADJUSTMENT_DATE")
    private Timestamp adjustmentDate;

    @Column(name = "ADJUSTMENT_STATE")
    private Long adjustmentState;

    public TbObjection getObjectionId() {
        return objectionId;
    }

    public void setObjectionId(TbObjection objectionId) {
        this.objectionId = objectionId;
    }

    public void setAdjustmentValue(Long adjustmentValue) {
        this.adjustmentValue = adjustmentValue;
    }

    public void setUserVerifierId(Long userVerifierId) {
        this.userVerifierId = userVerifierId;
    }

    public void setAdjustmentDate(Timestamp adjustmentDate) {
        this.adjustmentDate = adjustmentDate;
    }

    public void setAdjustmentState(Long adjustmentState) {
        this.adjustmentState = adjustmentState;
    }
}
