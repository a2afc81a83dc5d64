/*
 * Maps TB_PURCHASE_ORDER_DETAIL rows, each a line under one TbPurchaseOrder that records an
 * operation type, an integer state, an operation value, a device, a station and a recharge
 * timestamp. Four of its fields are many-to-one associations, loaded eagerly by default, and the
 * rest are plain columns. No cascade is declared, so every referenced entity must exist before a
 * detail row is persisted.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TB_PURCHASE_ORDER_DETAIL")
public class TbPurchaseOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PURCHASE_ORDER_DETAIL_ID")
    private Long purchaseOrderDetailId;

    /**
     * TbPurchaseOrder has no inverse collection, so listing an order's details needs a query on
     * this entity.
     */
    @ManyToOne
    @JoinColumn(name = "PURCHASE_ORDER_ID")
    private TbPurchaseOrder tbPurchaseOrder;

    @ManyToOne
    @JoinColumn(name = "OPERATION_TYPE_ID")
    private TbOperationType tbOperationType;

    @Column(name = "DETAIL_STATE")
    private Integer detailState;

    /**
     * A BigDecimal amount with no precision or scale declared here; Java arithmetic on it stays
     * exact.
     */
    @Column(name = "DETAIL_OPERATION_VALUE")
    private BigDecimal detailOperationValue;

    @ManyToOne
    @JoinColumn(name = "DEVICE_ID")
    private TbDevice tbDevice;

    /**
     * This station link is separate from the order's own STATION_BO_ID, and nothing in these
     * classes keeps the two equal, so a detail may name a station other than its order's.
     */
    @ManyToOne
    @JoinColumn(name = "STATION_BO_ID")
    private TbStationBO tbStationBO;

    @Column(name = "RECHARGE_DATE")
    private Timestamp rechargeDate;

    public Long getPurchaseOrderDetailId() {
        return purchaseOrderDetailId;
    }

    public TbPurchaseOrder getTbPurchaseOrder() {
        return tbPurchaseOrder;
    }

    public void setTbPurchaseOrder(TbPurchaseOrder tbPurchaseOrder) {
        this.tbPurchaseOrder = tbPurchaseOrder;
    }

    public TbOperationType getTbOperationType() {
        return tbOperationType;
    }

    public void setTbOperationType(TbOperationType tbOperationType) {
        this.tbOperationType = tbOperationType;
    }

    public Integer getDetailState() {
        return detailState;
    }

    public void setDetailState(Integer detailState) {
        this.detailState = detailState;
    }

    public BigDecimal getDetailOperationValue() {
        return detailOperationValue;
    }

    public void setDetailOperationValue(BigDecimal detailOperationValue) {
        this.detailOperationValue = detailOperationValue;
    }

    public TbDevice getTbDevice() {
        return tbDevice;
    }

    public void setTbDevice(TbDevice tbDevice) {
        this.tbDevice = tbDevice;
    }

    public TbStationBO getTbStationBO() {
        return tbStationBO;
    }

    public void setTbStationBO(TbStationBO tbStationBO) {
        this.tbStationBO = tbStationBO;
    }

    public Timestamp getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(Timestamp rechargeDate) {
        this.rechargeDate = rechargeDate;
    }
}
