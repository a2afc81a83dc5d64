/*
 * Maps TB_OPT_ACT_REFEFENCE_TYPE to an entity whose only column is its string primary key, exposed
 * read-only.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_OPT_ACT_REFEFENCE_TYPE")
public class TbOptActRefefenceType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This string key has no generator, so it holds the value stored in the row.
     */
    @Id
    @Column(name = "OPT_ACT_REFERENCE_ID")
    private String optActReferenceId;

    public String getOptActReferenceId() {
        return optActReferenceId;
    }
}
