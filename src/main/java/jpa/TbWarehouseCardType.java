/*
 * Maps TB_WAREHOUSE_CARD_TYPE as a JPA entity: a catalogue row holding a code and a description,
 * whose key the database assigns on insert.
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
@Table(name = "TB_WAREHOUSE_CARD_TYPE")
public class TbWarehouseCardType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the key stays null until the row is inserted and flushed. There is no setter,
     * so callers read it only from a persisted or loaded row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "WAREHOUSE_CARD_TYPE_ID")
    private Long warehouseCardTypeId;

    /**
     * Both text columns are plain settable fields.
     */
    @Column(name = "CODE_TYPE")
    private String codeType;

    @Column(name = "DESCRIPCION_TYPE")
    private String descripcionType;

    public Long getWarehouseCardTypeId() {
        return warehouseCardTypeId;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getDescripcionType() {
        return descripcionType;
    }

    public void setDescripcionType(String descripcionType) {
        this.descripcionType = descripcionType;
    }
}
