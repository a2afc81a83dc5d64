/*
 * Maps TB_QUESTION_TYPE to an entity with only a generated key; TbPassQuestion links to it through
 * QUESTION_TYPE_ID.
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
@Table(name = "TB_QUESTION_TYPE")
public class TbQuestionType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert, so it stays null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "QUESTION_TYPE_ID")
    private Long questionTypeId;

    public Long getQuestionTypeId() {
        return questionTypeId;
    }
}
