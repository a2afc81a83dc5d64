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
@Table(name = "TB_USER_DATA")
public class TbUserData implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "USER_DATA_ID")
    private Long userDataId;

    @Column(name = "USER_DATA_OFFICE_NAME")
    private String userDataOfficeName;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser tbSystemUser;

    @Column(name = "USER_DATA_PHONE")
    private String userDataPhone;

    @Column(name = "USER_DATA_PHONE2")
    private String userDataPhone2;

    @Column(name = "USER_DATA_CELL_PHONE")
    private String userDataCellPhone;

    @Column(name = "USER_DATA_ADDRESS")
    private String userDataAddress;

    @Column(name = "USER_DATA_CITY")
    private String userDataCity;

    @Column(name = "USER_DATA_COMPANY_NAME")
    private String userDataCompanyName;

    @Column(name = "USER_DATA_LEGAL_REPRESENTATIVE")
    private Long userDataLegalRepresentative;

    public Long getUserDataId() {
        return userDataId;
    }

    public String getUserDataOfficeName() {
        return userDataOfficeName;
    }

    public TbSystemUser getTbSystemUser() {
        return tbSystemUser;
    }
}
