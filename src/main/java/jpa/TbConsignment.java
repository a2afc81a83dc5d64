/*
 * Maps one TB_CONSIGNMENT row, a record with a value, concept, number, check number, office and
 * two timestamps. It is tied to a TbAccount, TbPayType, TbConsignmentState, TbBank and
 * TbBankAccount through many-to-one foreign keys. Loading a consignment eagerly loads these
 * related rows by default, and the bank account in turn loads its own bank, product type and user.
 * The key is generated by the database, and all other fields are open get/set with no
 * cross-checks, so nothing here ties the TbBank to the bank of the chosen TbBankAccount.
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
@Table(name = "TB_CONSIGNMENT")
public class TbConsignment implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CONSIGNMENT_ID")
    private Long consignmentId;

    /**
     * CONSIGNMENT_DATE and CONSIGNMENT_REGISTER_DATE are set independently, and this class
     * enforces no order between them.
     */
    @Column(name = "CONSIGNMENT_DATE")
    private Timestamp consignmentDate;

    @Column(name = "CONSIGNMENT_NUMBER")
    private String consignmentNumber;

    @ManyToOne
    @JoinColumn(name = "PAY_TYPE_ID")
    private TbPayType tbPayType;

    @Column(name = "CONSIGNMENT_REGISTER_DATE")
    private Timestamp consignmentRegisterDate;

    /**
     * CONSIGNMENT_STATET_ID is the join column name as it stands. It matches the id column spelled
     * the same way in TbConsignmentState, and both must match the database column.
     */
    @ManyToOne
    @JoinColumn(name = "CONSIGNMENT_STATET_ID")
    private TbConsignmentState tbConsignmentState;

    /**
     * A whole-number Long with no fractional part, and a null value is stored as SQL NULL rather
     * than zero.
     */
    @Column(name = "CONSIGNMENT_VALUE")
    private Long consignmentValue;

    @Column(name = "CONSIGNMENT_CONCEPT")
    private String consignmentConcept;

    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount tbAccount;

    /**
     * The check number and origin account number are Strings, so leading zeros are kept, and
     * nothing in this class ties either of them to the pay type.
     */
    @Column(name = "CONSIGNMENT_CHECK_NUMBER")
    private String consignmentCheckNumber;

    @ManyToOne
    @JoinColumn(name = "BANK_ID")
    private TbBank tbBank;

    @Column(name = "CONSIGNMENT_OFFICE")
    private String consignmentOffice;

    /**
     * tbBank and tbBankAccount are separate links, and either may be null independently of the
     * other.
     */
    @ManyToOne
    @JoinColumn(name = "BANK_ACCOUNT_ID")
    private TbBankAccount tbBankAccount;

    @Column(name = "ORIGIN_ACCOUNT_NUMBER")
    private String originAccountNumber;

    public Long getConsignmentId() {
        return consignmentId;
    }

    public Timestamp getConsignmentDate() {
        return consignmentDate;
    }

    public void setConsignmentDate(Timestamp consignmentDate) {
        this.consignmentDate = consignmentDate;
    }

    public String getConsignmentNumber() {
        return consignmentNumber;
    }

    public void setConsignmentNumber(String consignmentNumber) {
        this.consignmentNumber = consignmentNumber;
    }

    public TbPayType getTbPayType() {
        return tbPayType;
    }

    public void setTbPayType(TbPayType tbPayType) {
        this.tbPayType = tbPayType;
    }

    public Timestamp getConsignmentRegisterDate() {
        return consignmentRegisterDate;
    }

    public void setConsignmentRegisterDate(Timestamp consignmentRegisterDate) {
        this.consignmentRegisterDate = consignmentRegisterDate;
    }

    public TbConsignmentState getTbConsignmentState() {
        return tbConsignmentState;
    }

    public void setTbConsignmentState(TbConsignmentState tbConsignmentState) {
        this.tbConsignmentState = tbConsignmentState;
    }

    public Long getConsignmentValue() {
        return consignmentValue;
    }

    public void setConsignmentValue(Long consignmentValue) {
        this.consignmentValue = consignmentValue;
    }

    public String getConsignmentConcept() {
        return consignmentConcept;
    }

    public void setConsignmentConcept(String consignmentConcept) {
        this.consignmentConcept = consignmentConcept;
    }

    public TbAccount getTbAccount() {
        return tbAccount;
    }

    public void setTbAccount(TbAccount tbAccount) {
        this.tbAccount = tbAccount;
    }

    public String getConsignmentCheckNumber() {
        return consignmentCheckNumber;
    }

    public void setConsignmentCheckNumber(String consignmentCheckNumber) {
        this.consignmentCheckNumber = consignmentCheckNumber;
    }

    public TbBank getTbBank() {
        return tbBank;
    }

    public void setTbBank(TbBank tbBank) {
        this.tbBank = tbBank;
    }

    public String getConsignmentOffice() {
        return consignmentOffice;
    }

    public void setConsignmentOffice(String consignmentOffice) {
        this.consignmentOffice = consignmentOffice;
    }

    public TbBankAccount getTbBankAccount() {
        return tbBankAccount;
    }

    public void setTbBankAccount(TbBankAccount tbBankAccount) {
        this.tbBankAccount = tbBankAccount;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }
}
