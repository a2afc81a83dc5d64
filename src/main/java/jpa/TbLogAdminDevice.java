/*
 * Writes one TB_LOG_ADMIN_DEVICE row per logged action. Each row captures the acting user id, the
 * old and new device facial ids as text, a plate, an action name, a timestamp, an observation, and
 * several numeric references. The class offers setters but no getters for these columns, so Java
 * code writes entries through it while the provider reads the fields directly on insert. The key
 * is assigned by the database.
 */
package jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_LOG_ADMIN_DEVICE")
public class TbLogAdminDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOG_ADMIN_DEVICE_ID")
    private Long logAdminDeviceId;

    @Column(name = "USER_ID")
    private Long userId;

    /**
     * The old and new facial ids are Strings, not links to TbDeviceFacial, whose key is a Long. A
     * value such as 1042 is saved as the text "1042", and the mapping enforces no foreign key.
     */
    @Column(name = "DEVICE_FACIAL_ID_OLD")
    private String deviceFacialIdOld;

    @Column(name = "DEVICE_FACIAL_ID_NEW")
    private String deviceFacialIdNew;

    @Column(name = "PLATE")
    private String plate;

    @Column(name = "COURIER_ID")
    private Long courierId;

    @Column(name = "ROLL_ID")
    private Long rollId;

    @Column(name = "COBRO")
    private Long cobro;

    @Column(name = "OBSERVATION")
    private String observation;

    /**
     * A Timestamp keeps both the date and the time of day; if it is left unset, it is written as a
     * null column.
     */
    @Column(name = "DATE_TRANSACTION")
    private Timestamp dateTransaction;

    @Column(name = "ACTION_NAME")
    private String actionName;

    @Column(name = "ACCOUNT_ID")
    private Long accountId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDeviceFacialIdOld(String deviceFacialIdOld) {
        this.deviceFacialIdOld = deviceFacialIdOld;
    }

    public void setDeviceFacialIdNew(String deviceFacialIdNew) {
        this.deviceFacialIdNew = deviceFacialIdNew;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setCourierId(Long courierId) {
        this.courierId = courierId;
    }

    public void setRollId(Long rollId) {
        this.rollId = rollId;
    }

    public void setCobro(Long cobro) {
        this.cobro = cobro;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setDateTransaction(Timestamp dateTransaction) {
        this.dateTransaction = dateTransaction;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
