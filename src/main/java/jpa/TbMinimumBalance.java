/*
 * JPA entity for TB_MINIMUM_BALANCE linking a TbCategory to a category value and a minimum balance
 * value, with a timestamp, an observation, a TbSystemUser and a TbMinimumBalanceState. The key is
 * database-generated. The user and state have setters only, while the category, values, date and
 * observation can also be read back.
 */
package jpa;

import java.io.Serializable;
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
@Table(name = "TB_MINIMUM_BALANCE")
public class TbMinimumBalance implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "MINIMUM_BALANCE_ID")
    private Long minimumbalanceid;

    @ManyToOne
    @JoinColumn(name = "CATEGORY_ID")
    private TbCategory categoryid;

    /**
     * The get/set methods use the field name categpryvalue as spelled, and JPA maps it to
     * CATEGORY_VALUE through the annotation. JPQL queries must use categpryvalue, while native SQL
     * uses CATEGORY_VALUE.
     */
    @Column(name = "CATEGORY_VALUE")
    private Long categpryvalue;

    @Column(name = "MINIMUM_BALANCE_VALUE")
    private Long minimumbalancevalue;

    @Column(name = "MINIMUM_BALANCE_DATE")
    private Timestamp minimumbalancedate;

    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private TbSystemUser userId;

    @Column(name = "MINIMUM_BALANCE_OBSERV")
    private String minimumbalanceobserv;

    @ManyToOne
    @JoinColumn(name = "MINIMUM_BALANCE_STATE_ID")
    private TbMinimumBalanceState minimumbalancestateid;

    public Long getMinimumbalanceid() {
        return minimumbalanceid;
    }

    public TbCategory getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(TbCategory categoryid) {
        this.categoryid = categoryid;
    }

    public Long getCategpryvalue() {
        return categpryvalue;
    }

    public void setCategpryvalue(Long categpryvalue) {
        this.categpryvalue = categpryvalue;
    }

    public Long getMinimumbalancevalue() {
        return minimumbalancevalue;
    }

    public void setMinimumbalancevalue(Long minimumbalancevalue) {
        this.minimumbalancevalue = minimumbalancevalue;
    }

    public Timestamp getMinimumbalancedate() {
        return minimumbalancedate;
    }

    public void setMinimumbalancedate(Timestamp minimumbalancedate) {
        this.minimumbalancedate = minimumbalancedate;
    }

    public void setUserId(TbSystemUser userId) {
        this.userId = userId;
    }

    public String getMinimumbalanceobserv() {
        return minimumbalanceobserv;
    }

    public void setMinimumbalanceobserv(String minimumbalanceobserv) {
        this.minimumbalanceobserv = minimumbalanceobserv;
    }

    public void setMinimumbalancestateid(TbMinimumBalanceState minimumbalancestateid) {
        this.minimumbalancestateid = minimumbalancestateid;
    }
}
