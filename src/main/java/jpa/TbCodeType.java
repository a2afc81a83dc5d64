/*
 * Read-only mapping of TB_CODE_TYPE rows that gives each generated id an abbreviation. With no
 * setters, code reads these rows and JPA writes the fields directly.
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
@Table(name = "TB_CODE_TYPE")
public class TbCodeType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CODE_TYPE_ID")
    private Long codeTypeId;

    /**
     * Returned as stored, with no case or length normalisation.
     */
    @Column(name = "CODE_TYPE_ABBREVIATION")
    private String codeTypeAbbreviation;

    public Long getCodeTypeId() {
        return codeTypeId;
    }

    public String getCodeTypeAbbreviation() {
        return codeTypeAbbreviation;
    }
}
