/*
 * Maps TB_PASS_QUESTION rows made of a description, a timestamp and a many-to-one link to
 * TbQuestionType through QUESTION_TYPE_ID. The key is generated by the database, while the other
 * three fields have setters, so callers fill an instance with the setters and then persist it.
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
@Table(name = "TB_PASS_QUESTION")
public class TbPassQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PASS_QUESTION_ID")
    private Long passQuestionId;

    @Column(name = "PASS_QUEST_DESC")
    private String passQuestDesc;

    @Column(name = "PASS_QUEST_DATE")
    private Timestamp passQuestDate;

    /**
     * Despite its id-style name this field holds the whole TbQuestionType entity; JPA loads
     * many-to-one links eagerly by default, and a null value writes NULL to QUESTION_TYPE_ID.
     */
    @ManyToOne
    @JoinColumn(name = "QUESTION_TYPE_ID")
    private TbQuestionType questionTypeId;

    public Long getPassQuestionId() {
        return passQuestionId;
    }

    public String getPassQuestDesc() {
        return passQuestDesc;
    }

    public void setPassQuestDesc(String passQuestDesc) {
        this.passQuestDesc = passQuestDesc;
    }

    public Timestamp getPassQuestDate() {
        return passQuestDate;
    }

    public void setPassQuestDate(Timestamp passQuestDate) {
        this.passQuestDate = passQuestDate;
    }

    public TbQuestionType getQuestionTypeId() {
        return questionTypeId;
    }

    /**
     * No cascade is declared, so the TbQuestionType passed here must already exist in the
     * database; JPA does not insert it along with this row.
     */
    public void setQuestionTypeId(TbQuestionType questionTypeId) {
        this.questionTypeId = questionTypeId;
    }
}
