/*
 * JPA entity over TB_INCLUSION_DETAIL that maps only its key column and has no accessors, so only
 * the provider reads and writes the value.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_INCLUSION_DETAIL")
public class TbInclusionDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "INCLUSION_DETAIL_ID")
    private Long inclusionDetailId;
}
