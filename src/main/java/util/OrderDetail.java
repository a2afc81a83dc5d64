/*
 * Serializable wrapper that pairs a TbPurchaseOrderDetail with three Long values (station id,
 * device id and valueTo), each behind a plain getter and setter with no checks.
 */
package util;

import java.io.Serializable;

import jpa.TbPurchaseOrderDetail;

public class OrderDetail implements Serializable {

    private static final long serialVersionUID = -1373119030121812950L;


    /**
     * The detail is held by reference. The Long fields sit beside it, and nothing here keeps them
     * in step with the detail's own data.
     */
    private TbPurchaseOrderDetail detail;
    private Long idStation;
    private Long idDevice;
    /**
     * valueTo is a Long object, so it stays null until set.
     */
    private Long valueTo;


    public void setDetail(TbPurchaseOrderDetail detail) {
        this.detail = detail;
    }

    public TbPurchaseOrderDetail getDetail() {
        return detail;
    }

    public void setIdStation(Long idStation) {
        this.idStation = idStation;
    }

    public Long getIdStation() {
        return idStation;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public Long getIdDevice() {
        return idDevice;
    }

    public void setValueTo(Long valueTo) {
        this.valueTo = valueTo;
    }

    public Long getValueTo() {
        return valueTo;
    }
}
