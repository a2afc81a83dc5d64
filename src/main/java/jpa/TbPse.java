/*
 * Maps TB_PSE rows that hold a creation timestamp and two user ids, one in USER_ID and one in
 * USER_CREATOR. Apart from the generated key, the fields have only setters, so in Java they can be
 * set and persisted but not read back through this class.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PSE")
public class TbPse implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PSE_ID")
    private Long pseId;

    @Column(name = "DATE_CREATOR")
    private Timestamp dateCreator;

    /**
     * Both user references are plain Long ids, not associations, so nothing here loads those users
     * or checks that they exist.
     */
    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "USER_CREATOR")
    private Long userCreator;

    public Long getPseId() {
        return pseId;
    }

    public void setDateCreator(Timestamp dateCreator) {
        this.dateCreator = dateCreator;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserCreator(Long userCreator) {
        this.userCreator = userCreator;
    }
}
