/*
 * Manages devices and their links to client accounts and vehicles through the injected entity
 * manager. Enrolment writes a new device state and an active account relation. For device type 0
 * it also writes a TbTag row, transit tasks, a user-vehicle link and an audit row.
 * disableReAccountDevice reverses a relation and returns the device balance to the account, while
 * the Process, Log and Outbox beans receive tracking details, log entries and emails along the
 * way. Bulk loading runs loadFileTags, then validateMassiveTags, which stages rows in TbTemp,
 * validates them and empties the table, then createMassiveTags; during cell checks column 2 writes
 * the courier field and column 3 reads it.
 */
package ejb;

import constant.DeviceType;
import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;
import constant.RelationDeviceAccountState;
import constant.TypeTask;
import constant.VialTypeTag;

import crud.ObjectEM;

import ejb.email.Outbox;
import ejb.taskeng.TransitTask;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.swing.table.TableModel;

import jpa.ReAccountDevice;
import jpa.ReDeviceTagType;
import jpa.TbAccount;
import jpa.TbAccountType;
import jpa.TbDevice;
import jpa.TbDeviceFacial;
import jpa.TbDeviceHistory;
import jpa.TbDeviceState;
import jpa.TbDeviceType;
import jpa.TbLogAdminDevice;
import jpa.TbProcessTrack;
import jpa.TbTag;
import jpa.TbTagType;
import jpa.TbTemp;
import jpa.TbVehicle;

import util.ParserReadFiles;

@Stateless(mappedName = "ejb/Device")
public class DeviceEJB implements Device {

    private static final long serialVersionUID = 1L;
    /**
     * Container-managed persistence context for unit bo. Every JPQL and native query in the class,
     * and every ObjectEM wrapper built below, works on this one entity manager.
     */
    @PersistenceContext(unitName = "bo")
    EntityManager em;
    /**
     * Each method that uses this field first assigns a new ObjectEM built on em, then calls create
     * or update on it. No method relies on a value left here by an earlier call.
     */
    private ObjectEM objectEM;
    @EJB(mappedName = "ejb/Process")
    private Process process;
    @EJB(mappedName = "ejb/Log")
    private Log log;
    @EJB(mappedName = "ejb/TransitTask")
    private TransitTask transitTask;
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;
    @Resource
    private SessionContext context;
    /**
     * Holds the raw courier cell of the row being validated. validateMassiveLoad sets it for
     * column 2 before any check, and the column 3 check parses it as a long. It therefore depends
     * on the cells of a row being validated left to right.
     */
    private String courier;

    /**
     * Returns one "code-typeName" string per device. For example, code 0A1B with type name X gives
     * "0A1B-X", and a device without a type gives "0A1B-".
     */
    @Override
    public List<String> getAllDevices() {
        List<String> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT de FROM TbDevice de");
            for (Object obj : q.getResultList()) {
                list.add(((TbDevice) obj).getDeviceCode() + "-" + (((TbDevice) obj).getTbDeviceType() != null ? ((TbDevice) obj).getTbDeviceType().getDeviceTypeName() : ""));
            }
        } catch (Exception e) {
            // Errors are only printed, and the caller gets whatever was collected, normally an
            // empty list. A failure cannot be told apart from an empty table. The other list
            // lookups below follow the same pattern.
            System.out.println(" [ Error en DeviceEJB.getAllDevices ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns all TbDevice rows as entities, with no filter and no order.
     */
    @Override
    public List<TbDevice> getDevices() {
        List<TbDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT de FROM TbDevice de");
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevices ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The subquery covers relations in any state, so a device that was linked once and later
     * disabled is still excluded. getAvailableDeviceByTypeNoAssig instead excludes only devices
     * that have an active relation.
     */
    @Override
    public List<TbDevice> getDevicesWithNoAccount() {
        List<TbDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT de FROM TbDevice de WHERE de.deviceId NOT IN (SELECT rad.tbDevice.deviceId FROM ReAccountDevice rad )");
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesWithNoAccount ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Tells whether the account can take another device. It is true only when the number of
     * distinct devices in active relations (relationState 0) is below the account type's
     * maxDevice. For example, with maxDevice 3, two active devices give true and three give false.
     * A missing account, a missing account type, a null maxDevice or any other error leaves the
     * result false.
     */
    @Override
    public boolean maxDevice(long idAccount) {
        boolean res = false;
        try {
            TbAccount ta = em.find(TbAccount.class, idAccount);
            if (ta != null) {
                TbAccountType tat = ta.getTbAccountType();
                if (tat != null) {
                    long md = tat.getMaxDevice();
                    // DISTINCT counts a device once even if it has several active relations with
                    // this account. For example, two active rows for the same device count as 1.
                    Query q = em.createQuery("SELECT DISTINCT r.tbDevice FROM ReAccountDevice r WHERE r.tbAccount.accountId = ?1 and r.relationState=0");
                    q.setParameter(1, idAccount);
                    List<?> list = q.getResultList();
                    if (list.size() >= md) {
                        res = false;
                    } else {
                        res = true;
                    }
                }
            }
        } catch (NoResultException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Links a device to a client account and, for device type 0, to a vehicle and a tag record. It
     * returns true only after the relation, the tag step, the user-vehicle link attempt and the
     * audit row are done. The email is queued afterwards, and its failure does not change the
     * result. Exceptions outside the inner tries return false through the catch blocks at the end;
     * only the tag step marks rollback.
     */
    @Override
    public boolean saveAssociation(Long idClientAccount, Long idDevice, Long idVehicle, String ip, Long creationUser) {
        int flag = 0;
        Long contractualAuth = null;
        String valor = null;
        try {
            System.out.println("idDevice: " + idDevice);
            TbAccount ta = em.find(TbAccount.class, idClientAccount);
            // System parameter 34 is read first and later stored on the tag as contractualAuth. If
            // that row is absent, NoResultException reaches the handler at the end and the method
            // returns false before anything is written. A non-numeric value fails in new Long and
            // returns false through the general handler.
            Query q = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (34L)");
            valor = (String) q.getSingleResult();
            if (valor != null) {
                contractualAuth = new Long(valor);
            }
            System.out.println("contractualAuth en saveAssociation" + contractualAuth);
            if (ta != null) {
                Long state = ta.getAccountState();
                // Only account states 0 and 7 are accepted. Any other state logs a CREATEFAIL
                // entry and returns false. A null state throws on unboxing and returns false
                // through the general handler.
                if (state == 0 || state == 7) {
                    ReAccountDevice rad = new ReAccountDevice();
                    rad.setTbAccount(ta);
                    TbVehicle tv = null;
                    TbDevice dev = em.find(TbDevice.class, idDevice);
                    // The device moves to state 15 before the relation exists, and the update call
                    // below saves the change. A missing device (dev null) throws at the next line
                    // and the method returns false.
                    TbDeviceState tde = em.find(TbDeviceState.class, 15L);
                    dev.setTbDeviceState(tde);
                    // A device whose type is null throws here. Devices of any type other than 0
                    // get a relation with no vehicle and skip the tag step below.
                    if (dev.getTbDeviceType().getDeviceTypeId() == 0) { // si es vial debe identificar el vehiculo
                        tv = em.find(TbVehicle.class, idVehicle);
                        rad.setTbVehicle(tv);
                    } else {
                        rad.setTbVehicle(null);
                    }
                    rad.setTbDevice(dev);
                    rad.setRelationState(RelationDeviceAccountState.ACTIVE.getId());
                    rad.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                    objectEM = new ObjectEM(em);
                    // The device update must succeed before the relation is created. If either
                    // call returns false, a CREATEFAIL entry is logged, flag stays 0 and the
                    // method returns false. A successful device update is not undone by this
                    // method.
                    if (objectEM.update(dev)) {
                        // crear relacion en RE_ACCOUNT_DEVICE
                        if (objectEM.create(rad)) {
                            log.insertLog("Enrolar dispositivo a Cuenta | Se ha asociado la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATE, ip, creationUser);
                            // Details are added only when all three tracks already exist: one for
                            // the device and two for the account's user. If any of them is
                            // missing, a single NOTFOUND log entry is written and the association
                            // still goes on.
                            TbProcessTrack pt = process.searchProcess(ProcessTrackType.DEVICE, idDevice);
                            TbProcessTrack pc = process.searchProcess(ProcessTrackType.CLIENT, ta.getTbSystemUser().getUserId());
                            TbProcessTrack pClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, ta.getTbSystemUser().getUserId());
                            if (pt != null && pc != null && pClient != null) {
                                // The three detail calls differ only in the track id. Each carries
                                // a success text naming the facial id and the account id, and a
                                // failure text naming the track.
                                process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pt.getProcessTrackId() + ".", null, null, null, null);
                                process.createProcessDetail(pc.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pc.getProcessTrackId() + ".", null, null, null, null);
                                process.createProcessDetail(pClient.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pClient.getProcessTrackId() + ".", null, null, null, null);
                            } else {
                                log.insertLog("No se encontró un proceso para el Dispositivo ID: " + idDevice, LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
                            }
                            // From here on idVehicle must resolve to a vehicle with a category.
                            // Otherwise tv or its category is null, the tag step throws and the
                            // method returns false at that point, rolling back the device state
                            // and the relation written above.
                            if (dev.getTbDeviceType().getDeviceTypeId() == 0) {
                                // notificar al Transito la cuenta
                                transitTask.createTask(TypeTask.ACCOUNT, ta.getAccountId().toString());
                                // **** CREAR TAG ****
                                // MANUFACTURE ID y deviceCode
                                BigDecimal manufaturerId = null;
                                try {
                                    // Reads the numeric tag type code of the device's tag type
                                    // whose tag_state is 1. No row, several rows or a non-numeric
                                    // code is only printed. manufaturerId then stays null and the
                                    // tag is written with a null tag type code.
                                    Query qr = em.createNativeQuery("select to_number(tt.tag_type_code) from re_device_tag_type rdt inner join tb_device d on rdt.device_id=d.device_id inner join tb_tag_type tt on rdt.tag_type_id=tt.tag_type_id where d.device_id=?1 and tt.tag_state=1");
                                    qr.setParameter(1, dev.getDeviceId());
                                    manufaturerId = (BigDecimal) qr.getSingleResult();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    flag = 0;
                                }
                                TbTag tag = null;
                                try {
                                    String t = dev.getDeviceCode();
                                    System.out.println("tag-S " + dev.getDeviceCode());
                                    System.out.println("tag-L " + t);
                                    // TbTag is keyed by the internal device code, while its
                                    // deviceCode field receives the facial id. An existing tag is
                                    // updated in place; otherwise a new one is created with the
                                    // same values plus its key. Both branches write state 15,
                                    // VialTypeTag.PREPAGO, the device balance, the vehicle
                                    // category and plate, contractualAuth and the account id.
                                    tag = em.find(TbTag.class, t);
                                    System.out.println("tag" + tag);
                                    if (tag != null) {
                                        tag.setDeviceCode(dev.getDeviceFacialId());
                                        tag.setDeviceCurrentBalance(dev.getDeviceCurrentBalance());
                                        tag.setCategoryId(tv.getTbCategory().getCategoryId());
                                        tag.setDeviceStateId(15L);
                                        tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                                        tag.setTagTypeCode(manufaturerId != null ? manufaturerId.longValue() : null);
                                        tag.setVehiclePlate(tv.getVehiclePlate());
                                        tag.setContractualAuth(contractualAuth);
                                        tag.setAccountId(ta.getAccountId());
                                        objectEM = new ObjectEM(em);
                                        if (objectEM.update(tag)) {
                                            System.out.println(tag.toString());
                                            // The DEVICE transit task is queued only when the tag
                                            // write returns true. A false result is not treated as
                                            // an error, and the method continues.
                                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                                        }
                                        System.out.println("Se modificó tag");
                                    } else {
                                        System.out.println("tag igual a null");
                                        tag = new TbTag();
                                        tag.setDeviceId(dev.getDeviceCode());
                                        tag.setDeviceCode(dev.getDeviceFacialId());
                                        tag.setDeviceCurrentBalance(dev.getDeviceCurrentBalance());
                                        tag.setCategoryId(tv.getTbCategory().getCategoryId());
                                        tag.setDeviceStateId(15L);
                                        tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                                        tag.setTagTypeCode(manufaturerId != null ? manufaturerId.longValue() : null);
                                        tag.setVehiclePlate(tv.getVehiclePlate());
                                        tag.setContractualAuth(contractualAuth);
                                        tag.setAccountId(ta.getAccountId());
                                        objectEM = new ObjectEM(em);
                                        if (objectEM.create(tag)) {
                                            System.out.println(tag.toString());
                                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                                        }
                                        System.out.println("Se creó tag");
                                    }
                                } catch (Exception ex) {
                                    // Any error in the tag step rolls back and returns false at
                                    // once. The user-vehicle link, the audit row and the email
                                    // are then skipped.
                                    ex.printStackTrace();
                                    context.setRollbackOnly();
                                    return false;
                                }
                            }
                            // **** FIN CREACION TAG ****
                            
                            //crear relacion de cliente con el vehiculo
                            try {
                                // Counts the vehicle's active user links, whoever the user is. A
                                // link for the account's user is inserted only when there are
                                // none, so a vehicle already actively linked to anyone keeps its
                                // existing link. Any error in this step is printed and ignored.
                                Query qq = em.createNativeQuery("select count(*) from re_user_vehicle where vehicle_id=?1 and state_relation=0");
                                qq.setParameter(1, idVehicle);
                                BigDecimal cont = (BigDecimal) qq.getSingleResult();
                                System.out.println("cont: " + cont);
                                if (cont != null && cont.longValue() == 0) {
                                    Query qq1 = em.createNativeQuery("insert into RE_USER_VEHICLE (USER_VEHICLE_ID,VEHICLE_ID,USER_ID,DATE_ASSOCIATION,STATE_RELATION)  values(RE_USER_VEHICLE_SEQ.NEXTVAL,?1,?2,systimestamp,0)");
                                    qq1.setParameter(1, idVehicle);
                                    qq1.setParameter(2, ta.getTbSystemUser().getUserId());
                                    qq1.executeUpdate();
                                    // Flushes the managed changes made so far in this call to the
                                    // database right after the native insert.
                                    em.flush();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            //REGISTRAR ASOCIAR EN Tb_log_admin_device
                            TbLogAdminDevice tlad = new TbLogAdminDevice();
                            tlad.setUserId(ta.getTbSystemUser().getUserId());
                            tlad.setDeviceFacialIdOld("");
                            tlad.setDeviceFacialIdNew(dev.getDeviceFacialId());
                            tlad.setPlate(tv != null ? tv.getVehiclePlate() : "");
                            tlad.setCourierId(dev.getCourierId());
                            tlad.setRollId(dev.getRollId());
                            tlad.setCobro(null);
                            tlad.setObservation("");
                            tlad.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                            tlad.setActionName("Enrolar");
                            tlad.setAccountId(ta.getAccountId());
                            em.persist(tlad);
                            flag = 1;
                        } else {
                            flag = 0;
                            log.insertLog("Asociar dispositivo a Cuenta | No se pudo asociar la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
                        }
                    } else {
                        flag = 0;
                        log.insertLog("No se pudo activar el dispositivo  con ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
                    }
                } else {
                    flag = 0;
                    log.insertLog("Asociar dispositivo a Cuenta | No se pudo asociar la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + "Debido a que la cuenta valneto no se encuentra asociada a un producto bancario.", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);

                    return false;
                }
            } else {
                return false;
            }
            if (flag == 0) {
                return false;
            } else {
                if (flag != 1) {
                    return false;
                }
                try {
                    // Queues the association email for the account's user with the account, device
                    // and vehicle ids. An exception here is printed only, and the method still
                    // returns true.
                    outbox.insertMessageOutbox(ta.getTbSystemUser().getUserId(), EmailProcess.ASSOCIATION_DEVICE, idClientAccount != null ? idClientAccount : 0, null, null, idDevice != null ? idDevice : 0, idVehicle, null, null, null, creationUser, null, null, null, true, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        } catch (NoResultException e) {
            e.printStackTrace();
            System.out.println("DeviceEJB.saveAssociation : No se encontró cuenta al cliente ID cuenta: " + idClientAccount);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.saveAssociation ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Chooses the initial tag state from the account's balance. Only distribution type 1 looks at
     * the balance: 0 gives 3, above 0 up to the low-balance threshold gives 4, above the threshold
     * gives 1, and a null balance gives 3. Any other distribution type gives 3, and a missing
     * account gives 1. Example: with threshold 10000, balance 5000 gives 4 and balance 25000 gives
     * 1.
     */
    @Override
    public Long getInitDeviceState(Long accountId, Long deviceId) {
        //devuelve el id del estado en el que se deberia crear el tag dependiendo del saldo de la cuenta
        Long state = 1L;
        Long type;
        BigDecimal lowBalanceAccount;
        BigDecimal balance;
        TbAccount ta = em.find(TbAccount.class, accountId);
        if (ta != null) {
            // A null distribution type throws here, and nothing in this method catches it.
            type = ta.getDistributionTypeId().getDistributionTypeId();
            balance = ta.getAccountBalance();
            //traer el saldo bajo de la cuenta
            try {
                // The account's own threshold comes from its alarm row with id_tip_alarm 4. When
                // there is no such row, system parameter 4 is used instead. Several alarm rows
                // throw NonUniqueResultException, which this method does not catch.
                Query q = em.createNativeQuery("select val_min_alarm from tb_alarm_balance where account_id=?1 and id_tip_alarm=4");
                q.setParameter(1, accountId);
                lowBalanceAccount = (BigDecimal) q.getSingleResult();
            } catch (NoResultException ex) {  // si no tiene configurado el saldo bajo se va por el parametro
                Query q = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (4L)");
                String var = (String) q.getSingleResult();
                lowBalanceAccount = new BigDecimal(var);
            }
            if (type == 1) { //distribucion=Bolsa de dinero
                System.out.println("Distribucion de bolsa de dinero");
                if (balance != null) {
                    if (lowBalanceAccount != null) {
                        // The comparisons use longValue, so fractions are dropped: a balance of
                        // 0.50 counts as 0 and gives state 3. A negative balance matches none of
                        // the branches and keeps the default 1, and so does a null threshold
                        // value.
                        if (balance.longValue() == 0L) {
                            state = 3L; //saldo cero
                        } else if (balance.longValue() > 0L && balance.longValue() <= lowBalanceAccount.longValue()) {
                            state = 4L; //Saldo bajo
                        } else if (balance.longValue() > lowBalanceAccount.longValue()) {
                            state = 1L; //activo
                        }
                    }
                } else {
                    state = 3L; //saldo cero
                }
                System.out.println("Estado para los tags de la cuenta: " + state);
                return state;
            }   // si la distribucion es diferente a bolsa de dinero el tag se crea en cero
            state = 3L;
            System.out.println("Estado inicial para el tag cuando se crea debido a que se crea en 0 pesos" + state);
            return state;
        }
        return state;
    }

    /**
     * Devices in active relations with any of the given user's accounts, each listed once.
     */
    @Override
    public List<TbDevice> getDevicesByClient(Long idClient) {
        List<TbDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT DISTINCT rad.tbDevice FROM ReAccountDevice rad WHERE rad.tbAccount.tbSystemUser.userId = ?1 and rad.relationState=0");
            q.setParameter(1, idClient);
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesByClient ] ");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<TbDeviceType> getDevicesTypes() {
        List<TbDeviceType> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT tdt FROM TbDeviceType tdt order by tdt.deviceTypeId");
            for (Object obj : q.getResultList()) {
                list.add((TbDeviceType) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesTypes ] ");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<TbDeviceState> getDeviceStates() {
        List<TbDeviceState> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT tds FROM TbDeviceState tds");
            for (Object obj : q.getResultList()) {
                list.add((TbDeviceState) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDeviceStates ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches the upper-cased code exactly. No match, duplicate codes, a null code and any other
     * error all return null, so callers cannot tell these cases apart.
     */
    @Override
    public TbDevice getDeviceByCode(String code) {
        try {
            System.out.println("code: " + code);
            Query q = em.createQuery("SELECT td FROM TbDevice td WHERE td.deviceCode = ?1");
            q.setParameter(1, code.toUpperCase());
            return (TbDevice) q.getSingleResult();
        } catch (NoResultException e) {
            System.out.println("[ No se encontró un dispositivo con código: " + code + ". ] ");
            return null;
        } catch (NonUniqueResultException e) {
            System.out.println("[ Error en DeviceEJB: Hay más de un resultado para el código de dispositivo ingresado " + code + " ]");
            return null;
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDeviceByCode ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an error message when the facial ID is already taken, by one device or several. It
     * returns null when the facial ID is free, and also when the lookup fails, so null does not
     * prove that the facial ID is unused.
     */
    @Override
    public String getDeviceByFacial(String facial) {
        try {
            String result = null;
            Query q = em.createQuery("SELECT td FROM TbDevice td WHERE td.deviceFacialId = ?1 ");
            // The facial id is upper-cased before matching, so 'ab12' and 'AB12' find the same
            // device.
            q.setParameter(1, facial.toUpperCase());
            TbDevice d = (TbDevice) q.getSingleResult();
            result = ("Error: Existe un Dispositivo con el mismo facial: " + d.getDeviceFacialId() + ", Verifique!!!");
            System.out.println(" [ Error en DeviceEJB.getDeviceByFacial ] " + result + d.getDeviceFacialId());
            return result;
        } catch (NoResultException e) {
            System.out.println("[ No se encontró un dispositivo con facial: " + facial + ". ] ");
        } catch (NonUniqueResultException e) {
            System.out.println("[ Error en DeviceEJB: Hay más de un resultado para el facial de dispositivo ingresado " + facial + " ]");
            return "Error: Existe un Dispositivo con el mismo facial: " + facial.toUpperCase() + ", Verifique!!!";
        } catch (Exception ex) {
            System.out.println(" [ Error en DeviceEJB.getDeviceByFacial ] ");
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getDeviceByFacial, but it returns the device itself instead of a message. No
     * match, several matches or an error give null, and validateMassiveLoad reads null as a free
     * facial id.
     */
    public TbDevice getDeviceByFacia(String facial) {
        try {
            String result = null;
            Query q = em.createQuery("SELECT td FROM TbDevice td WHERE td.deviceFacialId = ?1 ");
            q.setParameter(1, facial.toUpperCase());
            TbDevice d = (TbDevice) q.getSingleResult();
            result = ("Error: Existe un Dispositivo con el mismo facial: " + d.getDeviceFacialId() + ", Verifique!!!");
            System.out.println(" [ Error en DeviceEJB.getDeviceByFacial ] " + result + d.getDeviceFacialId());
            return (TbDevice) q.getSingleResult();
        } catch (NoResultException e) {
            System.out.println("[ No se encontró un dispositivo con facial: " + facial + ". ] ");
            return null;
        } catch (NonUniqueResultException e) {
            System.out.println("[ Error en DeviceEJB: Hay más de un resultado para el facial de dispositivo ingresado " + facial + " ]");
            return null;
        } catch (Exception ex) {
            System.out.println(" [ Error en DeviceEJB.getDeviceByFacial ] ");
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Creates one device from bulk-load values and opens its process track. Every '.0' is removed
     * from the code and the facial id, so '123456.0' becomes '123456'. The facial id is
     * upper-cased; the code is not. A null balance becomes 0, and the device starts unpaid. It
     * returns true once the device is created, even if the track or detail cannot be written.
     */
    @Override
    public boolean saveDeviceCompanyTag(String code, String facial, Long balance, Long deviceType, Long deviceState, Long companyTagId, Long courierId, Long rollId, String ip, Long creationUser) {
        try {
            String deviceCode = code.replace(".0", "");
            TbDevice device = new TbDevice();
            device.setDeviceCode(deviceCode);
            if (balance != null) {
                device.setDeviceCurrentBalance(new BigDecimal(balance));
            } else {
                device.setDeviceCurrentBalance(new BigDecimal(0));
            }
            if (facial != null) {
                device.setDeviceFacialId(facial.replace(".0", "").toUpperCase());
            }
            if (deviceState != null) {
                // State and type are looked up only when an id is given. An id with no matching
                // row leaves the reference null.
                device.setTbDeviceState(em.find(TbDeviceState.class, deviceState));
            }
            if (deviceType != null) {
                device.setTbDeviceType(em.find(TbDeviceType.class, deviceType));
            }
            device.setDeviceEntryDate(new Timestamp(System.currentTimeMillis()));
            device.setCourierId(courierId);
            device.setRollId(rollId);
            // Unlike saveDevice, this variant explicitly clears validateDeviceStateId.
            device.setValidateDeviceStateId(null);
            device.setDevicePaid(false);
            objectEM = new ObjectEM(em);
            if (objectEM.create(device)) {
                log.insertLog("Guardar Dispositivo | Se Ha guardado el dispositivo ID: " + device.getDeviceId() + ".", LogReference.DEVICE, LogAction.CREATE, ip, creationUser);
                // The device id is read after create returns and used both in the log text and as
                // the owner of the new DEVICE track.
                Long idProcess = process.createProcessTrack(ProcessTrackType.DEVICE, device.getDeviceId(), ip, creationUser);
                if (idProcess != null) {
                    process.createProcessDetail(idProcess, ProcessTrackDetailType.DEVICE_CREATION, "Se ha Registrado el dispositivo en el Sistema.", creationUser, ip, 1, "No se ha podido Indicar en el proceso que el dispositivo código: " + deviceCode + " ha sido registrado al sistema. ID Proceso: " + idProcess + ".", null, null, null, null);
                }
                return true;
            }
            log.insertLog("Guardar Dispositivo | No se pudo guardar el dispositivo Código: " + deviceCode + ".", LogReference.DEVICE, LogAction.CREATEFAIL, ip, creationUser);
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.saveDevice ] ");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same steps as saveDeviceCompanyTag for single-device entry: '.0' stripping, facial
     * upper-casing, zero default balance, unpaid flag, log entry, process track and creation
     * detail. It differs only in printing its arguments and leaving validateDeviceStateId
     * untouched. It returns false after a CREATEFAIL log entry when create fails, and false on any
     * exception, such as a null code.
     */
    @Override
    public boolean saveDevice(String code, String facial, Long balance, Long deviceType, Long deviceState, Long courierId, Long rollId, String ip, Long creationUser) {
        System.out.println(" [ code] " + code);
        System.out.println(" [ facial] " + facial);
        System.out.println(" [ balance] " + balance);
        System.out.println(" [ deviceType] " + deviceType);
        System.out.println(" [ deviceState] " + deviceState);
        System.out.println(" [ courierId] " + courierId);
        System.out.println(" [ rollId] " + rollId);
        try {
            String deviceCode = code.replace(".0", "");
            TbDevice device = new TbDevice();
            device.setDeviceCode(deviceCode);
            if (balance != null) {
                device.setDeviceCurrentBalance(new BigDecimal(balance));
            } else {
                device.setDeviceCurrentBalance(new BigDecimal(0));
            }
            if (facial != null) {
                device.setDeviceFacialId(facial.replace(".0", "").toUpperCase());
            }
            if (deviceState != null) {
                device.setTbDeviceState(em.find(TbDeviceState.class, deviceState));
            }
            if (deviceType != null) {
                device.setTbDeviceType(em.find(TbDeviceType.class, deviceType));
            }
            device.setDeviceEntryDate(new Timestamp(System.currentTimeMillis()));
            device.setCourierId(courierId);
            device.setRollId(rollId);
            device.setDevicePaid(false);
            objectEM = new ObjectEM(em);
            if (objectEM.create(device)) {
                log.insertLog("Guardar Dispositivo | Se Ha guardado el dispositivo ID: " + device.getDeviceId() + ".", LogReference.DEVICE, LogAction.CREATE, ip, creationUser);
                Long idProcess = process.createProcessTrack(ProcessTrackType.DEVICE, device.getDeviceId(), ip, creationUser);
                if (idProcess != null) {
                    process.createProcessDetail(idProcess, ProcessTrackDetailType.DEVICE_CREATION, "Se ha Registrado el dispositivo en el Sistema.", creationUser, ip, 1, "No se ha podido Indicar en el proceso que el dispositivo código: " + deviceCode + " ha sido registrado al sistema. ID Proceso: " + idProcess + ".", null, null, null, null);
                }
                return true;
            }
            log.insertLog("Guardar Dispositivo | No se pudo guardar el dispositivo Código: " + deviceCode + ".", LogReference.DEVICE, LogAction.CREATEFAIL, ip, creationUser);
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.saveDevice ] ");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Links a device to a tag type, with both sides looked up through em.find. It logs CREATE and
     * returns true on success, and logs CREATEFAIL and returns false when create reports failure.
     * Both catch blocks print the error and return false.
     */
    @Override
    public boolean createRealationtagType(Long deviceId, Long tagTypeId, String ip, Long creationUser) {
        try {
            ReDeviceTagType dt = new ReDeviceTagType();
            dt.setTbDevice(em.find(TbDevice.class, deviceId));
            dt.setTbTagType(em.find(TbTagType.class, tagTypeId));
            objectEM = new ObjectEM(em);
            if (objectEM.create(dt)) {
                log.insertLog("Relación Dispositivo - Tipo Tag | Se ha guardado ID: " + dt.getDeviceTagTypeId() + ".", LogReference.DEVICE, LogAction.CREATE, ip, creationUser);
                return true;
            } else {
                log.insertLog("Relación Dispositivo - Tipo Tag | No se ha podido guardar la relación ID dispositivo, ID tipo tag: " + deviceId + ", " + tagTypeId + ".", LogReference.DEVICE, LogAction.CREATEFAIL, ip, creationUser);
                return false;
            }
        } catch (NullPointerException e) {
            System.out.println(" [ Error en DeviceEJB.createRealationtagType ] ");
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.createRealationtagType ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Finds the single facial record for a device type and a company. No record logs NOTFOUND and
     * returns null. Several records or any other error, including a null deviceTypeId, are printed
     * and also return null.
     */
    @Override
    public TbDeviceFacial getDeviceFacial(DeviceType deviceTypeId, Long companyId, String ip, Long creationUser) {
        try {
            Query q = em.createQuery("SELECT df FROM TbDeviceFacial df WHERE df.tbDeviceType.deviceTypeId = ?1 AND df.tbCompany.companyId = ?2 ");
            q.setParameter(1, deviceTypeId.getId());
            q.setParameter(2, companyId);
            return (TbDeviceFacial) q.getSingleResult();
        } catch (NoResultException ne) {
            log.insertLog("Buscar Facial Dispositivo | No se encontró registro para el Tipo de Dispositivo ID:" + deviceTypeId + " e ID Compañía: " + companyId + ".", LogReference.DEVICEFACIAL, LogAction.NOTFOUND, ip, creationUser);
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDeviceFacial ] ");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every device of the given type, with no state or relation filter. -1 selects devices
     * without a type. A null type id throws on unboxing and yields an empty list.
     */
    @Override
    public List<TbDevice> getAvailableDeviceByType(Long deviceTypeId) {
        List<TbDevice> list = new ArrayList();
        try {
            String query = "SELECT de FROM TbDevice de ";
            if (deviceTypeId != -1L) {
                query += " WHERE de.tbDeviceType.deviceTypeId = ?1";
            } else {
                query += " WHERE de.tbDeviceType IS NULL ";
            }
            Query q = em.createQuery(query);

            if (deviceTypeId != -1L) {
                q.setParameter(1, deviceTypeId);
            }
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getAvailableDeviceByType ] ");
            e.printStackTrace();
        }
        return list;
    }

    // buscar dispositivos sin estar asignados a alguna cuenta
    @Override
    public List<TbDevice> getAvailableDeviceByTypeNoAssig(Long deviceTypeId) {
        List<TbDevice> list = new ArrayList();
        try {
            String query = "SELECT * FROM Tb_Device ";
            if (deviceTypeId != -1L) {
                query += " WHERE device_Type_Id = ?1";
            } else {
                query += " WHERE device_Type_Id IS NULL ";
            }
            // Excludes devices in state 9 and devices with an active relation (relation_state 0),
            // so devices whose relations are all inactive are listed again. The clause starts with
            // 'and', so it extends either WHERE form built above.
            query += " and (device_state_id not in (9)) AND device_Id  not in (select device_id from re_account_device where device_id is not null and relation_state=0)";
            System.out.println(query);

            // The native rows are mapped to TbDevice entities by passing the entity class.
            Query q = em.createNativeQuery(query, TbDevice.class);
            if (deviceTypeId != -1L) {
                q.setParameter(1, deviceTypeId);
            }
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getAvailableDeviceByTypeNoAssig ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every relation of the device, active or not, in no set order.
     */
    @Override
    public List<ReAccountDevice> getAccountDevice(Long deviceId) {
        List<ReAccountDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT de FROM ReAccountDevice de WHERE de.tbDevice.deviceId = ?1");
            q.setParameter(1, deviceId);
            for (Object obj : q.getResultList()) {
                list.add((ReAccountDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getAccountDevice ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only the account's active relations (relationState 0).
     */
    @Override
    public List<ReAccountDevice> getAccountDeviceByAccount(Long accountId) {
        List<ReAccountDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT de FROM ReAccountDevice de WHERE de.tbAccount.accountId = ?1 and de.relationState=0");
            q.setParameter(1, accountId);
            for (Object obj : q.getResultList()) {
                list.add((ReAccountDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getAccountDevice ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Devices in active relations with the account, each listed once. getDevicesHistoryByAccount
     * builds on this list.
     */
    @Override
    public List<TbDevice> getDevicesByAccount(Long idAccount) {
        List<TbDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT DISTINCT rad.tbDevice FROM ReAccountDevice rad WHERE rad.tbAccount.accountId = ?1 and rad.relationState=0");
            q.setParameter(1, idAccount);
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesByAccount ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Active devices of the account, restricted to one device type matched through the enum's id.
     * A null deviceType throws and yields an empty list.
     */
    @Override
    public List<TbDevice> getDevicesByAccountAndType(Long idAccount, DeviceType deviceType) {
        List<TbDevice> list = new ArrayList();
        try {
            Query q = em.createQuery("SELECT DISTINCT rad.tbDevice FROM ReAccountDevice rad WHERE rad.tbAccount.accountId = ?1 AND rad.tbDevice.tbDeviceType.deviceTypeId = ?2 and rad.relationState=0");
            q.setParameter(1, idAccount);
            q.setParameter(2, deviceType.getId());
            for (Object obj : q.getResultList()) {
                list.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesByAccountAndType ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The value returned is the account_id of the bank account's active device relation. Exactly
     * one such row must exist: an account with two active devices yields two rows,
     * NonUniqueResultException and null. No active device also gives null.
     */
    @Override
    public Long getDevicesByAccountClient(Long accountBankId) {
        try {
            Query q = em.createNativeQuery("SELECT red.account_id FROM re_account_device red INNER JOIN re_account_bank rab on red.account_id = rab.account_id WHERE rab.account_bank_id = ?1 and red.relation_state=0");
            q.setParameter(1, accountBankId);
            BigDecimal result = (BigDecimal) q.getSingleResult();
            System.out.println("result" + result);
            return result.longValue();
        } catch (NoResultException e) {
            System.out.println("[ No se encontró un dispositivo con facial: " + accountBankId + ". ] ");
        } catch (NonUniqueResultException e) {
            System.out.println("[ Error en DeviceEJB: Hay más de un resultado para el facial de dispositivo ingresado " + accountBankId + " ]");
        } catch (Exception ex) {
            System.out.println(" [ Error en DeviceEJB.getDeviceByFacial ] ");
            ex.printStackTrace();
        }
        return null;
    }

    public void setTransitTask(TransitTask transitTask) {
        this.transitTask = transitTask;
    }

    public TransitTask getTransitTask() {
        return transitTask;
    }

    /**
     * Finds the account of the device's active relation. The code is matched as given, with no
     * upper-casing. No match returns null. Several active relations raise
     * NonUniqueResultException, which is not caught here, and neither are other errors.
     */
    @Override
    public TbAccount getAccountByDeviceCode(String deviceCode) {
        TbAccount account = null;
        try {
            Query q = em.createNativeQuery("select rad.account_id from re_account_device rad "
                    + " inner join tb_device td on rad.device_id=td.device_id "
                    + " inner join tb_account ta on rad.account_id=ta.account_id "
                    + " where td.device_code=?1 and rad.relation_state=0");
            q.setParameter(1, deviceCode);
            BigDecimal cuenta = (BigDecimal) q.getSingleResult();
            if (cuenta != null) {
                account = em.find(TbAccount.class, cuenta.longValue());
            }
        } catch (NoResultException ex) {
            System.out.println("No se encontro cuenta con el dispositivo " + deviceCode);
        }
        return account;
    }

    /**
     * Searches active relations by plate (type 1), internal code (type 2) or, for any other type,
     * facial id. The path through rad.tbVehicle keeps only relations that have a vehicle, so
     * relations stored without one never match. The value is compared as given, and errors are not
     * caught.
     */
    @Override
    public List<ReAccountDevice> searchReAccountDevice(Long type, String value) {
        List<ReAccountDevice> list = new ArrayList();
        System.out.println("type: " + type);
        System.out.println("value: " + value);
        String consulta = "select rad from ReAccountDevice rad, TbDevice td, TbVehicle tv where  rad.tbDevice.deviceId = td.deviceId and rad.tbVehicle.vehicleId= tv.vehicleId and rad.relationState =0 ";
        if (type == 1) { //placa
            consulta += " and tv.vehiclePlate=?1 ";
        } else if (type == 2) { //ID interno
            consulta += " and td.deviceCode=?1 ";
        } else { //ID facial
            consulta += " and td.deviceFacialId=?1 ";
        }
        System.out.println("consulta: " + consulta);
        Query q = em.createQuery(consulta);
        q.setParameter(1, value);
        list = q.getResultList();
        return list;
    }

    /**
     * Disables one relation in a fixed order: the device goes to state 7 by code, the relation
     * becomes inactive by relation id, the tag row's equipmentstatus becomes 2, the device balance
     * goes back to the account, process details are written, and then the email is queued. Each
     * update except the tag update must touch a row before the next step runs. Any exception marks
     * rollback and returns false.
     */
    @Override
    public boolean disableReAccountDevice(Long accountId, String deviceCode, Long relationId, String vehiclePlate, String ip, Long user) {
        boolean res = false;
        try {
            System.out.println("DeviceEjb.disableReAccountDevice");
            System.out.println("Entre al metodo en el ejb user: " + user);
            // Actualizar estado del Dispositivo
            Query q = em.createNativeQuery("update tb_device set device_state_id=7 where device_code=?1");
            q.setParameter(1, deviceCode);
            int i = q.executeUpdate();
            System.out.println("i: " + i);
            if (i > 0) {
                // desactivar la relacion
                q = em.createNativeQuery("update re_account_device set relation_state=?1,date_transaction=systimestamp where account_device_id=?2");
                q.setParameter(2, relationId);
                q.setParameter(1, RelationDeviceAccountState.INACTIVE.getId());
                int i2 = q.executeUpdate();
                System.out.println("i2: " + i2);
                if (i2 > 0) {
                    // desactivar el tag
                    q = em.createNativeQuery("update tag set equipmentstatus=2 where equipmentobuid=?3");
                    q.setParameter(3, deviceCode);
                    int i3 = q.executeUpdate();
                    System.out.println("i3: " + i3);
                    //devolver el balance del tag a la cuenta
                    // buscar el saldo del tag para abonarle a la cuenta
                    Query q2 = em.createNativeQuery("select device_id from tb_device where device_code=?1");
                    // The device code must match exactly one row, or getSingleResult throws and
                    // the method rolls back the earlier updates and returns false.
                    q2.setParameter(1, deviceCode);
                    BigDecimal deviceId = (BigDecimal) q2.getSingleResult();
                    Long idClient = null;
                    TbAccount ta = em.find(TbAccount.class, accountId);
                    // When the account is missing, res stays false but rollback is not marked. The
                    // device state, relation and tag updates above then remain in the transaction.
                    if (ta != null && deviceId != null) {
                        TbDevice td = em.find(TbDevice.class, deviceId.longValue());
                        BigDecimal valor = td.getDeviceCurrentBalance();
                        System.out.println("saldo cuenta: " + ta.getAccountBalance());
                        System.out.println("valor: " + valor);
                        // The device balance is added to the account balance as it stands in the
                        // database. For example, an account at 50000 and a device at 12000 leave
                        // the account at 62000 and the device at 0. These native updates do not
                        // refresh ta or td, so the loaded entities still show the old balances.
                        BigDecimal valor2 = ta.getAccountBalance().add(valor);
                        idClient = ta.getTbSystemUser().getUserId();
                        System.out.println("valor2: " + valor2);
                        Query q3 = em.createNativeQuery("update tb_account set account_balance=account_balance+?1 where account_id=?2");
                        q3.setParameter(1, valor).setParameter(2, ta.getAccountId());
                        int i4 = q3.executeUpdate();
                        // The device balance is set to 0 only when the account update touched a
                        // row.
                        if (i4 > 0) {
                            //saldo del tag en cero
                            q3 = em.createNativeQuery("update tb_device set device_current_balance=0 where device_id=?1");
                            q3.setParameter(1, deviceId.longValue());
                            q3.executeUpdate();
                        }
                        /* marca en el proceso del tag */
                        TbProcessTrack pt = process.searchProcess(ProcessTrackType.DEVICE, deviceId.longValue());
                        TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, idClient);
                        TbProcessTrack pclient2 = process.searchProcess(ProcessTrackType.CLIENT, idClient);
                        Long device, cclient,pc;
                        // If the device has no track, all three tracks are created anew. If it has
                        // one, the two client tracks must also exist; a missing one throws and
                        // rolls the call back.
                        if (pt == null) {
                            device = process.createProcessTrack(ProcessTrackType.DEVICE, deviceId.longValue(), ip, user);
                            cclient = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, idClient, ip, user);
                            pc = process.createProcessTrack(ProcessTrackType.CLIENT, idClient, ip, user);
                        } else {
                            device = pt.getProcessTrackId();
                            cclient = ptClient.getProcessTrackId();
                            pc = pclient2.getProcessTrackId();
                        }
                        
                       
                        // Each of the three tracks gets the same disabling detail, with texts
                        // naming the facial id, the plate and account id passed in, and the track
                        // id.
                        process.createProcessDetail(device, ProcessTrackDetailType.DEVICE_ACCOUNT_DISABLE, "Se realiza la desactivación del Dispositivo Electrónico TAG ID Facial " + td.getDeviceFacialId() + " vinculado a la placa " + vehiclePlate + " de la Cuenta ValneTo No " + accountId  , user , ip, 1, "No se pudo desactivar la relación del tag: " + deviceCode + " con vehículo " + vehiclePlate + ", asociada al cliente ID: " + idClient + ". ID Proceso :" + device + ".", null, null, null, null);
                        process.createProcessDetail(cclient, ProcessTrackDetailType.DEVICE_ACCOUNT_DISABLE, "Se realiza la desactivación del Dispositivo Electrónico TAG ID Facial " + td.getDeviceFacialId() + " vinculado a la placa " + vehiclePlate + " de la Cuenta ValneTo No " + accountId  , user , ip, 1, "No se pudo desactivar la relación del tag: " + deviceCode + " con vehículo " + vehiclePlate + ", asociada al cliente ID: " + idClient + ". ID Proceso :" + cclient + ".", null, null, null, null);
                        process.createProcessDetail(pc, ProcessTrackDetailType.DEVICE_ACCOUNT_DISABLE, "Se realiza la desactivación del Dispositivo Electrónico TAG ID Facial " + td.getDeviceFacialId() + " vinculado a la placa " + vehiclePlate + " de la Cuenta ValneTo No " + accountId  , user , ip, 1, "No se pudo desactivar la relación del tag: " + deviceCode + " con vehículo " + vehiclePlate + ", asociada al cliente ID: " + idClient + ". ID Proceso :" + pc + ".", null, null, null, null);
                        //OBTENER ID PLACA
                        Query v=em.createNativeQuery("Select VEHICLE_ID from TB_VEHICLE where VEHICLE_PLATE=?1");
                        // The plate is upper-cased and must match exactly one vehicle, otherwise
                        // the method throws, rolls back, returns false, and sends no email.
                        v.setParameter(1,vehiclePlate.toUpperCase());
                        Long vehicleId=((BigDecimal)v.getSingleResult()).longValue();
                        
                        outbox.insertMessageOutbox(idClient, EmailProcess.DISABLE_ACCOUNT_DEVICE, accountId, null, null, deviceId.longValue(), vehicleId, null, null, null, user, null, null, null, true, null);

                        res = true;
                    }
                }
            }
            System.out.println("res: " + res);
        } catch (Exception ex) {
            ex.printStackTrace();
            context.setRollbackOnly();
            res = false;
        }
        return res;
    }

    /**
     * Lists devices ordered by entry date. stateId -1 means any state, and a null or empty device
     * code means any code; a given code is upper-cased and matched exactly. Example: (-1, 'ab12')
     * returns devices with code AB12 in any state. A null stateId throws on unboxing, and no
     * errors are caught here.
     */
    @Override
    public List<TbDevice> getDevicesByState(Long stateId, String device) {
        List<TbDevice> lis = new ArrayList();
        Query q;
        if (stateId != -1) {
            if (device == null || device.equals("")) {
                q = em.createQuery("select td from TbDevice td where td.tbDeviceState.deviceStateId=?1 order by td.deviceEntryDate");
                q.setParameter(1, stateId);
            } else {
                device = device.toUpperCase();
                q = em.createQuery("select td from TbDevice td where td.tbDeviceState.deviceStateId=?1 and td.deviceCode=?2 order by td.deviceEntryDate");
                q.setParameter(1, stateId);
                q.setParameter(2, device);
            }
        } else {//no tiene estado y puede traer o no un deviceCode
            if (device == null || device.equals("")) { //si device=null o es vacio
                q = em.createQuery("select td from TbDevice td  order by td.deviceEntryDate");
            } else {
                device = device.toUpperCase();
                q = em.createQuery("select td from TbDevice td where  td.deviceCode=?1 order by td.deviceEntryDate");
                q.setParameter(1, device);
            }
        }
        for (Object o : q.getResultList()) {
            lis.add((TbDevice) o);
        }
        return lis;
    }

    /*Metodo para cargar la inf. de los dispositivos*/
    @Override
    public List<TbDevice> getInfoDevicesByFilters(Long codeType, Long accountId, String codeClient) {
        List<TbDevice> devices = new ArrayList();
        try {

            // Active relations only. The client filter applies when codeClient is not empty: the
            // user's code must equal the trimmed value, and its code type must equal codeType,
            // written into the query text. accountId filters only when it is neither null nor -1.
            // Example: codeClient '' and accountId 55 list the active devices of account 55. A
            // null codeClient throws and returns an empty list.
            String qry = "SELECT DISTINCT rad.tbDevice FROM ReAccountDevice rad WHERE rad.relationState=0 ";
            if (!codeClient.equals("")) {
                qry += "AND rad.tbAccount.tbSystemUser.userCode =?1 ";
                qry += "AND rad.tbAccount.tbSystemUser.tbCodeType =" + codeType + " ";
            }
            if ((accountId != null) && (accountId != -1)) {
                qry += "AND rad.tbAccount.accountId =" + accountId + " ";
            }
            Query q = em.createQuery(qry);
            if (!codeClient.equals("")) {
                q.setParameter(1, codeClient.trim());
            }
            for (Object obj : q.getResultList()) {
                devices.add((TbDevice) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getInfoDevicesByFilters ] ");
            e.printStackTrace();
        }
        return devices;
    }
    
    
    
    /*Metodo para cargar el historial de los dispositivos de una cuenta*/
    @Override
    public List<TbDeviceHistory> getDevicesHistoryByAccount (Long idAccount) {
        // Returns one history row per active device of the account, looked up by the device
        // entity. A device with no history row or with several stops the loop through the catch,
        // and only the rows collected before it are returned.
        List<TbDeviceHistory> list = new ArrayList();
        try {
        
             List<TbDevice> devices = getDevicesByAccount(idAccount);
             for (int i= 0; i< (devices.size()); i++){ 
                Query q = em.createQuery("SELECT devh FROM TbDeviceHistory devh WHERE devh.deviceId=?1");
                q.setParameter(1, devices.get(i));
                list.add((TbDeviceHistory)q.getSingleResult());
               
            }
             
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDevicesHistoryByAccount ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Summarises the tag_state values of the device's tag types: -1 when it has none, 1 when every
     * non-null state is 2, 0 when any state differs from 2, and -2 on an error. Examples: states
     * [2, 1] give 0, [2, 2] give 1, and [null] also gives 1 because null entries are skipped.
     */
    @Override
    public Long stateManufacterByDevice(Long deviceId) {
        long res = 1;
        try {
            Query q = em.createNativeQuery("select tt.tag_state from tb_device td inner join re_device_tag_type rdtt on td.device_id= rdtt.device_id inner join tb_tag_type tt on rdtt.tag_type_id= tt.tag_type_id where td.device_id=?1");
            q.setParameter(1, deviceId);
            List<BigDecimal> lis = (List<BigDecimal>) q.getResultList();
            if (lis != null) {
                if (lis.size() > 0) {
                    int con = 0;
                    for (BigDecimal f : lis) {
                        if (f != null) {
                            if (f.longValue() == 2L) {
                                res = 1L;
                            } else {
                                res = 0L;
                                con++;
                            }
                        }
                    }
                    // con counts the non-null states other than 2. The decision here replaces
                    // whatever res the loop left.
                    if (con > 0) {
                        res = 0L;
                        System.out.println("estado fabr diferente de 2 El tag posee fabricante activo res: " + res);
                    } else {
                        res = 1L;
                        System.out.println("estado fabr igual de 2 El tag  posee fabricante inactivo res: " + res);
                    }
                    System.out.println("con: " + con);
                } else {
                    res = -1L;
                    System.out.println("size 0 El tag no posee fabricante res: " + res);
                }
            } else {
                res = -1L;
                System.out.println("lista null El tag no posee fabricante res: " + res);
            }
        } catch (NoResultException nre) {
            nre.printStackTrace();
            res = -1L;
            System.out.println("NoResultException El tag no posee fabricante res: " + res);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            res = -2;
            System.out.println("Error");
            return res;
        }
        return res;
    }

    /**
     * True when the device has one active relation; no relation gives false. Two or more active
     * relations make getSingleResult throw NonUniqueResultException, which is not caught.
     */
    @Override
    public boolean haveActiveRelation(Long deviceId) {
        boolean res = false;
        try {
            Query q = em.createNativeQuery("select td.device_id from tb_device td  "
                    + "inner join re_account_device rad on td.device_id= rad.device_id"
                    + " where rad.device_id=?1 and rad.relation_state=0");
            q.setParameter(1, deviceId);
            BigDecimal device = (BigDecimal) q.getSingleResult();
            if (device != null) {
                res = true;
            } else {
                res = false;
            }
        } catch (NoResultException ex) {
            res = false;
        }
        return res;
    }
     //precarga archivo excel de vialTags
    @Override
    public TableModel loadFileTags(File file){
       // Picks the reader from the last three characters of the name, upper-cased: 'tags.xlsx'
       // gives 'LSX' and readXLSX, and 'tags.XLS' gives 'XLS' and readXLS. Any other ending
       // returns null. A name shorter than three characters, a null file or a reader error also
       // returns null.
       String name="";
       String ext="";
       try{
        TableModel result = null;
        name=file.getName();
        ext=name.substring(name.length()-3);
        System.out.println("Name:" + name);
        if(ext.toUpperCase().equals("LSX")){
            result = ParserReadFiles.readXLSX(file);
        }else if(ext.toUpperCase().equals("XLS")){
            result = ParserReadFiles.readXLS(file);
        }else{
            result = null;
        }
           return result;
       }catch(Exception e){
           e.printStackTrace();
           System.out.println("[ Error DeviceEJB.loadFileTags ]");
           return null;
       }
       
    }
    // registro y validacion de vialTags
     @Override
    public Long createMassiveTags(Long creationUser, String ip,TableModel t,Long tagTypeId,Long deviceLength,String fileName,Long companyTagId,Long userId){
        // Saves every fully valid row of the table and returns how many were saved, or 0 when none
        // were. Each cell goes through validateMassiveLoad, which logs its own rejections. Cells
        // must be Strings; any other type throws a ClassCastException that this method does not
        // catch.
        String idInterno="";
        String idFacial="";
        Long courierId=0L;
        Long rollId=0L;
        Long result=-1L;
        boolean saveReg=false;
        Integer savedReg=0;
        for(int x=0; x<t.getRowCount(); x++){            
            for(int y=0; y<t.getColumnCount(); y++){  
                // saveReg is reset to true at the start of each row and cleared by any failing
                // cell of that row, so one bad cell skips only its own row. validateMassiveLoad
                // rejects columns beyond 3, so a table with more than four columns saves no rows.
                if(y==0){
                   saveReg=true;
                   idInterno=(String)t.getValueAt(x, y); 
                }
                if(y==1){
                     idFacial=(String)t.getValueAt(x, y);                
                }
                if(y==2){
                   try{
                      courierId=Long.parseLong((String)t.getValueAt(x, y));
                    }catch(Exception e){ 
                        courierId=0L;
                    }
                }
                 if(y==3){
                   try{
                      rollId=Long.parseLong((String)t.getValueAt(x, y));
                    }catch(Exception e){ 
                        rollId=0L;
                    }
                }
                if(validateMassiveLoad(x,y, (String)t.getValueAt(x, y),deviceLength,fileName, companyTagId,userId)){
                    if(saveReg){
                       saveReg=true;
                    }else{
                        saveReg=false;
                    }
                }else{
                   saveReg=false;
                }
            }
            if(saveReg){
                 try{
                  // Every saved row gets device type 0, state 15 and balance 0. Courier and roll
                  // ids are looked up again from the parsed values, and an unparseable value
                  // reaches the lookup as '0'.
                  Long typeDevId = 0L;
                  Long deviceState = 15L;
                  long courierIdL=getCourierId(String.valueOf(courierId));
                  long rolloIdL=getRollId(String.valueOf(rollId));
                  if(saveDeviceCompanyTag(idInterno,idFacial, 0L, typeDevId, deviceState,companyTagId,courierIdL,rolloIdL,ip,creationUser)){
                      // The new device is read back by its code so it can be linked to the
                      // selected tag type. If this lookup returns null, the exception is caught
                      // and the row is not counted, even though the device was already saved.
                      TbDevice td=  getDeviceByCode(idInterno);
                      createRealationtagType( td.getDeviceId(),tagTypeId, ip, creationUser);
                      savedReg++;
                  }
              }catch(Exception e){
                  e.printStackTrace();
                  System.out.println("[ Error DeviceEJB.createMassiveTags ]");
              }
            }   
        } 
        // Zero saved rows is reported with a missing-header message whatever the cause, and 0 is
        // returned. Both branches set result, so -1 is not returned.
        if(savedReg==0){
            System.out.println("[ No tiene encabezado el archivo excel. ]");
            result=0L;
        }else{
            result=Long.valueOf(savedReg.intValue());
        }
        return result;
    }
    
      /**
       * Dry run of a bulk load. Every row is first stored in TbTemp so that the duplicate checks
       * can count each code and facial id across the whole file. validateMassiveTemp then checks
       * all cells, and the temporary table is emptied so the next file starts clean. The value
       * returned is validateMassiveTemp's.
       */
      @Override
    public Long validateMassiveTags(Long creationUser, String ip,TableModel t,Long tagTypeId,Long deviceLength,String fileName,Long companyTagId,Long userId){
        
          String idInterno="";
          String idFacial="";
          Long courierId=0L;
          Long rollId=0L;
          Long result=0L;
          for(int x=0; x<t.getRowCount(); x++){    
           
              for(int y=0; y<t.getColumnCount(); y++){
                  if(y==0){
                      idInterno=(String)t.getValueAt(x, y); 
                   }
                  if(y==1){
                      idFacial=(String)t.getValueAt(x, y);                
                  }
                  if(y==2){
                    try{
                        courierId=Long.parseLong((String)t.getValueAt(x, y));
                      }catch(Exception e){ 
                          courierId=0L;
                      }
                   }
                  if(y==3){
                    try{
                        rollId=Long.parseLong((String)t.getValueAt(x, y));
                      }catch(Exception e){ 
                          rollId=0L;
                      }
                   }
                
              }
              // saveTemp's result does not stop the loop. A row that cannot be stored is simply
              // absent from the duplicate counts.
              if(saveTemp(idInterno,idFacial,courierId, rollId)){
                  result=-1L;
              }
            }
        result = validateMassiveTemp( creationUser,  ip, t, tagTypeId, deviceLength, fileName, companyTagId, userId);
        deleteTempDevice();
        return result; 
    }
    
    /**
     * Runs validateMassiveLoad over every cell and saves nothing. It returns -1 when any row has a
     * failing cell. Otherwise it returns the number of cells that passed.
     */
    public Long validateMassiveTemp(Long creationUser, String ip,TableModel t,Long tagTypeId,Long deviceLength,String fileName,Long companyTagId,Long userId){
        String idInterno="";
        String idFacial="";
        Long courierId=0L;
        Long rollId=0L;
        Long result=-1L;
        boolean saveReg=false;
        Integer savedReg=0;
        for(int x=0; x<t.getRowCount(); x++){            
            for(int y=0; y<t.getColumnCount(); y++){  
                if(y==0){
                   // A failing cell in an earlier row keeps the flag off to the end.
                   saveReg= x==0 || saveReg;
                   idInterno=(String)t.getValueAt(x, y); 
                }
                if(y==1){
                     idFacial=(String)t.getValueAt(x, y);                
                }
                if(y==2){
                   try{
                      courierId=Long.parseLong((String)t.getValueAt(x, y));
                    }catch(Exception e){ 
                        courierId=0L;
                    }
                }
                 if(y==3){
                   try{
                      rollId=Long.parseLong((String)t.getValueAt(x, y));
                    }catch(Exception e){ 
                        rollId=0L;
                    }
                }
                if(validateMassiveLoad(x,y, (String)t.getValueAt(x, y),deviceLength,fileName,companyTagId, userId)){
                    if(saveReg){
                       saveReg=true;
                       // savedReg counts cells, not rows: a file of 3 rows and 4 columns that
                       // passes completely returns 12.
                       savedReg++;
                    }else{
                        saveReg=false;
                    }
                }else{
                   saveReg=false;
                }
            }
          
        } 
        // The flag is off here when any row failed, and the result stays -1.
        if(saveReg){
                    System.out.println("[ validateMassiveTemp-----saveReg----> ]"+saveReg);
                    if(savedReg == 0){
                       System.out.println("[ No tiene encabezado el archivo excel. ]");
                       result=0L;
                   }else{
                       result=Long.valueOf(savedReg.intValue());
                   }
                }
        return result;
    }
    
    /**
     * Checks one cell by its column: 0 is the internal id, 1 the facial id, 2 the courier and 3
     * the roll. Each rejection writes one insertLogTag entry with the 1-based row number. It
     * returns true only when the cell passes; any other column, or an exception, returns false.
     */
    public boolean validateMassiveLoad(int row, int column,String value,Long deviceLength,String fileName,Long companyTagId, Long userId){
       boolean respu=false;
       try{
           if(column==0){
             if(value != null && !value.equals("")){ 
                System.out.println("---------------ID INTERNO  value: " + value);
                System.out.println("---------------deviceLength: " +deviceLength);
                // The manufacturer's deviceLength must be even. The value must then have 7 to
                // deviceLength characters, be upper-case hex and have an even length, so the
                // shortest accepted id has 8 characters. Example with deviceLength 24: '0A1B2C3'
                // passes the length check but fails the parity check, and '0A1B2C3D' passes both.
                if(deviceLength%2!=0){
                    log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "El ID Interno solo acepta tamaño par de 6 a 50 caracteres. Corrija el tamaño ID Tag del fabricante seleccionado en el módulo Fabricantes.","Corrija el tamaño del ID Tag en el módulo Fabricantes.",userId);
                    respu=false;
                }else if(value.length()> deviceLength.intValue() || value.length()< 7){
                        System.out.println("id interno longitud: " +value.length());
                         log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "El ID Interno solo acepta el tamaño definido por el fabricante. Mínimo 6 y máximo "+deviceLength.intValue()+" caracteres.","Corrija el tamaño del ID Interno.",userId);
                        respu=false;
                    }else if (!this.validateHexa(value)){//Valida que el valor sea hexadecimal
                                System.out.println("id interno-->this.validateHexa(value): " + this.validateHexa(value));
                                log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "El ID Interno solo acepta valores hexadecimales en mayúscula. ","Corrija el valor del ID Interno.",userId);
                                respu=false; 
                            }else if(value.length()%2!=0){ // validar que el id sea de un tamaño par
                                System.out.println("id interno par: " + value.length());
                                log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ID INTERNO", value,"El tamaño del ID Interno debe ser par. ","Corrija el tamaño del ID Interno.",userId);
                                 respu=false; 
                            }else{
                              // The format checks come before the two duplicate checks. An id
                              // already on a device is rejected first, then one that appears more
                              // than once in TbTemp.
                              TbDevice td=  getDeviceByCode(value); // consultar device desde tabla
                                if(td!=null){
                                    System.out.println("id interno-->this.getDeviceByCode(valuel): " + td.getDeviceCode());
                                    log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "Existe un dispositivo con el mismo Id Interno. ","Corrija el valor del ID Interno.",userId);
                                    respu=false;
                                }else if (getDeviceByCodeTemp(value)){
                                          System.out.println("id interno-->this.getDeviceByCodeTemp(valuel): "+getDeviceByCodeTemp(value));
                                            log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "El Id Interno que desea cargar se encuentra repetido en el archivo. ","Corrija el valor del ID Interno.",userId);
                                            respu=false;
                                        }else{
                                             respu=true;
                                        }
                            }
              

             }else{
                 log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID INTERNO", value, "El Id Interno es un campo requerido en el archivo.","Ingrese un ID Interno válido.",userId);
                respu=false;
            }           
          } else if(column==1){
              if(value != null && !value.equals("")){ 
                 System.out.println("---------------ID FACIAL  value: " +value);               
                 boolean vali = true;
                 // The facial id may have up to 20 characters drawn only from A-Z, 0-9 and space.
                 // A cell is also rejected when an existing device has the same upper-cased facial
                 // id, or when more than one TbTemp row holds it.
                 if(value.length()> 20){ 
                      System.out.println("id facial longitud: " +value.length());
                      log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ID FACIAL", value, "El campo Id Facial no puede tener más de 20 caracteres.","Corrija el tamaño del Id Facial. ",userId);
                      vali=false;
                 }  
                 else if(!value.matches("[A-Z0-9 ]*")){
                          System.out.println("id interno alfanumerico: " + value);
                          log.insertLogTag(fileName,2L, String.valueOf(row+1), "ID FACIAL", value,"El ID Facial solo acepta valores alfanuméricos en mayúscula. ","Corrija el valor del ID Facial.",userId);
                          vali=false; 
                      } else{
                            TbDevice td=  getDeviceByFacia(value); // consultar device desde tabla
                             if(td!=null){
                                System.out.println("id interno-->this.getDeviceByCode(valuel): " + td.getDeviceCode());
                                log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID FACIAL", value, "Existe un dispositivo con el mismo Id Facial. ","Corrija el valor del ID Interno.",userId);
                                respu=false;
                            }else if (getDeviceByFacialTemp(value)){
                                        System.out.println("id facial-->this.getDeviceByFacialTemp(valuel): "+getDeviceByFacialTemp(value));
                                        log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID FACIAL", value, "El Id Facial que desea cargar se encuentra repetido en el archivo. ","Corrija el valor del ID Facial.",userId);            
                                        respu=false;
                                     }else{ 
                                          respu=true; 
                                          }
                              }
              }else{
                  log.insertLogTag(fileName, 2L, String.valueOf(row+1), "ID FACIAL", value, "El Id Facial es un campo requerido en el archivo.","Ingrese un ID Facial válido.",userId);
                 respu=false;
             }
           
          }else if(column==2){
                 // Stored before any check, so the roll check of the same row sees this row's
                 // courier even when this cell is rejected or empty.
                 courier = value;
                if(value != null && !value.equals("")){  
                    System.out.println("---------------COURIER  value: " + value+" ;longitud: "+value.length());               
                    boolean vali = true;
                    if(value.length()>15) {
                          log.insertLogTag( fileName, 2L, String.valueOf(row+1), "COURIER", value, "El campo Courier debe ser menor de 16 caracteres.","Corrija el tamaño del Courier.",userId);
                          vali=false;
                    }else{
                        // getCourierId returns -1 for an unknown courier and 0 for a value that is
                        // not a number. Only a positive id goes on to the company check.
                        long result=getCourierId(String.valueOf(value));
                        System.out.println("courier-->this.getCourierId(value): " +result);
                        if(result==-1){
                          System.out.println("courier-->El Courier no existe: " +result);
                          log.insertLogTag( fileName, 2L, String.valueOf(row+1), "COURIER", value, "El Courier no existe.","Cree el Courier que desea subir en el archivo.",userId);
                          vali=false;
                          
                        }else if(result==0){
                            System.out.println("courier-->El campo Courier debe ser numérico: " +result);
                            log.insertLogTag( fileName, 2L, String.valueOf(row+1), "COURIER", value, "El campo Courier debe ser numérico.","Corrija el valor del Courier.",userId);
                            vali=false;
                        }else{ 
                            try{
                                 Query q = em.createNativeQuery("select count(*) from TB_COURIER where courier_id=?1 and company_tag_id=?2 "); // VALIDAR DEPENDENCIA COURIER CON EMPRESA
                                 // The company check counts TB_COURIER rows with this courier and
                                 // companyTagId; a count of 0 rejects the cell.
                                 q.setParameter(1,value);
                                 q.setParameter(2,companyTagId);
                                 Long relCompanyCourier=((BigDecimal)q.getSingleResult()).longValue();
                                 System.out.println("Empresa-->dependencia Empresa Courier: " +relCompanyCourier);
                                 if(relCompanyCourier==0L){
                                     log.insertLogTag(fileName, 2L,String.valueOf(row+1), "COURIER", value,"El campo Courier no pertenece a la Empresa.","El campo Courier no pertenece a la Empresa.",userId);
                                     vali=false;  
                                 }
                            }catch(NumberFormatException ex){
                             System.out.println("El courier no es un númerico");
                           }
                        }
                     }
                     
                if(vali){
                    respu=true;
                }else{
                    respu=false;
                }
               
            } else{ 
                log.insertLogTag( fileName, 2L, String.valueOf(row+1), "COURIER", value, "El campo Courier es requerido en el archivo.","Ingrese un Courier válido.",userId);
                respu=false;
                
            } 
         }else if(column==3){
                if(value != null && !value.equals("")){  
                    System.out.println("---------------ROLLO  value: " + value+" ;longitud: "+value.length());               
                    boolean vali = true;
                    if(value.length()>15) {
                        log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ROLLO", value, "El campo Rollo debe ser menor de 16 caracteres.","Corrija el tamaño del Rollo.",userId);
                        vali=false;
                    }else{
                        // Same length, existence and number checks as the courier column, using
                        // getRollId.
                        long result=getRollId(String.valueOf(value));
                        System.out.println("rollo-->this.getRollId(value): " +result);
                        if(result==-1){
                          System.out.println("rollo-->El rollo no existe: " +result);
                          log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ROLLO", value, "El Rollo no existe.","Cree el rollo que desea subir en el archivo.",userId);
                          vali=false;
                          
                        }else if(result==0){
                            System.out.println("rollo-->El campo rollo debe ser numérico: " +result);
                            log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ROLLO", value, "El campo Rollo debe ser numérico.","Corrija el valor del Rollo.",userId);
                            vali=false;
                        }else{  
                               try{
                               // The roll must belong to the courier stored from column 2 of this
                               // same row; a count of 0 rejects the cell.
                               Query q = em.createNativeQuery("select count(*) from TB_ROLL where roll_id=?1 and courier_id=?2 "); // VALIDAR DEPENDENCIA ROLLO CON COURIER
                               q.setParameter(1,value);
                               q.setParameter(2,Long.parseLong(getCourier()));
                               Long relCourierRollo=((BigDecimal)q.getSingleResult()).longValue();
                               System.out.println("rollo-->dependencia Courier Rollo: " +relCourierRollo); 
                               if(relCourierRollo==0L){
                                   log.insertLogTag(fileName, 2L,String.valueOf(row+1), "ROLLO", value,"El campo Rollo no pertenece al Courier.","El campo Rollo no pertenece al Courier.",userId);
                                   vali=false;
                               }
                              }catch(NumberFormatException ex){
                               System.out.println("El campo Rollo no es un númerico");
                                 }
                        }
                    }
                     
                if(vali){
                    respu=true;
                }else{
                    respu=false;
                }
               
             }else{
                log.insertLogTag( fileName, 2L, String.valueOf(row+1), "ROLLO", value, "El campo Rollo es requerido en el archivo.","Ingrese un Rollo válido.",userId);
                respu=false;
            } 
         }else{
              respu=false;  
        }
       }catch(Exception e){
           e.printStackTrace();
           System.out.println("[ Error DeviceEJB.validateMassiveLoad ]");        
           respu=false;
       }
        return respu;
    }
   
     /**
      * Stores one row in TbTemp with the same normalising as saveDevice: every '.0' is removed and
      * the facial id is upper-cased. It returns false when create fails or on an exception, such
      * as a null internal id.
      */
     private boolean saveTemp( String  idInterno,String  idFacial, Long courierId,Long rollId) {
        try {
            TbTemp temp=new TbTemp();
            temp.setDeviceCode(idInterno.replace(".0", ""));
            if(idFacial!=null){
                temp.setDeviceFacialId(idFacial.replace(".0", "").toUpperCase());
            }
            temp.setCourierId(courierId);
            temp.setRollId(rollId);
            objectEM = new ObjectEM(em);
             if(!objectEM.create(temp)) {
               return false;  
            }
            return true;
        }catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.saveTemp ] ");
            e.printStackTrace();
            return false;
        }
        
    }
    
     /**
      * True only when every character is 0-9 or A-F; lower-case letters fail. Examples: '0A1F'
      * gives true and '0a1f' gives false. An empty string gives false because the loop never runs,
      * and a null string throws.
      */
     public boolean validateHexa(String device){ 
         boolean result=false;
         int tamanio =device.length();
         for(int i=0;i<tamanio; i++){
             char dato= device.charAt(i);
             if((dato >='0')&&(dato <= '9')){
                result=true;
             }else if((dato >= 'A')&&(dato <= 'F')){
                        result=true;
                    }else{
                        result=false;
                        break;
                    }
         }
    return result;
    }
    /**
     * Returns the courier id when a row with a positive id exists, 0 when the text is not a
     * number, and -1 when no row matches or another error occurs. Examples: 'abc' gives 0, and an
     * unknown '999' gives -1.
     */
    private long getCourierId(String courierId) {
        try {
            long courierIdL = Long.parseLong(courierId);
            Query query = em.createNativeQuery("select courier_id from tb_courier where courier_id= ?1 ");
            query.setParameter(1, courierIdL);
            query.getSingleResult();
            BigDecimal courierIdB = (BigDecimal) query.getSingleResult();
            Long courierIdLong=courierIdB.longValue();
        if(courierIdLong>0L){
               return courierIdLong;      
            }
        return -1L; 
       }  catch (NumberFormatException nfe) { 
          System.out.println(nfe.getMessage());
          return 0L; 
        }catch (NoResultException e) {
          System.out.println("[ No se encontró courier Id con código: " + courierId + ". ] ");
       } catch (Exception ex) {
          System.out.println(" [ Error en DeviceEJB.getCourierId] ");
          ex.printStackTrace();
      }   return -1L; 
 }
    /**
     * Same contract as getCourierId, for rolls: the id when found and positive, 0 for a
     * non-number, and -1 otherwise.
     */
    private long getRollId(String rolloId) {
        try {
            long rollIdLong = Long.parseLong(rolloId);
            Query query = em.createNativeQuery("select roll_id from tb_roll where roll_id= ?1 ");
            query.setParameter(1, rollIdLong);
            BigDecimal rolloIdB = (BigDecimal) query.getSingleResult();
            Long rolloIdL=rolloIdB.longValue();
            if(rolloIdL>0L){
                 return rolloIdL;      
            }
          return -1L;
        }  catch (NumberFormatException nfe) { 
          System.out.println(nfe.getMessage());
          return 0L; 
        }catch (NoResultException e) {
          System.out.println("[ No se encontró rollo Id con código: " + rolloId + ". ] ");
       } catch (Exception ex) {
          System.out.println(" [ Error en DeviceEJB.getRollId ] ");
          ex.printStackTrace();
      }  
    return -1L;
  }
    
     /**
      * True only when the code appears more than once in TbTemp. The row being checked was itself
      * staged by validateMassiveTags, so a count of 1 is that row alone. A code in rows 2 and 5
      * counts 2 and rejects both rows.
      */
     public boolean getDeviceByCodeTemp(String code) {
        try {
            Query q = em.createNativeQuery("select count(*) from tb_temp where device_code=?1 ");
            q.setParameter(1, code);
            int counter=((BigDecimal)q.getSingleResult()).intValue();
            if(counter<= 1){
               return false;                 
            }
           return true;    
          }catch (NoResultException n) {
             System.out.println("Error en DeviceEJB.getDeviceByCodeTemp");
             return false;
        } 
    }
      /**
       * Same rule as getDeviceByCodeTemp, applied to facial ids.
       */
      public boolean getDeviceByFacialTemp(String facial) {
        try {
            Query q = em.createNativeQuery("select count(*) from tb_temp where device_facial_id=?1 ");
            q.setParameter(1, facial);
            int counter=((BigDecimal)q.getSingleResult()).intValue();
            if(counter <= 1){
               return false;                 
            }
           return true;    
          }catch (NoResultException n) {
             System.out.println("Error en DeviceEJB.getDeviceByFacialTemp");
             return false;
        } 
    }
    /**
     * Deletes every TbTemp row in one bulk statement and reports whether any existed. An already
     * empty table returns false.
     */
    @Override
    public boolean deleteTempDevice() {
        Query q = em.createQuery("delete from TbTemp ");
        int i  =  q.executeUpdate();
        if(i > 0){
            return true;
        }
           return false;    
    }
    public void setCourier(String courier) {
        this.courier = courier;
       
    }
    public String getCourier() {
       return courier;
    }
    
     /* Indica si el vehiculo esta asociado a otro cliente */
    @Override
    public boolean plateIsEnrollOtherClient(Long vehicleId, Long accountId){
    // True when the vehicle has an active link to a user other than the account's user. Example: a
    // vehicle linked to user 10, checked for an account of user 12, counts 1 and gives true. When
    // the account is missing the user is null, NOT IN (NULL) matches no row in SQL, and the result
    // is false.
    boolean res= false;
    Long client = null;
    TbAccount account = em.find(TbAccount.class, accountId);
        if(account != null){
             client = account.getTbSystemUser().getUserId();
             }
         Query q = em.createNativeQuery("select count(*) from re_user_vehicle where user_id not in (?1) and vehicle_id=?2  and state_relation=0 ");
         q.setParameter(1, client );
         q.setParameter(2, vehicleId);
         BigDecimal cont = (BigDecimal)q.getSingleResult();
         System.out.println("cont: " + cont);
         if(cont != null){
             if(cont.longValue() > 0){
                 res= true;
             }
             else{
                 res = false;
             }
         }
         else{
             res= false;  
         }
         System.out.println("cont en plateIsEnrollOtherClient: "+cont);
         System.out.println("res en plateIsEnrollOtherClient: "+res);
         return res;
    }
    
     /**
      * Same steps and outcomes as saveAssociation, with three differences: the device goes to
      * state 6 instead of 15, the tag is written with state 1, and no email is queued. True is
      * therefore returned right after the audit row.
      */
     @Override
    public boolean saveAssociationCarril(Long idClientAccount, Long idDevice, Long idVehicle, String ip, Long creationUser) {
        int flag = 0;
        Long contractualAuth = null;
        String valor = null;
        try {
            System.out.println("idDevice: " + idDevice);
            TbAccount ta = em.find(TbAccount.class, idClientAccount);
            // Parameter 34 is read as in saveAssociation. An absent row ends the call with false
            // before any write.
            Query q = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (34L)");
            valor = (String) q.getSingleResult();
            if (valor != null) {
                contractualAuth = new Long(valor);
            }
            System.out.println("contractualAuth en saveAssociation" + contractualAuth);
            if (ta != null) {
                Long state = ta.getAccountState();
                if (state == 0 || state == 7) {
                    ReAccountDevice rad = new ReAccountDevice();
                    rad.setTbAccount(ta);
                    TbVehicle tv = null;
                    TbDevice dev = em.find(TbDevice.class, idDevice);
                    // State 6 is set here, while the tag step below writes state 1 on the tag.
                    TbDeviceState tde = em.find(TbDeviceState.class, 6L);
                    dev.setTbDeviceState(tde);
                    if (dev.getTbDeviceType().getDeviceTypeId() == 0) { // si es vial debe identificar el vehiculo
                        tv = em.find(TbVehicle.class, idVehicle);
                        rad.setTbVehicle(tv);
                    } else {
                        rad.setTbVehicle(null);
                    }
                    rad.setTbDevice(dev);
                    rad.setRelationState(RelationDeviceAccountState.ACTIVE.getId());
                    rad.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                    objectEM = new ObjectEM(em);
                    if (objectEM.update(dev)) {
                        // crear relacion en RE_ACCOUNT_DEVICE
                        if (objectEM.create(rad)) {
                            log.insertLog("Enrolar dispositivo a Cuenta | Se ha asociado la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATE, ip, creationUser);
                            TbProcessTrack pt = process.searchProcess(ProcessTrackType.DEVICE, idDevice);
                            TbProcessTrack pc = process.searchProcess(ProcessTrackType.CLIENT, ta.getTbSystemUser().getUserId());
                            TbProcessTrack pClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, ta.getTbSystemUser().getUserId());
                            if (pt != null && pc != null && pClient != null) {
                                process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pt.getProcessTrackId() + ".", null, null, null, null);
                                process.createProcessDetail(pc.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pc.getProcessTrackId() + ".", null, null, null, null);
                                process.createProcessDetail(pClient.getProcessTrackId(), ProcessTrackDetailType.DEVICE_ACCOUNT_ASSOCIATION, "Se ha vinculado el Dispositivo Electrónico TAG con ID Facial: " + (dev != null ? dev.getDeviceFacialId() : "") + " a la Cuenta ValneTo No. " + ta.getAccountId() + ".", creationUser, ip, 1, "No se pudo registar en el proceso la asociación del dispositivo ID: " + idDevice + ", con la cuenta del cliente ID Account: " + idClientAccount + ". ID Proceso :" + pClient.getProcessTrackId() + ".", null, null, null, null);
                            } else {
                                log.insertLog("No se encontró un proceso para el Dispositivo ID: " + idDevice, LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
                            }
                            // The tag step matches saveAssociation's. A tag error here also marks
                            // rollback and returns false, skipping the vehicle link and the audit
                            // row.
                            if (dev.getTbDeviceType().getDeviceTypeId() == 0) {
                                // notificar al Transito la cuenta
                                transitTask.createTask(TypeTask.ACCOUNT, ta.getAccountId().toString());
                                // **** CREAR TAG ****
                                // MANUFACTURE ID y deviceCode
                                BigDecimal manufaturerId = null;
                                try {
                                    Query qr = em.createNativeQuery("select to_number(tt.tag_type_code) from re_device_tag_type rdt inner join tb_device d on rdt.device_id=d.device_id inner join tb_tag_type tt on rdt.tag_type_id=tt.tag_type_id where d.device_id=?1 and tt.tag_state=1");
                                    qr.setParameter(1, dev.getDeviceId());
                                    manufaturerId = (BigDecimal) qr.getSingleResult();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    flag = 0;
                                }
                                TbTag tag = null;
                                try {
                                    String t = dev.getDeviceCode();
                                    System.out.println("tag-S " + dev.getDeviceCode());
                                    System.out.println("tag-L " + t);
                                    tag = em.find(TbTag.class, t);
                                    System.out.println("tag" + tag);
                                    if (tag != null) {
                                        tag.setDeviceCode(dev.getDeviceFacialId());
                                        tag.setDeviceCurrentBalance(dev.getDeviceCurrentBalance());
                                        tag.setCategoryId(tv.getTbCategory().getCategoryId());
                                        tag.setDeviceStateId(1L);
                                        tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                                        tag.setTagTypeCode(manufaturerId != null ? manufaturerId.longValue() : null);
                                        tag.setVehiclePlate(tv.getVehiclePlate());
                                        tag.setContractualAuth(contractualAuth);
                                        tag.setAccountId(ta.getAccountId());
                                        objectEM = new ObjectEM(em);
                                        if (objectEM.update(tag)) {
                                            System.out.println(tag.toString());
                                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                                        }
                                        System.out.println("Se modificó tag");
                                    } else {
                                        System.out.println("tag igual a null");
                                        tag = new TbTag();
                                        tag.setDeviceId(dev.getDeviceCode());
                                        tag.setDeviceCode(dev.getDeviceFacialId());
                                        tag.setDeviceCurrentBalance(dev.getDeviceCurrentBalance());
                                        tag.setCategoryId(tv.getTbCategory().getCategoryId());
                                        tag.setDeviceStateId(1L);
                                        tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                                        tag.setTagTypeCode(manufaturerId != null ? manufaturerId.longValue() : null);
                                        tag.setVehiclePlate(tv.getVehiclePlate());
                                        tag.setContractualAuth(contractualAuth);
                                        tag.setAccountId(ta.getAccountId());
                                        objectEM = new ObjectEM(em);
                                        if (objectEM.create(tag)) {
                                            System.out.println(tag.toString());
                                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                                        }
                                        System.out.println("Se creó tag");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    context.setRollbackOnly();
                                    return false;
                                }
                            }
                            // **** FIN CREACION TAG ****
                            //crear relacion de cliente con el vehiculo
                            try {
                                Query qq = em.createNativeQuery("select count(*) from re_user_vehicle where vehicle_id=?1 and state_relation=0");
                                qq.setParameter(1, idVehicle);
                                BigDecimal cont = (BigDecimal) qq.getSingleResult();
                                System.out.println("cont: " + cont);
                                if (cont != null && cont.longValue() == 0) {
                                    Query qq1 = em.createNativeQuery("insert into RE_USER_VEHICLE (USER_VEHICLE_ID,VEHICLE_ID,USER_ID,DATE_ASSOCIATION,STATE_RELATION)  values(RE_USER_VEHICLE_SEQ.NEXTVAL,?1,?2,systimestamp,0)");
                                    qq1.setParameter(1, idVehicle);
                                    qq1.setParameter(2, ta.getTbSystemUser().getUserId());
                                    qq1.executeUpdate();
                                    em.flush();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            //REGISTRAR ASOCIAR EN Tb_log_admin_device
                            TbLogAdminDevice tlad = new TbLogAdminDevice();
                            tlad.setUserId(ta.getTbSystemUser().getUserId());
                            tlad.setDeviceFacialIdOld("");
                            tlad.setDeviceFacialIdNew(dev.getDeviceFacialId());
                            tlad.setPlate(tv != null ? tv.getVehiclePlate() : "");
                            tlad.setCourierId(dev.getCourierId());
                            tlad.setRollId(dev.getRollId());
                            tlad.setCobro(null);
                            tlad.setObservation("");
                            tlad.setDateTransaction(new Timestamp(System.currentTimeMillis()));
                            tlad.setActionName("Enrolar");
                            tlad.setAccountId(ta.getAccountId());
                            em.persist(tlad);
                            flag = 1;
                        } else {
                            flag = 0;
                            log.insertLog("Asociar dispositivo a Cuenta | No se pudo asociar la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
                        }
                    } else {
                        flag = 0;
                        log.insertLog("No se pudo activar el dispositivo  con ID: " + idDevice + ".", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
                    }
                } else {
                    flag = 0;
                    log.insertLog("Asociar dispositivo a Cuenta | No se pudo asociar la cuenta ID: " + ta.getAccountId() + ", con el dispositivo ID: " + idDevice + "Debido a que la cuenta valneto no se encuentra asociada a un producto bancario.", LogReference.ACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
                    return false;
                }
            } else {
                return false;
            }
            if (flag == 0) {
                return false;
            } else {
                if (flag != 1) {
                    return false;
                }
                return true;
            }
        } catch (NoResultException e) {
            e.printStackTrace();
            System.out.println(
                    "DeviceEJB.saveAssociation : No se encontró cuenta al cliente ID cuenta: " + idClientAccount);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.saveAssociationCarril ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null when no relation has the id. A null id makes em.find throw, which is printed and also
     * returns null.
     */
    @Override
    public ReAccountDevice getReAccountDeviceById(Long relationId) {
        try {
            return em.find(ReAccountDevice.class, relationId);
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getReAccountDeviceById ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Derives a device state from the account balance and its type-4 alarm values: above the low
     * value gives 6, above the minimum up to the low value gives 4, and at or below the minimum
     * gives 3. Example with low 10000 and minimum 2000: balance 15000 gives 6, 5000 gives 4, 2000
     * gives 3. max picks the largest value across several alarm rows, and nvl makes both 0 without
     * one.
     */
    @Override
    public Long getListReplicationAvalState(Long account) {
        System.out.println("Entre a DeviceEJB.getListReplicationAvalState cuenta " + account);
        Long respu = 6L;
        TbAccount ta = em.find(TbAccount.class, account);
        try {
            
           Query q= em.createNativeQuery("select nvl(max(val_min_alarm),0) from tb_alarm_balance where account_id = ?1 and id_tip_alarm = 4");
            q.setParameter(1, account);
            Long SaldBajo = ((BigDecimal)q.getSingleResult()).longValue();
            
            Query q1= em.createNativeQuery("select nvl(max(val_minimo),0) from tb_alarm_balance where account_id = ?1 and id_tip_alarm = 4");
            q1.setParameter(1, account);
            Long SaldMinimo = ((BigDecimal)q1.getSingleResult()).longValue();
            
            // A missing account or a null balance throws here, and the catch falls back to 6.
            // Without alarm rows both limits are 0, so a positive balance gives 6 and zero or less
            // gives 3.
            Long valueAcount = ta.getAccountBalance().longValue();
            
            System.out.println("Saldo Bajo TbAlarmBalance: "+SaldBajo);
            System.out.println("Valor Min TbAlarmBalance: "+SaldMinimo);
            System.out.println("Saldo de la Cuenta: "+ valueAcount);
            
            if(SaldBajo != null) {
                if(valueAcount==null) {
                    valueAcount=0L;
                }
                if(valueAcount > SaldBajo){
                    respu =6L; //Activo
                }else if(valueAcount <= SaldBajo && valueAcount > SaldMinimo){
                    respu =4L; //Saldo Bajo
                }else if(valueAcount <= SaldMinimo){
                    respu =3L; //Saldo cero
                }
            }else{
                respu =6L;  //Activo
            }
        } catch (Exception e) {
            System.out.println("Error en DeviceEJB.getListReplicationAvalState");
            respu =6L;
            e.printStackTrace();
        }  
       
        System.out.println("State Disp: " + respu);
        return respu;
    }
    /**
     * Sets the device state and mirrors it on the tag keyed by the device code. State 6 is written
     * to the tag as 1; other values are copied unchanged, e.g. 4 gives device 4 and tag 4. The
     * device change is flushed before the tag is read, so a missing tag throws after that flush
     * and the device state stays changed. It always returns null.
     */
    @Override
      public String setStateChange(Long deviceid,Long state){
        try {
            TbDevice td= em.find(TbDevice.class, deviceid);
            td.setTbDeviceState(em.find(TbDeviceState.class,state));
            em.merge(td);
            em.flush();
            TbTag tag= em.find(TbTag.class, td.getDeviceCode());
            if (state==6){
                state = 1L;            
            }
            tag.setDeviceStateId(state);
            em.merge(td);
            em.flush();
               
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.setStateChange ] ");
            e.printStackTrace();
        }
         return null;
    }

    /**
     * Like getDeviceByCode(String), but it also requires the device type. It returns null for no
     * match, duplicates or any error.
     */
    @Override
    public TbDevice getDeviceByCode(Long typeId, String code) {
        try {
            Query q = em.createQuery("SELECT td FROM TbDevice td  WHERE td.tbDeviceType.deviceTypeId=?1 AND td.deviceCode=?2 ");
            q.setParameter(1, typeId);
            q.setParameter(2, code.toUpperCase());
            return (TbDevice) q.getSingleResult();
        } catch (NoResultException e) {
            System.out.println("[ No se encontró un dispositivo con código: " + code + ". ] ");
        } catch (NonUniqueResultException e) {
            System.out.println("[ Hay más de un resultado para el código de dispositivo ingresado" + code + " ]");
        } catch (Exception e) {
            System.out.println(" [ Error en DeviceEJB.getDeviceByCode ] ");
            e.printStackTrace();
        }
        return null;
    }
}
