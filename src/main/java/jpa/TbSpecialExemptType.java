/*
 * Maps TB_SPECIAL_EXEMPT_TYPE rows made of a string code, a parameter description and a numeric
 * TYPE_ID under a generated key. Every field except the key can be set before persisting.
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
@Table(name = "TB_SPECIAL_EXEMPT_TYPE")
public class TbSpecialExemptType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "SPECIAL_EXEMPT_TYPE_ID")
    private Long specialExemptTypeId;

    /**
     * No uniqueness is declared here for the code, so two rows can share one unless the database
     * forbids it.
     */
    @Column(name = "CODE")
    private String code;

    @Column(name = "PARAMETER_DESCRIPTION")
    private String parameterDescription;

    /**
     * TYPE_ID is a plain Long, not an association, so no related entity is loaded and nothing here
     * checks that the row it names exists.
     */
    @Column(name = "TYPE_ID")
    private Long typeId;

    public Long getSpecialExemptTypeId() {
        return specialExemptTypeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParameterDescription() {
        return parameterDescription;
    }

    public void setParameterDescription(String parameterDescription) {
        this.parameterDescription = parameterDescription;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
}
