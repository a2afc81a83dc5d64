/*
 * Maps RE_QUESTION_RESPONSE, linking a TbResponse, a TbPassQuestion and a TbSystemUser, with a
 * relation date and a state. The class has setters for every field except the generated key and no
 * getters at all, so it serves to build and persist new rows.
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
@Table(name = "RE_QUESTION_RESPONSE")
public class ReQuestionResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IDENTITY); no accessor exposes it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "QUESTION_RESPONSE_ID")
    private Long questionResponseId;

    @ManyToOne
    @JoinColumn(name = "RESPONSE_ID")
    private TbResponse responseId;

    @ManyToOne
    @JoinColumn(name = "PASS_QUESTION_ID")
    private TbPassQuestion passQuestionId;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    @Column(name = "DATE_RELATION")
    private Timestamp dateRelation;

    /**
     * Long state code, stored as given; the class does not check its value.
     */
    @Column(name = "STATE_RELATION")
    private Long stateRelation;

    public void setResponseId(TbResponse responseId) {
        this.responseId = responseId;
    }

    public void setPassQuestionId(TbPassQuestion passQuestionId) {
        this.passQuestionId = passQuestionId;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }

    public void setDateRelation(Timestamp dateRelation) {
        this.dateRelation = dateRelation;
    }

    public void setStateRelation(Long stateRelation) {
        this.stateRelation = stateRelation;
    }
}
