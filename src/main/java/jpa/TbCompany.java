/*
 * Maps a TB_COMPANY row: the NIT and name, the fideicomiso, NIT_FIDEICOMISO, NRO_CONTRATO and
 * DISCLAIMER text columns, and a many-to-one link to TbCompanyType. The key is generated by the
 * database and has no setter. Every other field is a plain accessor with no validation, so null or
 * blank values are stored as given.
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
@Table(name = "TB_COMPANY")
public class TbCompany implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "COMPANY_ID")
    private Long companyId;

    /**
     * The field spells NIT in capitals, so the accessors are getCompanyNIT and setCompanyNIT, and
     * JavaBeans introspection names the property "companyNIT".
     */
    @Column(name = "COMPANY_NIT")
    private String companyNIT;

    @Column(name = "COMPANY_NAME")
    private String companyName;

    /**
     * The default eager fetch loads the company type together with the company. COMPANY_TYPE_ID
     * holds its key, and null leaves the company without a type.
     */
    @ManyToOne
    @JoinColumn(name = "COMPANY_TYPE_ID")
    private TbCompanyType tbCompanyType;

    @Column(name = "FIDEICOMISO")
    private String fideicomiso;

    @Column(name = "NIT_FIDEICOMISO")
    private String nitFideicomiso;

    @Column(name = "NRO_CONTRATO")
    private String nroContrato;

    @Column(name = "DISCLAIMER")
    private String disclaimer;

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyNIT() {
        return companyNIT;
    }

    public void setCompanyNIT(String companyNIT) {
        this.companyNIT = companyNIT;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public TbCompanyType getTbCompanyType() {
        return tbCompanyType;
    }

    public void setTbCompanyType(TbCompanyType tbCompanyType) {
        this.tbCompanyType = tbCompanyType;
    }

    public String getFideicomiso() {
        return fideicomiso;
    }

    public void setFideicomiso(String fideicomiso) {
        this.fideicomiso = fideicomiso;
    }

    public String getNitFideicomiso() {
        return nitFideicomiso;
    }

    public void setNitFideicomiso(String nitFideicomiso) {
        this.nitFideicomiso = nitFideicomiso;
    }

    public String getNroContrato() {
        return nroContrato;
    }

    public void setNroContrato(String nroContrato) {
        this.nroContrato = nroContrato;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }
}
