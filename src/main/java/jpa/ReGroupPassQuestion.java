/*
 * Maps RE_GROUP_PASS_QUESTION, a row that links a TbPassQuestion to a TbPassGroup, together with a
 * TbPassState, the TbSystemUser tied to the row and two timestamps. Every reference and the
 * relation date can be read and set. The modification date can only be read here, so any value it
 * has comes from the stored row.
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
@Table(name = "RE_GROUP_PASS_QUESTION")
public class ReGroupPassQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; it is read through its getter once the row exists.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "GROUP_PASS_QUESTION_ID")
    private Long groupPassQuestionId;

    /**
     * The four many-to-one fields hold whole entities although they are named as ids, and each is
     * written as the referenced key to its join column.
     */
    @ManyToOne
    @JoinColumn(name = "PASS_GROUP_ID")
    private TbPassGroup passGroupId;

    @ManyToOne
    @JoinColumn(name = "PASS_QUESTION_ID")
    private TbPassQuestion passQuestionId;

    @ManyToOne
    @JoinColumn(name = "PASS_STATE_ID")
    private TbPassState passStateId;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    @Column(name = "RELATION_DATE")
    private Timestamp relationDate;

    /**
     * The class has no setter for this column, so its value is only read back from the database.
     */
    @Column(name = "MODIFICATION_DATE")
    private Timestamp modificationDate;

    public Long getGroupPassQuestionId() {
        return groupPassQuestionId;
    }

    public TbPassGroup getPassGroupId() {
        return passGroupId;
    }

    public void setPassGroupId(TbPassGroup passGroupId) {
        this.passGroupId = passGroupId;
    }

    public TbPassQuestion getPassQuestionId() {
        return passQuestionId;
    }

    public void setPassQuestionId(TbPassQuestion passQuestionId) {
        this.passQuestionId = passQuestionId;
    }

    public TbPassState getPassStateId() {
        return passStateId;
    }

    public void setPassStateId(TbPassState passStateId) {
        this.passStateId = passStateId;
    }

    public TbSystemUser getUserId() {
        return userId;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }

    public Timestamp getRelationDate() {
        return relationDate;
    }

    public void setRelationDate(Timestamp relationDate) {
        this.relationDate = relationDate;
    }

    public Timestamp getModificationDate() {
        return modificationDate;
    }
}
