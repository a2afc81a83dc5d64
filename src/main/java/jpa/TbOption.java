/*
 * Maps TB_OPTION rows to read-only entities that carry a generated id, a name, a parent reference
 * and an order value. The parent is kept as a bare Long column rather than a JPA association, so
 * no parent entity is loaded and finding the parent row is left to the caller.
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
@Table(name = "TB_OPTION")
public class TbOption implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "OPTION_ID")
    private Long optionId;

    @Column(name = "OPTION_NAME")
    private String optionName;

    @Column(name = "OPTION_FATHER")
    private Long optionFatherId;

    @Column(name = "OPTION_ORDER")
    private Long optionOrder;

    public Long getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public Long getOptionFatherId() {
        return optionFatherId;
    }

    public Long getOptionOrder() {
        return optionOrder;
    }
}
