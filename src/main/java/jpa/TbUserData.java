/*
 * Maps a row of TB_USER_DATA holding contact and company details for a TbSystemUser. The details
 * are an office name, phones, names, email, address, city, company name, a legal representative
 * number, a code type, a file number and an account id. The user and the code type are eager
 * foreign-key relations, and the rest are plain columns. Setters cover most contact fields, but
 * company name, legal representative, userDataPhone2 and userDataCellPhone have getters only.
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
@Table(name = "TB_USER_DATA")
public class TbUserData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database on insert; null until persisted.
     */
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

    /**
     * Read through getUserDataPhone2 only; with no setter, only loaded values appear.
     */
    @Column(name = "USER_DATA_PHONE2")
    private String userDataPhone2;

    @Column(name = "USER_DATA_CELL_PHONE")
    private String userDataCellPhone;

    @Column(name = "USER_DATA_FIRST_NAME")
    private String userDataFirstName;

    @Column(name = "USER_DATA_LAST_NAME")
    private String userDataLastName;

    @Column(name = "USER_DATA_EMAIL")
    private String userDataEmail;

    @Column(name = "USER_DATA_ADDRESS")
    private String userDataAddress;

    @Column(name = "USER_DATA_CITY")
    private String userDataCity;

    @Column(name = "USER_DATA_COMPANY_NAME")
    private String userDataCompanyName;

    /**
     * Stored as a Long, not as a relation to another entity, unlike tbSystemUser and tbCodeType.
     */
    @Column(name = "USER_DATA_LEGAL_REPRESENTATIVE")
    private Long userDataLegalRepresentative;

    /**
     * Uses the same column name as CODE_TYPE_ID in TbSystemUser but lives in its own table, so the
     * two values are held separately.
     */
    @ManyToOne
    @JoinColumn(name = "CODE_TYPE_ID")
    private TbCodeType tbCodeType;

    /**
     * A bare number; nothing in this class resolves it to stored content.
     */
    @Column(name = "USER_DATA_FILE")
    private Long userDataFile;

    /**
     * Plain account id column, not a relation, so setAccountId does no existence check.
     */
    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    public Long getUserDataId() {
        return userDataId;
    }

    public String getUserDataOfficeName() {
        return userDataOfficeName;
    }

    public TbSystemUser getTbSystemUser() {
        return tbSystemUser;
    }

    public void setUserDataOfficeName(String userDataOfficeName) {
        this.userDataOfficeName = userDataOfficeName;
    }

    public void setTbSystemUser(TbSystemUser tbSystemUser) {
        this.tbSystemUser = tbSystemUser;
    }

    public String getUserDataPhone2() {
        return userDataPhone2;
    }

    public String getUserDataCellPhone() {
        return userDataCellPhone;
    }

    public String getUserDataFirstName() {
        return userDataFirstName;
    }

    public void setUserDataFirstName(String userDataFirstName) {
        this.userDataFirstName = userDataFirstName;
    }

    public String getUserDataLastName() {
        return userDataLastName;
    }

    public void setUserDataLastName(String userDataLastName) {
        this.userDataLastName = userDataLastName;
    }

    public String getUserDataEmail() {
        return userDataEmail;
    }

    public void setUserDataEmail(String userDataEmail) {
        this.userDataEmail = userDataEmail;
    }

    public String getUserDataPhone() {
        return userDataPhone;
    }

    public void setUserDataPhone(String userDataPhone) {
        this.userDataPhone = userDataPhone;
    }

    public String getUserDataAddress() {
        return userDataAddress;
    }

    public void setUserDataAddress(String userDataAddress) {
        this.userDataAddress = userDataAddress;
    }

    public String getUserDataCity() {
        return userDataCity;
    }

    public void setUserDataCity(String userDataCity) {
        this.userDataCity = userDataCity;
    }

    public Long getUserDataFile() {
        return userDataFile;
    }

    public void setUserDataFile(Long userDataFile) {
        this.userDataFile = userDataFile;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getUserDataCompanyName() {
        return userDataCompanyName;
    }

    public Long getUserDataLegalRepresentative() {
        return userDataLegalRepresentative;
    }

    public TbCodeType getTbCodeType() {
        return tbCodeType;
    }

    public void setTbCodeType(TbCodeType tbCodeType) {
        this.tbCodeType = tbCodeType;
    }
}
