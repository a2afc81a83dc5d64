/*
 * Read-only JPA entity for TB_MUNICIPALITY that gives each municipality a generated key, a name
 * and its TbDepartment.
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
@Table(name = "TB_MUNICIPALITY")
public class TbMunicipality implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "MUNICIPALITY_ID")
    private Long municipalityId;

    @Column(name = "MUNICIPALITY_NAME")
    private String municipalityName;

    @ManyToOne
    @JoinColumn(name = "DEPARTMENT_ID")
    private TbDepartment tbDepartment;

    public Long getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public TbDepartment getTbDepartment() {
        return tbDepartment;
    }
}
