/*
 * Maps TB_REPLACEMENT_CAUSE rows made of a code and a description under a database-generated key.
 * Code and description both have setters, so causes can be created or edited and then persisted.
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
@Table(name = "TB_REPLACEMENT_CAUSE")
public class TbReplacementCause implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "REPLACEMENT_CAUSE_ID")
    private Long replacementCauseId;

    /**
     * A string code kept beside the numeric key; nothing in this class makes it unique, so a
     * lookup by code can return several rows unless the database forbids duplicates.
     */
    @Column(name = "REPLACEMENT_CAUSE_CODE")
    private String replacementCauseCode;

    @Column(name = "REPLACEMENT_CAUSE_DESCRIPTION")
    private String replacementCauseDescription;

    public Long getReplacementCauseId() {
        return replacementCauseId;
    }

    public String getReplacementCauseCode() {
        return replacementCauseCode;
    }

    public void setReplacementCauseCode(String replacementCauseCode) {
        this.replacementCauseCode = replacementCauseCode;
    }

    public String getReplacementCauseDescription() {
        return replacementCauseDescription;
    }

    public void setReplacementCauseDescription(String replacementCauseDescription) {
        this.replacementCauseDescription = replacementCauseDescription;
    }
}
