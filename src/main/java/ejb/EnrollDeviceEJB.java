package ejb;

import constant.EmailProcess;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;
import jpa.TbCourier;
import jpa.TbDevice;
import jpa.TbLogAdminDevice;
import jpa.TbProcessTrack;
import jpa.TbRollo;
import jpa.TbVehicle;

import util.AllActiveDispositive;
import util.DeviceState;
import util.DevicesAvailable;
import util.InfoClient;

/**
 * Stateless bean for enrolling devices on a client's account: finding the client, the couriers
 * and rolls the tags come in, the client's vehicles, the free devices, the enrolment itself, the
 * change and replacement of an enrolled device, listings by filters and the activation of
 * enrolled devices. The work on a single device and relation is DeviceEJB's; this bean calls it.
 * Filters that are null, empty or -1 are not applied.
 */
@Stateless(mappedName = "ejb/EnrollDevice")
public class EnrollDeviceEJB implements EnrollDevice {

    @PersistenceContext(unitName = "bo")
    EntityManager em;
    @EJB(mappedName = "ejb/Device")
    private Device deviceEJB;
    @EJB(mappedName = "ejb/Process")
    private Process process;
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    /**
     * Columns of the device listings: 0 relation id, 1 device id, 2 code, 3 facial ID, 4 plate,
     * 5 category code, 6 brand name, 7 model, 8 color id, 9 device state id.
     */
    private static final String DEVICE_ROWS = "SELECT rad.accountDeviceId, d.deviceId, d.deviceCode, d.deviceFacialId, v.vehiclePlate, c.categoryCode, b.brandName, v.vehicleModel, col.colorId, s.deviceStateId "
            + "FROM ReAccountDevice rad JOIN rad.tbDevice d LEFT JOIN d.tbDeviceState s LEFT JOIN rad.tbVehicle v LEFT JOIN v.tbCategory c LEFT JOIN v.tbBrand b LEFT JOIN v.tbColor col "
            + "WHERE rad.relationState = 0";
    private static final String CLIENTS = "SELECT u.userId FROM TbSystemUser u WHERE 1 = 1";
    private static final String DATA = "EXISTS (SELECT d FROM TbUserData d WHERE d.tbSystemUser = u AND d.";

    /**
     * Builds the query from a JPQL head and pairs of (condition with one "?", value). A pair whose
     * value is null, empty or -1 is left out; the others are joined with AND and bound in order.
     */
    private Query filtered(String head, String tail, Object... filters) {
        StringBuilder jpql = new StringBuilder(head);
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < filters.length; i += 2) {
            Object value = filters[i + 1];
            if (value != null && !"".equals(value) && !Long.valueOf(-1L).equals(value)) {
                values.add(value);
                jpql.append(" AND ").append(((String) filters[i]).replace("?", "?" + values.size()));
            }
        }
        Query q = em.createQuery(jpql.append(tail).toString());
        for (int i = 0; i < values.size(); i++) {
            q.setParameter(i + 1, values.get(i));
        }
        return q;
    }

    /** A catalogue id typed as text; null when empty. */
    private static Long id(String text) {
        return text == null || text.trim().equals("") ? null : Long.valueOf(text.trim());
    }

    /** A "contains" pattern for upper-cased LIKE; null when empty. */
    private static String like(String text) {
        return text == null || text.trim().equals("") ? null : "%" + text.trim().toUpperCase() + "%";
    }

    private static String upper(String text) {
        return text == null ? null : text.trim().toUpperCase();
    }

    private List<Long> clients(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
            String companyName, String address, String cellPhone, String email) {
        return filtered(CLIENTS, " ORDER BY u.userId", "u.userId = ?", userId, "u.tbCodeType.codeTypeId = ?", id(typeId),
                "u.userCode = ?", numberId, "upper(u.userEmail) = ?", upper(email), DATA + "userDataPhone2 = ?)", phone2,
                DATA + "userDataCity = ?)", city, DATA + "userDataPhone = ?)", phone != null ? phone.toString() : null,
                DATA + "userDataCompanyName = ?)", companyName, DATA + "userDataAddress = ?)", address,
                DATA + "userDataCellPhone = ?)", cellPhone).getResultList();
    }

    /** The only id of the list, 0 for none and -1 for several. */
    private static Long single(List<Long> ids) {
        return ids.size() == 1 ? ids.get(0) : ids.isEmpty() ? 0L : -1L;
    }

    /**
     * The id of the one client that matches every filter given. None gives 0; several, or an
     * error, give -1.
     */
    @Override
    public Long validateClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
            String companyName, String address, String cellPhone, String email) {
        try {
            return single(clients(userId, typeId, numberId, phone2, city, phone, companyName, address, cellPhone, email));
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.validateClient ] ");
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * The one client validateClient finds, with its first data row. Null when there is none, or
     * several.
     */
    @Override
    public InfoClient searchClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
            String companyName, String address, String cellPhone, String email) {
        Long clientId = validateClient(userId, typeId, numberId, phone2, city, phone, companyName, address, cellPhone, email);
        if (clientId <= 0) {
            return null;
        }
        try {
            Query q = em.createQuery("SELECT u.userId, ct.codeTypeId, u.userCode, u.userNames, u.userSecondNames, u.userEmail FROM TbSystemUser u LEFT JOIN u.tbCodeType ct WHERE u.userId = ?1");
            q.setParameter(1, clientId);
            Object[] u = (Object[]) q.getSingleResult();
            InfoClient info = new InfoClient();
            info.setUserId((Long) u[0]);
            info.setTypeId(u[1] != null ? u[1].toString() : null);
            info.setNumberId((String) u[2]);
            info.setName((u[3] != null ? u[3] : "") + " " + (u[4] != null ? u[4] : ""));
            info.setEmail((String) u[5]);
            q = em.createQuery("SELECT d.userDataPhone, d.userDataPhone2, d.userDataCellPhone, d.userDataAddress, d.userDataCity, d.userDataCompanyName FROM TbUserData d WHERE d.tbSystemUser.userId = ?1 ORDER BY d.userDataId");
            q.setParameter(1, clientId);
            List<?> data = q.getResultList();
            if (!data.isEmpty()) {
                Object[] d = (Object[]) data.get(0);
                info.setPhone((String) d[0]);
                info.setPhone2((String) d[1]);
                info.setCellPhone((String) d[2]);
                info.setAddress((String) d[3]);
                info.setCity((String) d[4]);
                info.setCompanyName((String) d[5]);
            }
            return info;
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.searchClient ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every client that matches the filters of validateClient, by id.
     */
    @Override
    public List<Long> searchListClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
            String companyName, String address, String cellPhone, String email) {
        try {
            return clients(userId, typeId, numberId, phone2, city, phone, companyName, address, cellPhone, email);
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.searchListClient ] ");
            e.printStackTrace();
            return new ArrayList<Long>();
        }
    }

    /**
     * Like validateClient, over the client's name and identification: first and second name are
     * looked for in the user's names, the last names in its second names.
     */
    @Override
    public Long validateInfoClient(Long userId, String companyName, String firstName, String secondName, String lastName,
            String secondLastName, String typeId, String numberId, String telephoneNumber, Long legalRepresentative, String city) {
        try {
            List<Long> ids = filtered(CLIENTS, " ORDER BY u.userId", "u.userId = ?", userId,
                    "upper(u.userNames) LIKE ?", like(firstName), "upper(u.userNames) LIKE ?", like(secondName),
                    "upper(u.userSecondNames) LIKE ?", like(lastName), "upper(u.userSecondNames) LIKE ?", like(secondLastName),
                    "u.tbCodeType.codeTypeId = ?", id(typeId), "u.userCode = ?", numberId,
                    DATA + "userDataCompanyName = ?)", companyName, DATA + "userDataPhone = ?)", telephoneNumber,
                    DATA + "userDataLegalRepresentative = ?)", legalRepresentative, DATA + "userDataCity = ?)", city).getResultList();
            return single(ids);
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.validateInfoClient ] ");
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public List<TbCourier> getCouries() {
        try {
            return em.createQuery("SELECT c FROM TbCourier c ORDER BY c.courierId").getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getCouries ] ");
            e.printStackTrace();
            return new ArrayList<TbCourier>();
        }
    }

    @Override
    public List<TbRollo> getRollosByCourier(Long courierId) {
        try {
            Query q = em.createQuery("SELECT r FROM TbRollo r WHERE r.courierId = ?1 ORDER BY r.rollId");
            q.setParameter(1, courierId);
            return q.getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getRollosByCourier ] ");
            e.printStackTrace();
            return new ArrayList<TbRollo>();
        }
    }

    /**
     * The devices of a roll, each row: device id, code, facial ID, device state id.
     */
    @Override
    public List<Object[]> getDevicesByRollo(Long rolloId) {
        try {
            Query q = em.createNativeQuery("select device_id, device_code, device_facial_id, device_state_id from tb_device where roll_id=?1 order by device_id");
            q.setParameter(1, rolloId);
            return q.getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getDevicesByRollo ] ");
            e.printStackTrace();
            return new ArrayList<Object[]>();
        }
    }

    /**
     * The first device of the roll that can be enrolled: not in state 9 and without an active
     * relation, as DeviceEJB.getAvailableDeviceByTypeNoAssig chooses them. Null when none is left.
     */
    @Override
    public TbDevice getDeviceAvailableByRollo(Long rolloId) {
        try {
            Query q = em.createNativeQuery("SELECT * FROM Tb_Device WHERE roll_id = ?1 and (device_state_id not in (9)) AND device_Id not in (select device_id from re_account_device where device_id is not null and relation_state=0) order by device_id", TbDevice.class);
            q.setParameter(1, rolloId);
            List<?> list = q.getResultList();
            return list.isEmpty() ? null : (TbDevice) list.get(0);
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getDeviceAvailableByRollo ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The vehicles actively linked to the client, each row: vehicle id, plate, category id.
     */
    @Override
    public List<Object[]> getVehiclesByClient(Long clientId) {
        try {
            Query q = em.createNativeQuery("select v.vehicle_id, v.vehicle_plate, v.category_id from re_user_vehicle ruv inner join tb_vehicle v on ruv.vehicle_id=v.vehicle_id where ruv.user_id=?1 and ruv.state_relation=0 order by v.vehicle_plate");
            q.setParameter(1, clientId);
            return q.getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getVehiclesByClient ] ");
            e.printStackTrace();
            return new ArrayList<Object[]>();
        }
    }

    /**
     * The client's vehicles that carry a device with an active relation, on the account idAss
     * when one is given.
     */
    @Override
    public List<TbVehicle> getVehiclesActiveByClient(Long clientId, Long idAss) {
        try {
            return filtered("SELECT DISTINCT rad.tbVehicle FROM ReAccountDevice rad WHERE rad.relationState = 0", "",
                    "rad.tbAccount.tbSystemUser.userId = ?", clientId, "rad.tbAccount.accountId = ?", idAss).getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getVehiclesActiveByClient ] ");
            e.printStackTrace();
            return new ArrayList<TbVehicle>();
        }
    }

    /**
     * The client's vehicles that carry no device yet, to be paired with one for enrolar.
     */
    @Override
    public List<DevicesAvailable> getVehiclesAvaliableByClient(Long idClient) {
        List<DevicesAvailable> list = new ArrayList<DevicesAvailable>();
        for (Object[] v : getVehiclesByClient(idClient)) {
            Long vehicleId = ((BigDecimal) v[0]).longValue();
            if (getFacialByVehicle(vehicleId) == null) {
                DevicesAvailable da = new DevicesAvailable();
                da.setVehicleId(vehicleId);
                da.setVehiclePlate((String) v[1]);
                list.add(da);
            }
        }
        return list;
    }

    /**
     * The facial ID of the device actively related to the vehicle; null when it has none.
     */
    @Override
    public String getFacialByVehicle(Long vehicleId) {
        try {
            Query q = em.createQuery("SELECT rad.tbDevice.deviceFacialId FROM ReAccountDevice rad WHERE rad.tbVehicle.vehicleId = ?1 AND rad.relationState = 0");
            q.setParameter(1, vehicleId);
            List<?> list = q.getResultList();
            return list.isEmpty() ? null : (String) list.get(0);
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getFacialByVehicle ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The plate of the vehicle; null when there is no such vehicle.
     */
    @Override
    public String getVehicleById(Long vehicleId) {
        try {
            TbVehicle tv = em.find(TbVehicle.class, vehicleId);
            return tv != null ? tv.getVehiclePlate() : null;
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getVehicleById ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id, as text, of the vehicle with this upper-cased plate and, where given, this brand id,
     * category code and model. Null when there is none.
     */
    @Override
    public String getVehicleByPlateAditional(String brand, String plate, String code, String model) {
        try {
            List<?> list = filtered("SELECT v.vehicleId FROM TbVehicle v WHERE 1 = 1", " ORDER BY v.vehicleId",
                    "v.vehiclePlate = ?", upper(plate), "v.tbBrand.brandId = ?", id(brand), "v.tbCategory.categoryCode = ?", code,
                    "v.vehicleModel = ?", model).getResultList();
            return list.isEmpty() ? null : list.get(0).toString();
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getVehicleByPlateAditional ] ");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The plate of the vehicle that the device carries on the account; empty when the relation
     * is not active or has no vehicle.
     */
    @Override
    public String getPlateByDevice(Long accountId, Long deviceId) {
        try {
            Query q = em.createQuery("SELECT rad.tbVehicle.vehiclePlate FROM ReAccountDevice rad WHERE rad.tbAccount.accountId = ?1 AND rad.tbDevice.deviceId = ?2 AND rad.relationState = 0");
            q.setParameter(1, accountId);
            q.setParameter(2, deviceId);
            List<?> list = q.getResultList();
            return list.isEmpty() ? "" : (String) list.get(0);
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getPlateByDevice ] ");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The devices of the type that can be enrolled, as DeviceEJB.getAvailableDeviceByTypeNoAssig
     * lists them.
     */
    @Override
    public List<DevicesAvailable> getDevicesAvaliable(Long typeId, Long userId) {
        List<DevicesAvailable> list = new ArrayList<DevicesAvailable>();
        for (TbDevice d : deviceEJB.getAvailableDeviceByTypeNoAssig(typeId)) {
            DevicesAvailable da = new DevicesAvailable();
            da.setDeviceId(d.getDeviceId());
            da.setDeviceCode(d.getDeviceCode());
            da.setDeviceFacialId(d.getDeviceFacialId());
            list.add(da);
        }
        return list;
    }

    /**
     * Associates each listed device, with its vehicle, to the account through
     * DeviceEJB.saveAssociation, then notes the enrolment on the client's tracks with the given
     * process state. The user name stands in the association's log where an ip would. True only
     * when every device was associated.
     */
    @Override
    public boolean enrolar(Long accountId, Long processStateId, List<DevicesAvailable> listDeviceEnroll, String userName,
            Long userId) {
        try {
            boolean res = !listDeviceEnroll.isEmpty();
            for (DevicesAvailable da : listDeviceEnroll) {
                if (!deviceEJB.saveAssociation(accountId, da.getDeviceId(), da.getVehicleId(), userName, userId)) {
                    res = false;
                }
            }
            if (res) {
                clientDetail(em.find(TbAccount.class, accountId), ProcessTrackDetailType.DEVICE_ACCOUNT_ENROLL, "Se han enrolado "
                        + listDeviceEnroll.size() + " Dispositivos Electrónicos a la Cuenta ValneTo No. " + accountId + ".",
                        userId, userName, processStateId);
            }
            return res;
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.enrolar ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a detail on the CLIENT and MY_CLIENT_PROCESS tracks of the account's owner, where
     * they exist.
     */
    private void clientDetail(TbAccount ta, ProcessTrackDetailType type, String text, Long userId, String userName,
            Long processStateId) {
        Long owner = ta.getTbSystemUser().getUserId();
        for (ProcessTrackType track : new ProcessTrackType[] { ProcessTrackType.CLIENT, ProcessTrackType.MY_CLIENT_PROCESS }) {
            TbProcessTrack pt = process.searchProcess(track, owner);
            if (pt != null) {
                process.createProcessDetail(pt.getProcessTrackId(), type, text, userId, userName,
                        processStateId != null ? processStateId.intValue() : 1, "No se ha indicado en el proceso: " + text
                        + " ID Proceso: " + pt.getProcessTrackId() + ".", null, null, null, null);
            }
        }
    }

    /** The audit row of an action on a device of the account, as DeviceEJB writes "Enrolar". */
    private void audit(TbAccount ta, String facialOld, TbDevice dev, String plate, String observation, String action) {
        TbLogAdminDevice tlad = new TbLogAdminDevice();
        tlad.setUserId(ta.getTbSystemUser().getUserId());
        tlad.setDeviceFacialIdOld(facialOld);
        tlad.setDeviceFacialIdNew(dev.getDeviceFacialId());
        tlad.setPlate(plate != null ? plate : "");
        tlad.setCourierId(dev.getCourierId());
        tlad.setRollId(dev.getRollId());
        tlad.setCobro(null);
        tlad.setObservation(observation);
        tlad.setDateTransaction(new Timestamp(System.currentTimeMillis()));
        tlad.setActionName(action);
        tlad.setAccountId(ta.getAccountId());
        em.persist(tlad);
    }

    /**
     * Takes the device off the account and enrols another in its place, on the same vehicle: the
     * device with this type and code, or without a code the next free one of the roll. The old
     * relation goes through DeviceEJB.disableReAccountDevice (the balance goes back to the
     * account) and the new one through DeviceEJB.saveAssociation. An audit row, the detail on the
     * client's tracks and the mail to the client follow. False when the device has no active
     * relation on the account, the new device is missing or taken, or either step fails.
     */
    private boolean exchange(Long deviceId, Long deviceTypeId, Long accountId, String code, String reason, Long rolloId,
            String roleName, Long userId, String userName, Long processStateId, boolean replace) {
        try {
            Query q = em.createQuery("SELECT rad.accountDeviceId, v.vehicleId, v.vehiclePlate, d.deviceCode, d.deviceFacialId FROM ReAccountDevice rad JOIN rad.tbDevice d LEFT JOIN rad.tbVehicle v WHERE rad.tbAccount.accountId = ?1 AND d.deviceId = ?2 AND rad.relationState = 0");
            q.setParameter(1, accountId);
            q.setParameter(2, deviceId);
            Object[] old = (Object[]) q.getSingleResult();
            TbDevice dev = code != null && !code.trim().equals("") ? deviceEJB.getDeviceByCode(deviceTypeId, code.trim())
                    : getDeviceAvailableByRollo(rolloId);
            if (dev == null || deviceEJB.haveActiveRelation(dev.getDeviceId())) {
                System.out.println("EnrollDeviceEJB: no hay un dispositivo libre para reemplazar el dispositivo ID: " + deviceId);
                return false;
            }
            Long vehicleId = (Long) old[1];
            String plate = old[2] != null ? (String) old[2] : "";
            if (!deviceEJB.disableReAccountDevice(accountId, (String) old[3], (Long) old[0], plate, userName, userId)
                    || !deviceEJB.saveAssociation(accountId, dev.getDeviceId(), vehicleId, userName, userId)) {
                return false;
            }
            TbAccount ta = em.find(TbAccount.class, accountId);
            audit(ta, (String) old[4], dev, plate, reason, replace ? "Reposición" : "Cambio");
            clientDetail(ta, replace ? ProcessTrackDetailType.DEVICE_ACCOUNT_REPLACE : ProcessTrackDetailType.DEVICE_ACCOUNT_CHANGE,
                    "Se realiza " + (replace ? "la reposición" : "el cambio") + " del Dispositivo Electrónico TAG ID Facial "
                    + old[4] + " por el ID Facial " + dev.getDeviceFacialId() + " vinculado a la placa " + plate
                    + " de la Cuenta ValneTo No " + accountId + ". Motivo: " + reason + ". Rol: " + roleName + ".",
                    userId, userName, processStateId);
            outbox.insertMessageOutbox(ta.getTbSystemUser().getUserId(), replace ? EmailProcess.REPLACEMENT_DEVICE
                    : EmailProcess.CHANGE_DEVICE, accountId, null, null, dev.getDeviceId(), vehicleId, null, null, null, userId,
                    null, null, reason, true, null);
            return true;
        } catch (NoResultException e) {
            System.out.println("EnrollDeviceEJB: el dispositivo ID: " + deviceId + " no tiene relación activa con la cuenta ID: " + accountId);
            return false;
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB." + (replace ? "saveReplaceDevice" : "saveChangeDevice") + " ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean saveChangeDevice(Long deviceId, Long deviceTypeId, Long accountId, String code, String reason,
            Long rolloId, String roleName, Long userId, String userName) {
        return exchange(deviceId, deviceTypeId, accountId, code, reason, rolloId, roleName, userId, userName, null, false);
    }

    @Override
    public boolean saveReplaceDevice(Long deviceId, Long deviceTypeId, Long accountId, String code, String reason,
            Long rolloId, String roleName, Long userId, String userName, Long processStateId) {
        return exchange(deviceId, deviceTypeId, accountId, code, reason, rolloId, roleName, userId, userName, processStateId, true);
    }

    /** The device listing rows (see DEVICE_ROWS) for the filter pairs. */
    private List<Object[]> deviceRows(Object... filters) {
        return filtered(DEVICE_ROWS, " ORDER BY d.deviceId", filters).getResultList();
    }

    /**
     * The listing rows as AllActiveDispositive: the plate, brand, model and color id in the three
     * additional fields, and active unless the device still waits in state 15, where
     * saveAssociation leaves it.
     */
    private List<AllActiveDispositive> dispositives(List<Object[]> rows) {
        List<AllActiveDispositive> list = new ArrayList<AllActiveDispositive>();
        for (Object[] r : rows) {
            AllActiveDispositive a = new AllActiveDispositive();
            a.setReAccountDeviceIdU((Long) r[0]);
            a.setDeviceIdU((Long) r[1]);
            a.setDeviceCodeU((String) r[2]);
            a.setDeviceFacialU((String) r[3]);
            a.setPlacU((String) r[4]);
            a.setCategoryU((String) r[5]);
            a.setAditional1U((String) r[6]);
            a.setAditional2U((String) r[7]);
            a.setAditional3U(r[8] != null ? r[8].toString() : null);
            a.setActive(!Long.valueOf(15L).equals(r[9]));
            list.add(a);
        }
        return list;
    }

    @Override
    public List<AllActiveDispositive> getAllDevice(String Code) {
        try {
            return dispositives(deviceRows("d.deviceCode = ?", upper(Code)));
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getAllDevice ] ");
            e.printStackTrace();
            return new ArrayList<AllActiveDispositive>();
        }
    }

    @Override
    public List<AllActiveDispositive> getAllDevice() {
        return getAllDevice(null);
    }

    /**
     * Devices with an active relation by plate, owner's name, model, device type, company of the
     * tag (through its courier), brand id and color id.
     */
    @Override
    public List<AllActiveDispositive> getDeviceByFiltersClient(String plak, String name, String model, String typeId,
            Long companyId, String brand, String color) {
        return getDeviceByFiltersAdmin(null, null, name, plak, model, brand, color, typeId, null, companyId, null);
    }

    /**
     * getDeviceByFiltersClient's filters, and the owner's id, the device code, the account type
     * (hire) and the device state.
     */
    @Override
    public List<AllActiveDispositive> getDeviceByFiltersAdmin(Long clientId, String code, String name, String plak,
            String model, String brand, String color, String typeId, String hire, Long companyId, String state) {
        try {
            return dispositives(deviceRows("rad.tbAccount.tbSystemUser.userId = ?", clientId, "d.deviceCode = ?", upper(code),
                    "upper(rad.tbAccount.tbSystemUser.userNames) LIKE ?", like(name), "v.vehiclePlate = ?", upper(plak),
                    "v.vehicleModel = ?", model, "b.brandId = ?", id(brand), "col.colorId = ?", id(color),
                    "d.tbDeviceType.deviceTypeId = ?", id(typeId), "rad.tbAccount.tbAccountType.accountTypeId = ?", id(hire),
                    "d.courierId IN (SELECT co.courierId FROM TbCourier co WHERE co.companyTagId = ?)", companyId,
                    "s.deviceStateId = ?", id(state)));
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getDeviceByFiltersAdmin ] ");
            e.printStackTrace();
            return new ArrayList<AllActiveDispositive>();
        }
    }

    /**
     * Activates the listed devices marked active: each takes the state that the account's
     * balance gives (DeviceEJB.getListReplicationAvalState, then setStateChange), the account is
     * marked without balance when that state is 3, and an "Activar" audit row names who
     * activated (name and code).
     */
    @Override
    public boolean getActiveDispositive(List<AllActiveDispositive> listDeviceActives, String name, String code,
            Long accountId) {
        return activate(listDeviceActives, name, code, accountId, false);
    }

    /** Like getActiveDispositive, for every listed device whether marked or not. */
    @Override
    public boolean getActiveDispositiveAll(List<AllActiveDispositive> listDeviceActives, String name, String code,
            Long accountId) {
        return activate(listDeviceActives, name, code, accountId, true);
    }

    private boolean activate(List<AllActiveDispositive> list, String name, String code, Long accountId, boolean all) {
        try {
            TbAccount ta = em.find(TbAccount.class, accountId);
            if (ta == null) return false;
            Long stateDevice = deviceEJB.getListReplicationAvalState(accountId);
            for (AllActiveDispositive a : list) {
                if (all || a.isActive()) {
                    deviceEJB.setStateChange(a.getDeviceIdU(), stateDevice);
                    audit(ta, "", em.find(TbDevice.class, a.getDeviceIdU()), a.getPlacU(), "Activado por " + name + " (" + code
                            + "). " + (a.getObservationU() != null ? a.getObservationU() : ""), "Activar");
                }
            }
            ta.setWithoutBalance(stateDevice == 3L ? 1L : 0L);
            em.merge(ta);
            em.flush();
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getActiveDispositive ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The devices with an active relation on the client's accounts, with their state.
     */
    @Override
    public List<DeviceState> getDevices(Long idClient) {
        List<DeviceState> list = new ArrayList<DeviceState>();
        try {
            for (Object[] r : deviceRows("rad.tbAccount.tbSystemUser.userId = ?", idClient)) {
                DeviceState ds = new DeviceState();
                ds.setDeviceId((Long) r[1]);
                ds.setDeviceCode((String) r[2]);
                ds.setDeviceFacialId((String) r[3]);
                ds.setVehiclePlate((String) r[4]);
                ds.setStateId((Long) r[9]);
                list.add(ds);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en EnrollDeviceEJB.getDevices ] ");
            e.printStackTrace();
        }
        return list;
    }
}
