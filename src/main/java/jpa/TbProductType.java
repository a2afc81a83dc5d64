/*
 * Maps TB_PRODUCT_TYPE to a read-only lookup entity made of a generated id and a description.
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
@Table(name = "TB_PRODUCT_TYPE")
public class TbProductType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY means the database assigns this key on insert, so it is null on an instance that
     * was never persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PRODUCT_TYPE_ID")
    private Long productTypeId;

    @Column(name = "PRODUCT_TYPE_DESCRIPTION")
    private String productTypeDescription;

    public Long getProductTypeId() {
        return productTypeId;
    }

    public String getProductTypeDescription() {
        return productTypeDescription;
    }
}
