/*
 * Maps TB_PURCHASE_ORDER rows: an order with a number, a date, an integer state, a total value, an
 * invoice number and a transaction count, linked many-to-one to a TbUserData and a TbStationBO.
 * Detail rows in TbPurchaseOrderDetail point back to an order through PURCHASE_ORDER_ID. The key
 * is generated by the database and the order number is left out of the INSERT, so the insert
 * statement for a new order takes neither value from Java.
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
@Table(name = "TB_PURCHASE_ORDER")
public class TbPurchaseOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PURCHASE_ORDER_ID")
    private Long purchaseOrderId;

    /**
     * With insertable = false this column is dropped from the INSERT, so a number set before
     * persisting is not saved then; it is still written on later updates, and after the insert the
     * field keeps its Java value until the entity is reloaded or refreshed.
     */
    @Column(name = "PURCHASE_ORDER_NUMBER", insertable = false)
    private Long puchaseOrderNumber;

    @Column(name = "PURCHASE_ORDER_DATE")
    private Timestamp purchaseOrderDate;

    @Column(name = "PURCHASE_ORDER_STATE")
    private Integer purchaseOrderState;

    /**
     * Both associations here are many-to-one with no cascade, so the TbUserData and the
     * TbStationBO set on an order must already be persisted.
     */
    @ManyToOne
    @JoinColumn(name = "USER_DATA_ID")
    private TbUserData tbUserData;

    @Column(name = "TRANSACTIONS_TO_DO")
    private Long transactionsToDo;

    @ManyToOne
    @JoinColumn(name = "STATION_BO_ID")
    private TbStationBO tbStationBO;

    /**
     * BigDecimal keeps exact decimal amounts; precision and scale come from the database column
     * because none are declared here.
     */
    @Column(name = "PURCHASE_ORDER_VALUE")
    private BigDecimal purchaseOrderValue;

    @Column(name = "INVOICE_NUMBER")
    private String invoiceNumber;

    public Long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public Long getPuchaseOrderNumber() {
        return puchaseOrderNumber;
    }

    public void setPuchaseOrderNumber(Long puchaseOrderNumber) {
        this.puchaseOrderNumber = puchaseOrderNumber;
    }

    public Timestamp getPurchaseOrderDate() {
        return purchaseOrderDate;
    }

    public void setPurchaseOrderDate(Timestamp purchaseOrderDate) {
        this.purchaseOrderDate = purchaseOrderDate;
    }

    public Integer getPurchaseOrderState() {
        return purchaseOrderState;
    }

    public void setPurchaseOrderState(Integer purchaseOrderState) {
        this.purchaseOrderState = purchaseOrderState;
    }

    public TbUserData getTbUserData() {
        return tbUserData;
    }

    public void setTbUserData(TbUserData tbUserData) {
        this.tbUserData = tbUserData;
    }

    public Long getTransactionsToDo() {
        return transactionsToDo;
    }

    public void setTransactionsToDo(Long transactionsToDo) {
        this.transactionsToDo = transactionsToDo;
    }

    public TbStationBO getTbStationBO() {
        return tbStationBO;
    }

    public void setTbStationBO(TbStationBO tbStationBO) {
        this.tbStationBO = tbStationBO;
    }

    public BigDecimal getPurchaseOrderValue() {
        return purchaseOrderValue;
    }

    public void setPurchaseOrderValue(BigDecimal purchaseOrderValue) {
        this.purchaseOrderValue = purchaseOrderValue;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}
