/*
 * Read-only mapping of a TB_BANK row. BANK_ID has no generated value and no setter, so the key is
 * assigned outside this class, and JPA fills all three fields directly through field access.
 */
package jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_BANK")
public class TbBank implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "BANK_ID")
    private Long bankId;

    @Column(name = "BANK_NAME")
    private String bankName;

    @Column(name = "BANK_AVAL")
    private BigDecimal bankAval;

    public Long getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public BigDecimal getBankAval() {
        return bankAval;
    }
}
