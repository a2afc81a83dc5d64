/*
 * Maps RE_ACCOUNT_DEVICE, a row that ties a TbAccount, a TbDevice and a TbVehicle together with a
 * relation state and a transaction time. Every field except the generated key has a getter and a
 * setter, so the row can be read and changed in place through the entity manager.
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
@Table(name = "RE_ACCOUNT_DEVICE")
public class ReAccountDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database on insert (IDENTITY); there is no setter, so a caller reads it only
     * after the row has been inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ACCOUNT_DEVICE_ID")
    private Long accountDeviceId;

    /**
     * Each of the three references is many-to-one and is stored as the other row's key in its join
     * column; as far as these mappings go, any of them may be left null.
     */
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID")
    private TbAccount tbAccount;

    @ManyToOne
    @JoinColumn(name = "DEVICE_ID")
    private TbDevice tbDevice;

    @ManyToOne
    @JoinColumn(name = "VEHICLE_ID")
    private TbVehicle tbVehicle;

    @Column(name = "RELATION_STATE")
    private Integer relationState;

    @Column(name = "DATE_TRANSACTION")
    private Timestamp dateTransaction;

    public Long getAccountDeviceId() {
        return accountDeviceId;
    }

    public TbAccount getTbAccount() {
        return tbAccount;
    }

    public void setTbAccount(TbAccount tbAccount) {
        this.tbAccount = tbAccount;
    }

    public TbDevice getTbDevice() {
        return tbDevice;
    }

    public void setTbDevice(TbDevice tbDevice) {
        this.tbDevice = tbDevice;
    }

    public TbVehicle getTbVehicle() {
        return tbVehicle;
    }

    public void setTbVehicle(TbVehicle tbVehicle) {
        this.tbVehicle = tbVehicle;
    }

    public Integer getRelationState() {
        return relationState;
    }

    public void setRelationState(Integer relationState) {
        this.relationState = relationState;
    }

    public Timestamp getDateTransaction() {
        return dateTransaction;
    }

    public void setDateTransaction(Timestamp dateTransaction) {
        this.dateTransaction = dateTransaction;
    }
}
