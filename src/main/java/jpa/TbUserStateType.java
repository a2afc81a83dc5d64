/*
 * Read-only mapping of TB_USER_STATE_TYPE that pairs a generated Integer key with a name.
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
@Table(name = "TB_USER_STATE_TYPE")
public class TbUserStateType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integer, the same type as TbSystemUser.userState, which is a plain column with no mapped
     * relation to this entity.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "USER_STATE_TYPE_ID")
    private Integer userStateTypeId;

    @Column(name = "USER_STATE_TYPE_NAME")
    private String userStateTypeName;

    public Integer getUserStateTypeId() {
        return userStateTypeId;
    }

    public String getUserStateTypeName() {
        return userStateTypeName;
    }
}
