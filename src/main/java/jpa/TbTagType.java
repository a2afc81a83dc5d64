/*
 * Read-only mapping of TB_TAG_TYPE with an assigned key, a code and a BigDecimal state. Only the
 * code has an accessor, though the provider still loads all three fields directly.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TAG_TYPE")
public class TbTagType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "TAG_TYPE_ID")
    private Long tagTypeId;

    @Column(name = "TAG_TYPE_CODE")
    private String tagTypeCode;

    @Column(name = "TAG_STATE")
    private BigDecimal tagState;

    public String getTagTypeCode() {
        return tagTypeCode;
    }
}
