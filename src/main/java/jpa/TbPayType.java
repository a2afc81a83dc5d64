/*
 * Maps TB_PAY_TYPE to a read-only lookup entity made of an id and a name.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PAY_TYPE")
public class TbPayType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key has no generator, so it is the value stored in the row rather than one assigned on
     * insert.
     */
    @Id
    @Column(name = "PAY_TYPE_ID")
    private Long payTypeId;

    @Column(name = "PAY_TYPE_NAME")
    private String payTypeName;

    public Long getPayTypeId() {
        return payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }
}
