/*
 * Serializable pair of a TbOperationType and a Long count, read and written through plain
 * accessors; both start null.
 */
package util;

import java.io.Serializable;

import jpa.TbOperationType;

public class Order implements Serializable {

    private static final long serialVersionUID = -2775060077101702467L;

    private TbOperationType operType;
    /**
     * A Long object, so an unset count is null rather than zero, and no range check rejects
     * negative values.
     */
    private Long numberOfOperations;


    public void setOperType(TbOperationType operType) {
        this.operType = operType;
    }

    public TbOperationType getOperType() {
        return operType;
    }

    public void setNumberOfOperations(Long numberOfOperations) {
        this.numberOfOperations = numberOfOperations;
    }

    public Long getNumberOfOperations() {
        return numberOfOperations;
    }
}
