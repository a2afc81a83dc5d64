/*
 * Serializable wrapper around a single TbPurchaseOrderDetail, held by reference through a setter
 * and getter; the no-argument constructor leaves detail null.
 */
package util.device;

import java.io.Serializable;

import jpa.TbPurchaseOrderDetail;

public class ToRecharge implements Serializable {

    private static final long serialVersionUID = 4054872865729578812L;
    
    private TbPurchaseOrderDetail detail;
    
    /**
     * Constructor vacio
     */
    public ToRecharge() {
    }
    
    public void setDetail(TbPurchaseOrderDetail detail) {
        this.detail = detail;
    }

    public TbPurchaseOrderDetail getDetail() {
        return detail;
    }
    
}
