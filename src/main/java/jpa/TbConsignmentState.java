/*
 * Maps TB_CONSIGNMENT_STATE by its key alone. The id has neither a generated value nor a setter,
 * so it is assigned outside JPA, and TbConsignment refers to it through this column.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_CONSIGNMENT_STATE")
public class TbConsignmentState implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "CONSIGNMENT_STATET_ID")
    private Long consignmentStatetId;

    public Long getConsignmentStatetId() {
        return consignmentStatetId;
    }
}
