/*
 * Maps TB_ACCOUNT_TYPE rows, each with a name and a MAX_DEVICE number. The key is neither
 * generated nor settable here, and the class has getters only, so it is used to read the account
 * types that TbAccount refers to.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_ACCOUNT_TYPE")
public class TbAccountType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ACCOUNT_TYPE_ID")
    private Long accountTypeId;

    @Column(name = "NAME_TYPE")
    private String nameType;

    @Column(name = "MAX_DEVICE")
    private Long maxDevice;

    public Long getAccountTypeId() {
        return accountTypeId;
    }

    public String getNameType() {
        return nameType;
    }

    public Long getMaxDevice() {
        return maxDevice;
    }
}
