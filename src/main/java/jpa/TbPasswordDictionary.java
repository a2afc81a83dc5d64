/*
 * Maps TB_PASSWORD_DICTIONARY rows, each pairing a stored password string with the TbSystemUser it
 * belongs to through the USER_ID column. The key is generated by the database; callers set the
 * password and the owner before persisting.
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
@Table(name = "TB_PASSWORD_DICTIONARY")
public class TbPasswordDictionary implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PASSWORD_DICTIONARY_ID")
    private Long passwordDictionaryId;

    @Column(name = "PASSWORD")
    private String password;

    /**
     * Many-to-one, so one user may own several rows here; no cascade is declared, so the
     * TbSystemUser must already be persisted before a row pointing to it is saved.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser tbSystemUser;

    public Long getPasswordDictionaryId() {
        return passwordDictionaryId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public TbSystemUser getTbSystemUser() {
        return tbSystemUser;
    }

    public void setTbSystemUser(TbSystemUser tbSystemUser) {
        this.tbSystemUser = tbSystemUser;
    }
}
