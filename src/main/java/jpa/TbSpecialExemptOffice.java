/*
 * Maps TB_SPECIAL_EXEMPT_OFFICE rows: an office abbreviation and description, three free string
 * code columns and a many-to-one link to TbWarehouseDependency. The key is generated by the
 * database and every other field has a setter, so offices can be built or edited and then
 * persisted.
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
@Table(name = "TB_SPECIAL_EXEMPT_OFFICE")
public class TbSpecialExemptOffice implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "SPECIAL_EXEMPT_OFFICE_ID")
    private Long specialExemptOfficeId;

    @Column(name = "OFFICE_ABBREVIATION")
    private String officeAbbreviation;

    @Column(name = "OFFICE_DESCRIPTION")
    private String officeDescription;

    /**
     * Many-to-one with no cascade, so the TbWarehouseDependency must already be persisted; it is
     * loaded eagerly with the office by default, and null writes NULL to WAREHOUSE_DEPENDENCY_ID.
     */
    @ManyToOne
    @JoinColumn(name = "WAREHOUSE_DEPENDENCY_ID")
    private TbWarehouseDependency tbWarehouseDependency;

    /**
     * CODE1 to CODE3 are three separate string columns that may be null in Java; this class gives
     * them no format and does not relate them to each other.
     */
    @Column(name = "CODE1")
    private String code1;

    @Column(name = "CODE2")
    private String code2;

    @Column(name = "CODE3")
    private String code3;

    public Long getSpecialExemptOfficeId() {
        return specialExemptOfficeId;
    }

    public String getOfficeAbbreviation() {
        return officeAbbreviation;
    }

    public void setOfficeAbbreviation(String officeAbbreviation) {
        this.officeAbbreviation = officeAbbreviation;
    }

    public String getOfficeDescription() {
        return officeDescription;
    }

    public void setOfficeDescription(String officeDescription) {
        this.officeDescription = officeDescription;
    }

    public TbWarehouseDependency getTbWarehouseDependency() {
        return tbWarehouseDependency;
    }

    public void setTbWarehouseDependency(TbWarehouseDependency tbWarehouseDependency) {
        this.tbWarehouseDependency = tbWarehouseDependency;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getCode3() {
        return code3;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }
}
