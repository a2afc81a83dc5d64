/*
 * Read-only mapping of TB_TRANSACTION_STATE that pairs an assigned numeric key with a description.
 * There are no setters, so values come only from the database through the provider's field access.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TRANSACTION_STATE")
public class TbTransactionState implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "TRANSACTION_STATE_ID")
    private Long transactionStateId;

    @Column(name = "TRANSACTION_STATE_DESCRIPTION")
    private String transactionStateDescription;

    public Long getTransactionStateId() {
        return transactionStateId;
    }

    public String getTransactionStateDescription() {
        return transactionStateDescription;
    }
}
