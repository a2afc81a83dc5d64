/*
 * Maps TB_ROLE rows made of a generated key, a name and a many-to-one link to TbTypeRole through
 * TYPE_ROLE_ID.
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
@Table(name = "TB_ROLE")
public class TbRole implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ROLE_ID")
    private Long roleId;

    /**
     * Many roles can share one TbTypeRole; no cascade is declared, so it must already be persisted
     * before a role pointing to it is saved, and null writes NULL to TYPE_ROLE_ID.
     */
    @ManyToOne
    @JoinColumn(name = "TYPE_ROLE_ID")
    private TbTypeRole tbTypeRole;

    @Column(name = "ROLE_NAME")
    private String roleName;

    public TbTypeRole getTbTypeRole() {
        return tbTypeRole;
    }

    public Long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTbTypeRole(TbTypeRole tbTypeRole) {
        this.tbTypeRole = tbTypeRole;
    }
}
