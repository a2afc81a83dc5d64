/*
 * Maps RE_ACCOUNT_PURCHASE_ORDER, a link from a TbAccount to a TbPurchaseOrder; callers set both
 * ends and persist it, and the class offers no getters.
 */
package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RE_ACCOUNT_PURCHASE_ORDER")
public class ReAccountPurchaseOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database on insert (IDENTITY); this class has no accessor for it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ACCOUNT_PURCHASE_ORDER_ID")
    private Long accountPurchaseOrderId;

    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount tbAccount;

    @ManyToOne
    @JoinColumn(name = "PURCHASE_ORDER_ID")
    private TbPurchaseOrder tbPurchaseOrder;

    public void setTbAccount(TbAccount tbAccount) {
        this.tbAccount = tbAccount;
    }

    public void setTbPurchaseOrder(TbPurchaseOrder tbPurchaseOrder) {
        this.tbPurchaseOrder = tbPurchaseOrder;
    }
}
