/*
 * Maps a row of TB_SYSTEM_USER. Each row holds identity and contact fields, a code type reference
 * and a password. It also holds a numeric state with a separate previous state, plus counters and
 * timestamps for questions, userLastIntentDate, locking, password changes and creation. Field
 * annotations give the provider direct field access. Columns without setters (the id,
 * userLastIntentDate, the lock date and the old state) are therefore still loaded from the
 * database, but application code cannot change them through this class.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "TB_SYSTEM_USER")
public class TbSystemUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert; until then getUserId returns null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "USER_CODE")
    private String userCode;

    @Column(name = "USER_NAMES")
    private String userNames;

    @Column(name = "USER_SECOND_NAMES")
    private String userSecondNames;

    @Column(name = "USER_EMAIL")
    private String userEmail;

    @ManyToOne
    @JoinColumn(name = "CODE_TYPE_ID")
    private TbCodeType tbCodeType;

    /**
     * A plain numeric column, not a mapped relation, so no join or referential check happens in
     * Java when setSystemUserMasterId is called.
     */
    @Column(name = "SYSTEM_USER_MASTER_ID")
    private Long systemUserMasterId;

    /**
     * Wrapper types let these columns hold NULL; callers that unbox them must check for null
     * first.
     */
    @Column(name = "USER_COUNT_QUESTIONS")
    private Integer userCountQuestions;

    @Column(name = "USER_LAST_INTENT_DATE")
    private Timestamp userLastIntentDate;

    @Column(name = "USER_STATE")
    private Integer userState;

    /**
     * Has a getter but no setter, so its value comes only from the database.
     */
    @Column(name = "USER_STATE_OLD")
    private Integer userStateOld;

    @Column(name = "USER_LOCK_DATE")
    private Timestamp userLockDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "USER_QUESTIONS_DATE")
    private Date userQuestionsDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "USER_PWD_DATE")
    private Date userPwdDate;

    /**
     * Stored exactly as passed to setUserPassword; nothing in this class transforms the value.
     */
    @Column(name = "USER_PASSWORD")
    private String userPassword;

    @Column(name = "USER_PROVINCE")
    private String userProvince;

    @Column(name = "USER_COUNTRY")
    private String userCountry;

    @Column(name = "LEGAL_REP")
    private String legalRep;

    @Column(name = "LEGAL_REP_ID")
    private String legalRepId;

    /**
     * Kept as a String, unlike the other dates, so no date parsing or validation happens on this
     * field.
     */
    @Column(name = "USER_BIRTH_DATE")
    private String userBirthDate;

    /**
     * Filled only through setUserCreationDate; nothing here sets it automatically on insert.
     */
    @Column(name = "USER_CREATION_DATE")
    private Timestamp userCreationDate;

    /**
     * Integer rather than boolean, so any numeric value the column holds is passed through
     * unchanged.
     */
    @Column(name = "USER_FIRST_LOGIN")
    private Integer userFirstLogin;

    public Long getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getUserSecondNames() {
        return userSecondNames;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public TbCodeType getTbCodeType() {
        return tbCodeType;
    }

    public Long getSystemUserMasterId() {
        return systemUserMasterId;
    }

    public Integer getUserCountQuestions() {
        return userCountQuestions;
    }

    public void setUserCountQuestions(Integer userCountQuestions) {
        this.userCountQuestions = userCountQuestions;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public void setUserSecondNames(String userSecondNames) {
        this.userSecondNames = userSecondNames;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setTbCodeType(TbCodeType tbCodeType) {
        this.tbCodeType = tbCodeType;
    }

    public void setSystemUserMasterId(Long systemUserMasterId) {
        this.systemUserMasterId = systemUserMasterId;
    }

    public Date getUserPwdDate() {
        return userPwdDate;
    }

    public void setUserPwdDate(Date userPwdDate) {
        this.userPwdDate = userPwdDate;
    }

    public Integer getUserStateOld() {
        return userStateOld;
    }

    public Timestamp getUserLockDate() {
        return userLockDate;
    }

    public Date getUserQuestionsDate() {
        return userQuestionsDate;
    }

    public void setUserQuestionsDate(Date userQuestionsDate) {
        this.userQuestionsDate = userQuestionsDate;
    }

    public Timestamp getUserLastIntentDate() {
        return userLastIntentDate;
    }

    public Integer getUserState() {
        return userState;
    }

    public void setUserState(Integer userState) {
        this.userState = userState;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getLegalRep() {
        return legalRep;
    }

    public void setLegalRep(String legalRep) {
        this.legalRep = legalRep;
    }

    public String getLegalRepId() {
        return legalRepId;
    }

    public void setLegalRepId(String legalRepId) {
        this.legalRepId = legalRepId;
    }

    public String getUserBirthDate() {
        return userBirthDate;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    public Timestamp getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(Timestamp userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public Integer getUserFirstLogin() {
        return userFirstLogin;
    }

    public void setUserFirstLogin(Integer userFirstLogin) {
        this.userFirstLogin = userFirstLogin;
    }
}
