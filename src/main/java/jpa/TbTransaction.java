/*
 * Maps a row of TB_TRANSACTION recording one transaction. Each row holds a type, a time, previous
 * and new balances, a value, a description, a device and a station, plus consignment, user id,
 * processing time and back-office time. Setters cover the fields a caller writes when recording
 * one, while getters return only the id, the time and the value. Type, device and station are
 * foreign-key relations; account, consignment and user are plain numeric ids.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "TB_TRANSACTION")
public class TbTransaction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from the schema-qualified sequence OFFICE.TB_TRANSACTION_SEQ. allocationSize =
     * 1 makes the provider fetch one sequence value per insert instead of caching a block.
     */
    @Id
    @SequenceGenerator(name = "TB_TRANSACTION_SEQ", sequenceName = "OFFICE.TB_TRANSACTION_SEQ", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TB_TRANSACTION_SEQ")
    @Column(name = "TRANSACTION_ID")
    private Long transactionId;

    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    @ManyToOne
    @JoinColumn(name = "TRANSACTION_TYPE_ID")
    private TbTransactionType tbTransactionType;

    @Column(name = "TRANSACTION_TIME")
    private Timestamp transactionTime;

    /**
     * Balances and value are Long, so amounts are whole numbers; nothing here checks that the new
     * balance equals the previous balance plus the value.
     */
    @Column(name = "PREVIOUS_BALANCE")
    private Long previousBalance;

    @Column(name = "NEW_BALANCE")
    private Long newBalance;

    @Column(name = "TRANSACTION_VALUE")
    private Long transactionValue;

    @Column(name = "TRANSACTION_DESCRIPTION")
    private String transactionDescription;

    @ManyToOne
    @JoinColumn(name = "DEVICE_ID")
    private TbDevice tbDevice;

    @Column(name = "CONSIGNMENT_ID")
    private Long consignmentId;

    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "TRANSACTION_PROCESS_TIME")
    private Timestamp transactionProcessTime;

    @Column(name = "BACK_OFFICE_TIME")
    private Timestamp backOfficeTime;

    @ManyToOne
    @JoinColumn(name = "STATION_BO_ID")
    private TbStationBO tbStationBO;

    public Long getTransactionId() {
        return transactionId;
    }

    public void setTbTransactionType(TbTransactionType tbTransactionType) {
        this.tbTransactionType = tbTransactionType;
    }

    public Timestamp getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Timestamp transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setPreviousBalance(Long previousBalance) {
        this.previousBalance = previousBalance;
    }

    public void setNewBalance(Long newBalance) {
        this.newBalance = newBalance;
    }

    public Long getTransactionValue() {
        return transactionValue;
    }

    public void setTransactionValue(Long transactionValue) {
        this.transactionValue = transactionValue;
    }

    public void setTbDevice(TbDevice tbDevice) {
        this.tbDevice = tbDevice;
    }

    public void setBackOfficeTime(Timestamp backOfficeTime) {
        this.backOfficeTime = backOfficeTime;
    }

    public void setTbStationBO(TbStationBO tbStationBO) {
        this.tbStationBO = tbStationBO;
    }
}
