package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_WAREHOUSE_CARD_TYPE")
public class TbWarehouseCardType implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "WAREHOUSE_CARD_TYPE_ID")
    private Long warehouseCardTypeId;
}
