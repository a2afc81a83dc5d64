/*
 * Read-only JPA entity over TB_EMAIL_PARAMETERS. Each row holds a named parameter with an
 * abbreviation, a replacement string, a demo value, and references to a field and a table by name.
 * There are only getters and the key comes from an IDENTITY column, so Java code can read rows but
 * cannot set any column through this class.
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
@Table(name = "TB_EMAIL_PARAMETERS")
public class TbEmailParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "EMAIL_PARAMETERS_ID")
    private Long emailParametersId;

    @Column(name = "EMAIL_PARAMETERS_NAME")
    private String emailParametersName;

    @Column(name = "EMAIL_PARAMETERS_ABBREVIATION")
    private String emailParametersAbbreviation;

    @Column(name = "EMAIL_PARAMETERS_REPLACE")
    private String emailParametersReplace;

    @Column(name = "EMAIL_PARAMETERS_DEMO")
    private String emailParametersDemo;

    /**
     * The field and table references are plain strings, not mapped relations, so JPA does not
     * check that the named field or table exists.
     */
    @Column(name = "EMAIL_PARAMETERS_FIELD_REF")
    private String emailParametersFieldRef;

    @Column(name = "EMAIL_PARAMETERS_TABLE_REF")
    private String emailParametersTableRef;

    public Long getEmailParametersId() {
        return emailParametersId;
    }

    public String getEmailParametersName() {
        return emailParametersName;
    }

    public String getEmailParametersAbbreviation() {
        return emailParametersAbbreviation;
    }

    public String getEmailParametersReplace() {
        return emailParametersReplace;
    }

    public String getEmailParametersDemo() {
        return emailParametersDemo;
    }

    public String getEmailParametersFieldRef() {
        return emailParametersFieldRef;
    }

    public String getEmailParametersTableRef() {
        return emailParametersTableRef;
    }
}
