/*
 * Read-only lookup of TB_COMPANY_TYPE rows, each a generated id with a description. TbCompany
 * points here through its COMPANY_TYPE_ID column.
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
@Table(name = "TB_COMPANY_TYPE")
public class TbCompanyType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "COMPANY_TYPE_ID")
    private Long companyTypeId;

    /**
     * No setter exists, so descriptions change in the database and not through this class.
     */
    @Column(name = "COMPANY_TYPE_DESCRIPTION")
    private String companyTypeDescription;

    public Long getCompanyTypeId() {
        return companyTypeId;
    }

    public String getCompanyTypeDescription() {
        return companyTypeDescription;
    }
}
