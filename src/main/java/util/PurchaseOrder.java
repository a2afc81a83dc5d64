/*
 * Mutable transport object for a purchase order screen: the order, its detail rows, an optional
 * linked account, some display and permission flags, and two amounts. Every field is set and read
 * through plain accessors.
 */
package util;

import java.io.Serializable;
import java.util.List;

import jpa.TbAccount;
import jpa.TbPurchaseOrder;
import jpa.TbPurchaseOrderDetail;

/**
 * Serializable purchase order with its details and, when one account is linked, that account and
 * the value still free to assign.
 */
public class PurchaseOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private TbPurchaseOrder order;
    /**
     * The order's persisted detail entities.
     */
    private List<TbPurchaseOrderDetail> details;
    /**
     * A separate list of OrderDetail rows, kept apart from details and not filled from it here.
     */
    private List<OrderDetail> toDetailList;
    /**
     * Null when no account is linked.
     */
    private TbAccount tbAccount;
    /**
     * Primitive flags default to false until set. This one is kept apart from tbAccount, so the
     * two can disagree if only one is set.
     */
    private boolean account;
    private boolean transfer;
    private boolean showAccountDetail;
    private boolean allowDetail;
    /**
     * Boxed, so both amounts are null until set. Unboxing them without a check throws a
     * NullPointerException.
     */
    private Long valueTo;
    private Long valueToAsign;

    public TbPurchaseOrder getOrder() {
        return order;
    }

    public void setOrder(TbPurchaseOrder order) {
        this.order = order;
    }

    public List<TbPurchaseOrderDetail> getDetails() {
        return details;
    }

    public void setDetails(List<TbPurchaseOrderDetail> details) {
        this.details = details;
    }

    public List<OrderDetail> getToDetailList() {
        return toDetailList;
    }

    public void setToDetailList(List<OrderDetail> toDetailList) {
        this.toDetailList = toDetailList;
    }

    public TbAccount getTbAccount() {
        return tbAccount;
    }

    public void setTbAccount(TbAccount tbAccount) {
        this.tbAccount = tbAccount;
    }

    public boolean isAccount() {
        return account;
    }

    public void setAccount(boolean account) {
        this.account = account;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public boolean isShowAccountDetail() {
        return showAccountDetail;
    }

    public void setShowAccountDetail(boolean showAccountDetail) {
        this.showAccountDetail = showAccountDetail;
    }

    public boolean isAllowDetail() {
        return allowDetail;
    }

    public void setAllowDetail(boolean allowDetail) {
        this.allowDetail = allowDetail;
    }

    public Long getValueTo() {
        return valueTo;
    }

    public void setValueTo(Long valueTo) {
        this.valueTo = valueTo;
    }

    public Long getValueToAsign() {
        return valueToAsign;
    }

    /**
     * Stored as given; nothing here keeps it at or below valueTo.
     */
    public void setValueToAsign(Long valueToAsign) {
        this.valueToAsign = valueToAsign;
    }
}
