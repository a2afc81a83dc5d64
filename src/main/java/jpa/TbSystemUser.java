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

    @Column(name = "SYSTEM_USER_MASTER_ID")
    private Long systemUserMasterId;

    @Column(name = "USER_COUNT_QUESTIONS")
    private Integer userCountQuestions;

    @Column(name = "USER_LAST_INTENT_DATE")
    private Timestamp userLastIntentDate;

    @Column(name = "USER_STATE")
    private Integer userState;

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
     * The password as util.Encryptor gives it.
     */
    @Column(name = "USER_PWD")
    private String userPwd;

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

    public void setUserCountQuestions(Integer userCountQuestions) {
        this.userCountQuestions = userCountQuestions;
    }
}
