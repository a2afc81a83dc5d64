/*
 * Maps the TB_OPERATION_TYPE table to a read-only lookup entity holding an id and a name.
 * TbPurchaseOrderDetail refers to it through its OPERATION_TYPE_ID join column.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_OPERATION_TYPE")
public class TbOperationType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key has no generator, so it holds the value stored in the row and is not assigned on
     * insert.
     */
    @Id
    @Column(name = "OPERATION_TYPE_ID")
    private Long operationTypeId;

    @Column(name = "OPERATION_TYPE_NAME")
    private String operationTypeName;

    public Long getOperationTypeId() {
        return operationTypeId;
    }

    public String getOperationTypeName() {
        return operationTypeName;
    }
}
