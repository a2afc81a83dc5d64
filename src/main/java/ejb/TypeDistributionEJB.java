package ejb;

import constant.DeviceType;
import constant.DistributionType;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;
import constant.TransactionType;
import constant.TypeTask;
import constant.VialTypeTag;

import crud.ObjectEM;

import ejb.taskeng.TransitTask;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReAccountDevice;
import jpa.ReDeviceTagType;
import jpa.TbAccount;
import jpa.TbDevice;
import jpa.TbDeviceState;
import jpa.TbDistributionType;
import jpa.TbProcessTrack;
import jpa.TbTag;

/**
 * Registered under the global name ejb/TypeDistribution. Because the bean is stateless, the emObj
 * field is scratch state rebuilt within each call, not data kept for any client.
 */
@Stateless(mappedName = "ejb/TypeDistribution")
public class TypeDistributionEJB implements TypeDistribution {

    /**
     * Transaction-scoped persistence context of the "bo" unit. Every lookup, JPQL query and native
     * query here runs through it, and every ObjectEM is built over it.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/User")
    private User user;

    @EJB(mappedName = "ejb/Log")
    private Log log;

    /**
     * Receives an ACCOUNT task from saveTypeDistribution. It also receives a DEVICE task, keyed by
     * the tag's device code, for each TbTag created or updated in applyChageInDevice.
     */
    @EJB(mappedName = "ejb/TransitTask")
    private TransitTask transitTask;
    
    @EJB(mappedName = "ejb/Transaction")
    private Transaction transaction;
    
    /**
     * Used only by recharge and recharge1, to find a device's process track and add a recharge
     * detail to it.
     */
    @EJB(mappedName = "ejb/Process")
    private Process process;    

    //Crud JPA
    private ObjectEM emObj;
     

    /**
     * Returns every distribution type sorted by name. If anything fails, the stack trace is
     * printed and the list gathered so far is returned, which is empty when the query itself
     * failed.
     */
    @Override
    public List<TbDistributionType> getDistributionType() {
        List<TbDistributionType> tipos = new ArrayList<>();
        try {
            Query q = em.createQuery("Select dt from TbDistributionType dt Order By dt.distributionTypeName");
            for (Object object : q.getResultList()) {
                tipos.add((TbDistributionType) object);
            }
            return tipos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tipos;
    }

    /**
     * Stores typeId as the account's distribution type and logs the change; it moves no balances,
     * since that is applyChageInDevice's job. Returns true only when the lookups, update, optional
     * task and log all complete. An unknown accountId leaves cta null, so the setter throws and
     * the result is false.
     */
    @Override
    public boolean saveTypeDistribution(Long accountId, Long typeId, String ip, Long creationUser) {
        boolean result = false;
        try {
            TbAccount cta = em.find(TbAccount.class, accountId);
            TbDistributionType t = em.find(TbDistributionType.class, typeId);
            cta.setDistributionTypeId(t);
            emObj = new ObjectEM(em);
            emObj.update(cta);
            // typeId is unboxed here, so this compares numeric values, not Long references. Only a
            // switch to BAGMONEY queues an ACCOUNT task, keyed by the account id as text.
            if (typeId == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                transitTask.createTask(TypeTask.ACCOUNT, cta.getAccountId().toString());
            }
            // The log runs after the update and task, so an exception while logging still returns
            // false although the type change was already issued.
            log.insertLog("Configuracion Dispositivo | Se ha cambiado el tipo de distribucion de la cuenta :  " + accountId + " a tipo " + t.getDistributionTypeName(), LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Accessors for the injected Log, so it can be replaced when the bean runs outside the
     * container.
     */
    public void setLog(Log log) {
        this.log = log;
    }

    public Log getLog() {
        return log;
    }

    /**
     * saveTypeDistribution, applyChageInDevice, recharge and recharge1 each assign a new ObjectEM
     * before their first write through it, so a value set here is replaced once any of them runs.
     */
    public void setEmObj(ObjectEM emObj) {
        this.emObj = emObj;
    }

    public ObjectEM getEmObj() {
        return emObj;
    }

    /**
     * Plain primary-key lookup that returns null when no account has that id. Nothing is caught
     * here, so persistence exceptions reach the caller.
     */
    @Override
    public TbAccount getAccount(Long idAccount) {
        TbAccount cta = em.find(TbAccount.class, idAccount);
        return cta;
    }

    /**
     * Moves balances between the account and its tags for distribution type typeId, which is taken
     * as given and not read from the account. BAGMONEY and MANUAL share one path, AUTOMATIC has
     * its own, and any other value changes nothing and returns true. The result is false only when
     * an exception is thrown; a recharge1 call that returns false does not change it.
     */
    @Override
    public boolean applyChageInDevice(Long accountId, Long typeId, String ip, Long creationUser) {
        try {
            TbAccount cta = em.find(TbAccount.class, accountId);
            if (typeId == DistributionType.BAGMONEY.getDistributionID().longValue() || typeId == DistributionType.MANUAL.getDistributionID().longValue()) {
                Query q, q1;
                Iterator l;
                BigDecimal previous;
                System.out.println("typeId: " + typeId);
                System.out.println("accountId: " + accountId);
                // The same filter is run again for the state pass below, so both passes see the
                // same tags unless rows change in between.
                q = em.createQuery("Select rad from ReAccountDevice rad where rad.tbAccount.accountId = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 and rad.tbDevice.tbDeviceState.deviceStateId not in (7,9) and rad.relationState=0");
                q.setParameter(1, accountId);
                q.setParameter(2, DeviceType.TAG.getId());
                TbDeviceState tde;
                // MIN over no rows still returns one row holding NULL. minAlarm is then null, and
                // estado/estado2 keep their defaults of 1 and 6.
                q1 = em.createNativeQuery("select min(val_min_alarm) from tb_alarm_balance where account_id=?1 and id_tip_alarm = 4");
                q1.setParameter(1, cta.getAccountId());
                BigDecimal minAlarm = (BigDecimal) q1.getSingleResult();
                // estado is the value written into TbTag.deviceStateId, and estado2 is the id of
                // the TbDeviceState row given to the device. The two use separate numberings,
                // paired as 1 with 6, 3 with 3 and 4 with 4.
                Long estado = 1L;
                Long estado2 = 6L;
                emObj = new ObjectEM(em);
                List items = q.getResultList();
                l = items.iterator();
                while (l.hasNext()) {
                    ReAccountDevice d = (ReAccountDevice) l.next();
                    System.out.println("Dispositivo: " + d.getTbDevice().getDeviceCode());
                    // previous holds the account balance before this device is swept, for the log
                    // line only.
                    previous = cta.getAccountBalance();
                    // longValue truncates, so a device balance strictly between -1 and 1, such as
                    // 0.40, counts as zero. It is then neither moved nor followed by a TbTag write
                    // or a task.
                    if (d.getTbDevice().getDeviceCurrentBalance().longValue() != 0L) {
                        // Moves the device balance onto the account, and then zeroes the
                        // device. For example, account 100 and device 30 become account 130 and
                        // device 0.
                        cta.setAccountBalance(cta.getAccountBalance().add(d.getTbDevice().getDeviceCurrentBalance()));
                        log.insertLog("Cambio configuracion de Cuenta | Cambio saldo cuenta: Anterior : " + previous + ", Actual: " + cta.getAccountBalance() + ".", LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
                        emObj.update(cta);
                        previous = d.getTbDevice().getDeviceCurrentBalance();
                        // The zeroed device balance is not written through emObj here. It relies
                        // on the device being an entity managed by em, and it is copied onto the
                        // TbTag below.
                        d.getTbDevice().setDeviceCurrentBalance(new BigDecimal(0));
                        Query qr = em.createQuery("select rdt from ReDeviceTagType rdt where tbDevice = ?1");
                        qr.setParameter(1, d.getTbDevice());
                        // Exactly one ReDeviceTagType row per device is expected. None or several
                        // make getSingleResult throw, the outer catch returns false, and devices
                        // later in the list are not swept.
                        ReDeviceTagType deviceTagType = (ReDeviceTagType) qr.getSingleResult();
                        // TbTag is keyed by the device code: the tag's deviceId takes
                        // TbDevice.deviceCode, and its deviceCode takes the device's facial id.
                        TbTag tag = em.find(TbTag.class, d.getTbDevice().getDeviceCode());
                        if (tag == null) {
                            TbTag tagNew = new TbTag();
                            tagNew.setDeviceId(d.getTbDevice().getDeviceCode());
                            tagNew.setDeviceCode(d.getTbDevice().getDeviceFacialId());
                            // The device balance was zeroed above, so the new tag always
                            // starts at 0.
                            tagNew.setDeviceCurrentBalance(d.getTbDevice().getDeviceCurrentBalance());
                            tagNew.setTagTypeCode(new Long(deviceTagType.getTbTagType().getTagTypeCode()));
                            // Category is copied only when the relation has a vehicle with a
                            // category. Otherwise it stays unset on a new tag and unchanged on an
                            // existing one.
                            if ((d.getTbVehicle() != null) && (d.getTbVehicle().getTbCategory() != null)) {
                                tagNew.setCategoryId(d.getTbVehicle().getTbCategory().getCategoryId());
                            }
                            // A new tag starts at state 1 with fixed device-type and contractual
                            // values. An existing tag keeps its state and contractual value until
                            // the state pass.
                            tagNew.setDeviceStateId(1L);
                            tagNew.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                            // A relation without a vehicle gets an empty plate rather than null.
                            tagNew.setVehiclePlate((d.getTbVehicle() != null) ? d.getTbVehicle().getVehiclePlate() : "");
                            tagNew.setContractualAuth(5L);
                            // Under BAGMONEY the tag carries its account id; under MANUAL the
                            // account link is cleared to null.
                            if (typeId == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                                tagNew.setAccountId(d.getTbAccount().getAccountId().longValue());
                            } else {
                                tagNew.setAccountId(null);
                            }
                            emObj = new ObjectEM(em);
                            emObj.create(tagNew);
                            transitTask.createTask(TypeTask.DEVICE, tagNew.getDeviceId());
                        } else {
                            // For an existing tag, the code, zero balance, category, type, plate,
                            // tag type and account link are overwritten from the device, but its
                            // state is left for the pass after the loop.
                            tag.setDeviceCode(d.getTbDevice().getDeviceFacialId());
                            tag.setDeviceCurrentBalance(d.getTbDevice().getDeviceCurrentBalance());
                            if ((d.getTbVehicle() != null) && (d.getTbVehicle().getTbCategory() != null)) {
                                tag.setCategoryId(d.getTbVehicle().getTbCategory().getCategoryId());
                            }
                            tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                            tag.setVehiclePlate((d.getTbVehicle() != null) ? d.getTbVehicle().getVehiclePlate() : "");
                            tag.setTagTypeCode(new Long(deviceTagType.getTbTagType().getTagTypeCode()));
                            if (typeId == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                                tag.setAccountId(d.getTbAccount().getAccountId().longValue());
                            } else {
                                tag.setAccountId(null);
                            }
                            emObj.update(tag);
                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                        }
                    }
                }
                // Classifies the swept account balance against the lowest alarm threshold, using
                // truncated long values. With a threshold of 5000, a balance of 12000 gives 1/6, a
                // balance of 0 or -20 gives 3/3, and a balance of 3000 or exactly 5000 gives 4/4.
                if (minAlarm != null) {
                    System.out.print("value1: " + minAlarm);
                    if (cta.getAccountBalance().longValue() > minAlarm.longValue()) {
                        System.out.println("con saldo");
                        estado = 1L;
                        estado2 = 6L;
                    } else if (cta.getAccountBalance().longValue() <= 0L) {
                        System.out.println("sin saldo");
                        estado = 3L;
                        estado2 = 3L;
                    } else if (cta.getAccountBalance().longValue() > 0L && cta.getAccountBalance().longValue() <= minAlarm.longValue()) {
                        System.out.println("con saldo bajo");
                        estado = 4L;
                        estado2 = 4L;
                    }
                }
                // estado starts non-null and is only reassigned to non-null values, so this pass
                // runs whenever this branch is taken.
                if (estado != null) {
                    q = em.createQuery("Select rad from ReAccountDevice rad where rad.tbAccount.accountId = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 and rad.tbDevice.tbDeviceState.deviceStateId not in (7,9) and rad.relationState=0");
                    q.setParameter(1, accountId);
                    q.setParameter(2, DeviceType.TAG.getId());
                    List items2 = q.getResultList();
                    l = items2.iterator();
                    // One TbDeviceState row for estado2 is loaded once and shared by every device
                    // updated in the loop.
                    tde = em.find(TbDeviceState.class, estado2);
                    while (l.hasNext()) {
                        ReAccountDevice d = (ReAccountDevice) l.next();
                        TbTag tag = em.find(TbTag.class, d.getTbDevice().getDeviceCode());
                        // This reads the distribution type stored on the account, not typeId. Tags
                        // are therefore restated only when the account is already saved as
                        // BAGMONEY, for example by an earlier saveTypeDistribution, and a MANUAL
                        // account's tags keep their states. Tags without a TbTag row are skipped.
                        if (tag != null && cta.getDistributionTypeId().getDistributionTypeId() == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                            // Only tags currently in state 1, 3 or 4 are moved. Any other tag
                            // state, and the state of its device, stays as it is.
                            if (tag.getDeviceStateId() == 1L || tag.getDeviceStateId() == 3L || tag.getDeviceStateId() == 4L) {
                                System.out.println("tag activo");
                                System.out.println("estado :" + estado);
                                tag.setDeviceStateId(estado);
                                emObj.update(tag);
                                d.getTbDevice().setTbDeviceState(tde);
                                emObj.update(d.getTbDevice());
                            }
                        }
                    }
                }
            } else if (typeId == DistributionType.AUTOMATIC.getDistributionID().longValue()) {
                BigDecimal newBalance;
                Query q;
                int numDevice = 0;
                // This query binds the account entity rather than its id, with the same device
                // filters as the BAGMONEY and MANUAL branch.
                q = em.createQuery("Select rad from ReAccountDevice rad where rad.tbAccount = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 and rad.tbDevice.tbDeviceState.deviceStateId not in (7,9) and rad.relationState=0");
                q.setParameter(1, cta);
                q.setParameter(2, DeviceType.TAG.getId());
                List items = q.getResultList();
                Iterator l = items.iterator();
                while (l.hasNext()) {
                    // Every related tag is counted, including those with a zero balance, so the
                    // split below divides over all of them.
                    numDevice++;
                    ReAccountDevice d = (ReAccountDevice) l.next();
                    System.out.println("Dispositivo: " + d.getTbDevice().getDeviceCode());
                    BigDecimal previous = cta.getAccountBalance();
                    if (d.getTbDevice().getDeviceCurrentBalance().longValue() != 0L) {
                        cta.setAccountBalance(cta.getAccountBalance().add(d.getTbDevice().getDeviceCurrentBalance()));
                        emObj = new ObjectEM(em);
                        emObj.update(cta);
                        log.insertLog("Cambio configuracion de Cuenta | Cambio saldo cuenta: Anterior : " + previous + ", Actual: " + cta.getAccountBalance() + ".", LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
                        previous = d.getTbDevice().getDeviceCurrentBalance();
                        d.getTbDevice().setDeviceCurrentBalance(new BigDecimal(0));
                        Query qr = em.createQuery("select rdt from ReDeviceTagType rdt where tbDevice = ?1");
                        qr.setParameter(1, d.getTbDevice());
                        ReDeviceTagType deviceTagType = (ReDeviceTagType) qr.getSingleResult();
                        TbTag tag = em.find(TbTag.class, d.getTbDevice().getDeviceCode());
                        // Apart from the account link, a new or existing tag is built here the
                        // same way as in the BAGMONEY and MANUAL branch.
                        if (tag == null) {
                            TbTag tagNew = new TbTag();
                            tagNew.setDeviceId(d.getTbDevice().getDeviceCode());
                            tagNew.setDeviceCode(d.getTbDevice().getDeviceFacialId());
                            tagNew.setDeviceCurrentBalance(d.getTbDevice().getDeviceCurrentBalance());
                            tagNew.setTagTypeCode(new Long(deviceTagType.getTbTagType().getTagTypeCode()));
                            if ((d.getTbVehicle() != null) && (d.getTbVehicle().getTbCategory() != null)) {
                                tagNew.setCategoryId(d.getTbVehicle().getTbCategory().getCategoryId());
                            }
                            tagNew.setDeviceStateId(1L);
                            tagNew.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                            tagNew.setVehiclePlate((d.getTbVehicle() != null) ? d.getTbVehicle().getVehiclePlate() : "");
                            tagNew.setContractualAuth(5L);
                            // Here the account link follows the type already stored on the
                            // relation's account, not typeId. Under AUTOMATIC a tag gets the
                            // account id only while that stored type is BAGMONEY, and null
                            // otherwise.
                            if (d.getTbAccount().getDistributionTypeId().getDistributionTypeId() == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                                tagNew.setAccountId(d.getTbAccount().getAccountId().longValue());
                            } else {
                                tagNew.setAccountId(null);
                            }
                            emObj = new ObjectEM(em);
                            emObj.create(tagNew);
                            transitTask.createTask(TypeTask.DEVICE, tagNew.getDeviceId());
                        } else {
                            tag.setDeviceCode(d.getTbDevice().getDeviceFacialId());
                            tag.setDeviceCurrentBalance(d.getTbDevice().getDeviceCurrentBalance());
                            if ((d.getTbVehicle() != null) && (d.getTbVehicle().getTbCategory() != null)) {
                                tag.setCategoryId(d.getTbVehicle().getTbCategory().getCategoryId());
                            }
                            tag.setDeviceTypeId(VialTypeTag.PREPAGO.getTipo());
                            tag.setVehiclePlate((d.getTbVehicle() != null) ? d.getTbVehicle().getVehiclePlate() : "");
                            if (d.getTbAccount().getDistributionTypeId().getDistributionTypeId() == DistributionType.BAGMONEY.getDistributionID().longValue()) {
                                tag.setAccountId(d.getTbAccount().getAccountId().longValue());
                            } else {
                                tag.setAccountId(null);
                            }
                            tag.setTagTypeCode(new Long(deviceTagType.getTbTagType().getTagTypeCode()));
                            emObj = new ObjectEM(em);
                            emObj.update(tag);
                            transitTask.createTask(TypeTask.DEVICE, tag.getDeviceId());
                        }
                    }
                }
                // numDevice equals items.size(), since every listed relation was counted. The
                // check keeps an account with no tags from dividing by zero.
                if (numDevice > 0) {
                    // The share is the integer division of the truncated account balance, so the
                    // remainder stays on the account. For example, a balance of 1000 over 3 tags
                    // gives 333 each, and after the three recharge1 calls the account keeps 1.
                    newBalance = new BigDecimal(cta.getAccountBalance().longValue() / numDevice);
                    for (int i = 0; i < items.size(); i++) {
                        ReAccountDevice d = (ReAccountDevice) items.get(i);
                        // Every tag is offered the same share even if an earlier call returned
                        // false, and stationId is passed as null. numDevice lets recharge1 split
                        // the alarm threshold the same way. The account must have a system user,
                        // since its email is read here; otherwise the call throws and the method
                        // returns false.
                        if (recharge1(d.getTbDevice().getDeviceId(), newBalance.longValue(), cta.getAccountId(), ip, creationUser, null, cta.getTbSystemUser().getUserEmail(), numDevice)) {
                            System.out.println("Recarga OK Dispositivo: " + d.getTbDevice().getDeviceCode());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Credits value to one device and debits the same value from the account. It then restates the
     * tag against that device's share of the alarm threshold and adds a recharge detail to the
     * device's process track. Each balance update is logged through log as it succeeds.
     */
    public boolean recharge(Long deviceId, Long value, Long accountId, String ip,
            Long creationUser, Long stationId, String email, int numDevice) {
        TbAccount ta;

        try {
            ta = em.find(TbAccount.class, accountId);
            TbDevice device = em.find(TbDevice.class, deviceId);
            Query q;
            // Both balances are read through longValue, so fractions are dropped: a device at
            // 250.75 credited with 100 is written as 350.
            Long oldBalanceDev = device.getDeviceCurrentBalance().longValue();
            device.setDeviceCurrentBalance(new BigDecimal(value + oldBalanceDev));
            emObj = new ObjectEM(em);
            if (emObj.update(device)) {
                System.out.println(LogReference.DEVICE);
                log.insertLog("Recargar | Se ha actualizado el valor del nuevo saldo en el dispositivo ID: "
                        + device.getDeviceId() + ". Saldo anterior dispositivo: " + oldBalanceDev
                        + ", nuevo saldo: " + device.getDeviceCurrentBalance() + ".", LogReference.DEVICE, LogAction.UPDATE, ip, creationUser);
                Long accountPreviousBalance = ta.getAccountBalance().longValue();
                // No floor is checked, so the account can go negative: a balance of 100 debited by
                // 300 is stored as -200.
                ta.setAccountBalance(new BigDecimal(accountPreviousBalance - value));
                if (emObj.update(ta)) {
                    log.insertLog("Recargar | Se ha actualizado el valor del  saldo en la cuenta ID: "
                            + ta.getAccountId() + ". Saldo anterior Cuenta: " + accountPreviousBalance
                            + ", nuevo saldo: " + ta.getAccountBalance() + ".", LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
                    System.out.println("Cuenta: " + accountId);
                    System.out.println("Tipo Transaccion: " + TransactionType.DEBIT);
                    System.out.println("Dispositivo: " + device.getDeviceCode());
                    System.out.println("Valor: " + value);
                    System.out.println("IP: " + ip);
                    System.out.println("Usuario: " + creationUser);
                    System.out.println("Saldo Anterior: " + accountPreviousBalance);
                    System.out.println("Nuevo Saldo: " + ta.getAccountBalance().longValue());
                    System.out.print("numDevice en TypeDistributionEJB" + numDevice);
                    TbTag tag = em.find(TbTag.class, device.getDeviceCode());
                    // Without a TbTag row keyed by the device code the states stay as they are.
                    if (tag != null && (tag.getDeviceStateId() == 1L || tag.getDeviceStateId() == 3L || tag.getDeviceStateId() == 4L)) {
                        System.out.println("tag activo");

                        q = em.createNativeQuery("select min(val_min_alarm) from tb_alarm_balance where account_id=?1 and id_tip_alarm = 4");
                        q.setParameter(1, ta.getAccountId());
                        BigDecimal minAlarm = (BigDecimal) q.getSingleResult();
                        // With no alarm row for the account the minimum is null. The tag and
                        // device then keep their states and are not written again.
                        if (minAlarm != null) {
                            // Each device is judged against its share of the account threshold,
                            // using integer division. A threshold of 9000 over 3 devices gives
                            // 3000, so a device at 3500 becomes 1/6, one at 2000 becomes 4/4 and
                            // one at 0 becomes 3/3. A numDevice of 0 throws ArithmeticException,
                            // and the method returns false after both balances were updated.
                            int valDef = minAlarm.intValue() / numDevice;
                            System.out.print("valDef: " + valDef);

                            if (device.getDeviceCurrentBalance().longValue() > valDef) {
                                System.out.println("con saldo");
                                tag.setDeviceStateId(1L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 6L);
                                device.setTbDeviceState(tde);
                            } else if (device.getDeviceCurrentBalance().longValue() <= 0L) {
                                System.out.println("sin saldo");
                                tag.setDeviceStateId(3L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 3L);
                                device.setTbDeviceState(tde);
                            } else if (device.getDeviceCurrentBalance().longValue() > 0L && device.getDeviceCurrentBalance().longValue() <= valDef) {
                                System.out.println("con saldo bajo");
                                tag.setDeviceStateId(4L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 4L);
                                device.setTbDeviceState(tde);

                            }
                            emObj.update(tag);
                            emObj.update(device);
                        }

                    } else {
                        System.out.println("tag inactivo y no se le cambia el estado");
                    }
                } else {
                    log.insertLog("Recargar | No se pudo actualizar el saldo en la cuenta: "
                            + ta.getAccountId() + ". Nuevo saldo: " + (accountPreviousBalance
                            - value) + ".", LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, creationUser);
                    return false;
                }
                // This point is reached only when both updates went through. So true means that
                // and that searchProcess did not throw NoResultException.
                try {
                    // A null process is logged as not found and still counts as success.
                    TbProcessTrack p = process.searchProcess(ProcessTrackType.DEVICE, device.getDeviceId());
                    if (p != null) {
                        // DecimalFormat groups digits with the default locale's separator, so
                        // 1500000 is rendered as 1,500,000 in an English locale.
                        process.createProcessDetail(p.getProcessTrackId(), ProcessTrackDetailType.DEVICE_RECHARGE, "Se ha hecho una recarga al dispositivo por valor: $" + new DecimalFormat("#,###,###,###").format(value), creationUser, ip, 1,
                                "No se ha podido registar en el proceso que Se ha hecho una recarga al dispositivo por valor: $" + new DecimalFormat("#,###,###,###").format(value) + ". Proceso ID: " + p.getProcessTrackId(), null, null, null, null);
                    } else {
                        log.insertLog("Recarga | El Dispositivo ID: "
                                + device.getDeviceId() + " no tiene proceso asociado.", LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
                    }
                    return true;
                } catch (NoResultException e) {
                    // Only a NoResultException from the process calls lands here. It is logged
                    // under TRANSACTION as CREATEFAIL with the new and previous device balances,
                    // and the balance updates already made are not undone in this method.
                    log.insertLog("Recarga | No se pudo guardar la transacci\u00f3n asociada a la estaci\u00f3n ingresada. "
                            + " valores: Fecha: " + new java.sql.Timestamp(System.currentTimeMillis())
                            + ", Nuevo saldo: " + device.getDeviceCurrentBalance() + ", Saldo anterior: "
                            + oldBalanceDev + ". Estacion ID: " + stationId + ". Tipo : Cr\u00e9dito, Valor: " + value + ".", LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
                    return false;
                }
            } else {
                log.insertLog("Recargar | No se pudo actualizar el valor del nuevo saldo en el dispositivo ID: "
                        + device.getDeviceId() + ". Saldo anterior: " + oldBalanceDev
                        + ", nuevo saldo: " + device.getDeviceCurrentBalance() + ".", LogReference.DEVICE, LogAction.UPDATEFAIL, ip, creationUser);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en TypeDistributionEJB.recharge ] ");
            e.printStackTrace();
            return false;
        }
        // Reached only after the device update reports failure, which is logged above without
        // touching the account.
        return false;
    }

    /**
     * Same flow as recharge, but it also writes two Tb_Transaction rows, both only when the device
     * and account updates succeeded. One holds the account balances with type 4, the other the
     * device balances with type 3.
     */
    public boolean recharge1(Long deviceId, Long value, Long accountId, String ip,
            Long creationUser, Long stationId, String email, int numDevice) {
        // Runs the same credit, debit and tag restatement as recharge. The account-side insert
        // sits between the account update and the restatement, and the device-side insert comes
        // after it.
        TbAccount ta;

        try {
            ta = em.find(TbAccount.class, accountId);
            TbDevice device = em.find(TbDevice.class, deviceId);
            Query q;
            Long oldBalanceDev = device.getDeviceCurrentBalance().longValue();
            device.setDeviceCurrentBalance(new BigDecimal(value + oldBalanceDev));
            emObj = new ObjectEM(em);
            if (emObj.update(device)) {
                System.out.println(LogReference.DEVICE);
                log.insertLog("Recargar | Se ha actualizado el valor del nuevo saldo en el dispositivo ID: "
                        + device.getDeviceId() + ". Saldo anterior dispositivo: " + oldBalanceDev
                        + ", nuevo saldo: " + device.getDeviceCurrentBalance() + ".", LogReference.DEVICE, LogAction.UPDATE, ip, creationUser);
                Long accountPreviousBalance = ta.getAccountBalance().longValue();
                ta.setAccountBalance(new BigDecimal(accountPreviousBalance - value));
                if (emObj.update(ta)) {
                    log.insertLog("Recargar | Se ha actualizado el valor del  saldo en la cuenta ID: "
                            + ta.getAccountId() + ". Saldo anterior Cuenta: " + accountPreviousBalance
                            + ", nuevo saldo: " + ta.getAccountBalance() + ".", LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
                    System.out.println("Cuenta: " + accountId);
                    System.out.println("Tipo Transaccion: " + TransactionType.DEBIT);
                    System.out.println("Dispositivo: " + device.getDeviceCode());
                    System.out.println("Valor: " + value);
                    System.out.println("IP: " + ip);
                    System.out.println("Usuario: " + creationUser);
                    System.out.println("Saldo Anterior: " + accountPreviousBalance);
                    System.out.println("Nuevo Saldo: " + ta.getAccountBalance().longValue());
                    try {
                        // The balances in this row are the truncated long values, and
                        // TRANSACTION_ID comes from the OFFICE.TB_TRANSACTION_SEQ sequence. Only
                        // NoSuchMethodError is caught here, so a SQL failure goes to the outer
                        // catch and returns false after both balance updates were issued.
                        Query q1 = em.createNativeQuery("Insert Into Tb_Transaction (TRANSACTION_ID,ACCOUNT_ID,TRANSACTION_TYPE_ID,TRANSACTION_TIME,PREVIOUS_BALANCE,NEW_BALANCE,TRANSACTION_VALUE,TRANSACTION_DESCRIPTION,CONSIGNMENT_ID,USER_ID,TRANSACTION_PROCESS_TIME) "
                                + " values(OFFICE.TB_TRANSACTION_SEQ.nextval,?1,4,?2,?3,?4,?5,?6 ,null,?7,?8)");
                        q1.setParameter(1, accountId);
                        // TRANSACTION_TIME and TRANSACTION_PROCESS_TIME come from two separate
                        // clock reads, so they can differ by a few milliseconds.
                        q1.setParameter(2, new java.sql.Timestamp(System.currentTimeMillis()));
                        q1.setParameter(3, accountPreviousBalance);
                        q1.setParameter(4, Long.valueOf(ta.getAccountBalance().longValue()));
                        q1.setParameter(5, value);
                        q1.setParameter(6, "Dispositivo No: " + device.getDeviceCode());
                        // USER_ID is the account's system user, not creationUser, so an account
                        // without one throws here.
                        q1.setParameter(7, ta.getTbSystemUser().getUserId());
                        q1.setParameter(8, new java.sql.Timestamp(System.currentTimeMillis()));
                        q1.executeUpdate();
                    } catch (NoSuchMethodError e) {
                        return false;
                    }

                    System.out.print("numDevice en TypeDistributionEJB" + numDevice);
                    // The tag restatement matches recharge, including the per-device threshold
                    // share and the case where no alarm threshold exists.
                    TbTag tag = em.find(TbTag.class, device.getDeviceCode());
                    if (tag != null && (tag.getDeviceStateId() == 1L || tag.getDeviceStateId() == 3L || tag.getDeviceStateId() == 4L)) {
                        System.out.println("tag activo");

                        q = em.createNativeQuery("select min(val_min_alarm) from tb_alarm_balance where account_id=?1 and id_tip_alarm = 4");
                        q.setParameter(1, ta.getAccountId());
                        BigDecimal minAlarm = (BigDecimal) q.getSingleResult();
                        if (minAlarm != null) {
                            int valDef = minAlarm.intValue() / numDevice;
                            System.out.print("valDef: " + valDef);

                            if (device.getDeviceCurrentBalance().longValue() > valDef) {
                                System.out.println("con saldo");
                                tag.setDeviceStateId(1L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 6L);
                                device.setTbDeviceState(tde);
                            } else if (device.getDeviceCurrentBalance().longValue() <= 0L) {
                                System.out.println("sin saldo");
                                tag.setDeviceStateId(3L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 3L);
                                device.setTbDeviceState(tde);
                            } else if (device.getDeviceCurrentBalance().longValue() > 0L && device.getDeviceCurrentBalance().longValue() <= valDef) {
                                System.out.println("con saldo bajo");
                                tag.setDeviceStateId(4L);
                                TbDeviceState tde = em.find(TbDeviceState.class, 4L);
                                device.setTbDeviceState(tde);
                            }
                            emObj.update(tag);
                            emObj.update(device);
                        }

                    } else {
                        System.out.println("tag inactivo y no se le cambia el estado");
                    }
                } else {
                    log.insertLog("Recargar | No se pudo actualizar el saldo en la cuenta: "
                            + ta.getAccountId() + ". Nuevo saldo: " + (accountPreviousBalance
                            - value) + ".", LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, creationUser);
                    return false;
                }
                try {
                    try {
                        // Written whenever the account update succeeded, whatever happened to the
                        // tag state, and it records the device's truncated balances and DEVICE_ID.
                        // For example, a device at 200 credited with 333 gives PREVIOUS_BALANCE
                        // 200 and NEW_BALANCE 533.
                        Query q1 = em.createNativeQuery("Insert Into Tb_Transaction (TRANSACTION_ID,ACCOUNT_ID,TRANSACTION_TYPE_ID,TRANSACTION_TIME,PREVIOUS_BALANCE,NEW_BALANCE,TRANSACTION_VALUE,TRANSACTION_DESCRIPTION,DEVICE_ID,CONSIGNMENT_ID,USER_ID,TRANSACTION_PROCESS_TIME) "
                                + " values(OFFICE.TB_TRANSACTION_SEQ.nextval,?1,3,?2,?3,?4,?5,?6,?7 ,null,?8,?9)");
                        q1.setParameter(1, accountId);
                        q1.setParameter(2, new java.sql.Timestamp(System.currentTimeMillis()));
                        q1.setParameter(3, oldBalanceDev);
                        q1.setParameter(4, Long.valueOf(device.getDeviceCurrentBalance().longValue()));
                        q1.setParameter(5, value);
                        q1.setParameter(6, "Transferencia del Monto al dispositivo");
                        q1.setParameter(7, device.getDeviceId());
                        q1.setParameter(8, ta.getTbSystemUser().getUserId());
                        q1.setParameter(9, new java.sql.Timestamp(System.currentTimeMillis()));
                        q1.executeUpdate();
                    } catch (NoSuchMethodError e) {
                        return false;
                    }
                    // As in recharge, a null process is logged and still returns true, while a
                    // NoResultException returns false.
                    TbProcessTrack p = process.searchProcess(ProcessTrackType.DEVICE, device.getDeviceId());
                    if (p != null) {
                        process.createProcessDetail(p.getProcessTrackId(), ProcessTrackDetailType.DEVICE_RECHARGE, "Se ha hecho una recarga al dispositivo por valor: $" + new DecimalFormat("#,###,###,###").format(value), creationUser, ip, 1,
                                "No se ha podido registar en el proceso que Se ha hecho una recarga al dispositivo por valor: $" + new DecimalFormat("#,###,###,###").format(value) + ". Proceso ID: " + p.getProcessTrackId(), null, null, null, null);
                    } else {
                        log.insertLog("Recarga | El Dispositivo ID: "
                                + device.getDeviceId() + " no tiene proceso asociado.", LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
                    }
                    return true;
                } catch (NoResultException e) {
                    log.insertLog("Recarga | No se pudo guardar la transacci\u00f3n asociada a la estaci\u00f3n ingresada. "
                            + " valores: Fecha: " + new java.sql.Timestamp(System.currentTimeMillis())
                            + ", Nuevo saldo: " + device.getDeviceCurrentBalance() + ", Saldo anterior: "
                            + oldBalanceDev + ". Estacion ID: " + stationId + ". Tipo : Cr\u00e9dito, Valor: " + value + ".", LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
                    return false;
                }
            } else {
                log.insertLog("Recargar | No se pudo actualizar el valor del nuevo saldo en el dispositivo ID: "
                        + device.getDeviceId() + ". Saldo anterior: " + oldBalanceDev
                        + ", nuevo saldo: " + device.getDeviceCurrentBalance() + ".", LogReference.DEVICE, LogAction.UPDATEFAIL, ip, creationUser);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en TypeDistributionEJB.recharge ] ");
            e.printStackTrace();
            return false;
        }
        // Reached only when the device update reports failure.
        return false;
    }

    /**
     * Returns the description of the given distribution type, or an empty string when no row
     * matches. em.find returns null rather than throwing in that case, so the not-found case takes
     * the else branch.
     */
    @Override
    public String getDescriptionType(Long type) {
        TbDistributionType td;
        String info = "";
        try {
            td = em.find(TbDistributionType.class, type);
            if (td != null) {
                info = td.getDistributionTypeDescription();
            } else {
                info = "";
            }
        } catch (NoResultException e) {
            System.out.println(" [ Error en TypeDistributionEJB.getDescriptionType ] ");
            e.printStackTrace();
        }
        return info;
    }
}
