/*
 * Declares the remote business contract for device records: lookups that return TbDevice, type,
 * state, facial and history entities, writes that link devices to client accounts and vehicles,
 * and bulk tag import from a file. Most write methods take the caller's ip and user id along with
 * the data. Because the interface is @Remote, arguments and return values are passed by value, so
 * callers get copies of the entities rather than managed instances.
 */
package ejb;

import constant.DeviceType;

import java.io.File;
import java.util.List;

import javax.ejb.Remote;
import javax.swing.table.TableModel;

import jpa.ReAccountDevice;
import jpa.TbAccount;
import jpa.TbDevice;
import jpa.TbDeviceFacial;
import jpa.TbDeviceHistory;
import jpa.TbDeviceState;
import jpa.TbDeviceType;

@Remote
public interface Device {
    public List<String> getAllDevices();

    public List<TbDevice> getDevices();

    public List<TbDevice> getDevicesWithNoAccount();

    /**
     * Takes the account, device and vehicle ids plus the caller's ip and user id, and reports the
     * outcome as a boolean. saveAssociationCarril has exactly the same parameter list.
     */
    public boolean saveAssociation(Long idClientAccount, Long idDevice, Long idVehicle, String ip, Long creationUser);

    public List<TbDevice> getDevicesByClient(Long clientId);

    public List<TbDeviceType> getDevicesTypes();

    public List<TbDeviceState> getDeviceStates();

    /**
     * Overloaded by getDeviceByCode(Long, String), which also takes a type id along with the code.
     */
    public TbDevice getDeviceByCode(String code);

    /**
     * saveDeviceCompanyTag has this same parameter list, with an extra companyTagId placed right
     * after deviceState.
     */
    public boolean saveDevice(String code, String facial, Long balance, Long deviceType, Long deviceState, Long courierId, Long rollId, String ip, Long creationUser);

    public boolean createRealationtagType(Long deviceId, Long tagTypeId, String ip, Long creationUser);

    /**
     * Takes the DeviceType enum instead of a numeric id, unlike getAvailableDeviceByType and
     * getAvailableDeviceByTypeNoAssig, which take Long type ids.
     */
    public TbDeviceFacial getDeviceFacial(DeviceType deviceTypeId, Long companyId, String ip, Long creationUser);

    public List<TbDevice> getAvailableDeviceByType(Long typeId);

    public List<ReAccountDevice> getAccountDevice(Long deviceId);

    public List<TbDevice> getDevicesByAccount(Long accountId);

    public List<TbDevice> getDevicesByAccountAndType(Long accountId, DeviceType type);

    public List<TbDevice> getAvailableDeviceByTypeNoAssig(Long typeId);

    /**
     * Verifica la cantidad maxima de dispositivos por cuenta
     *
     * @param accountId long Cuenta Id
     * @return true si puede crear un nuevo dispositivo o false en caso contrario
     */
    public boolean maxDevice(long accountId);

    public List<ReAccountDevice> getAccountDeviceByAccount(Long accountId);

    public String getDeviceByFacial(String facialCode);

    public Long getDevicesByAccountClient(Long accountBankId);

    public TbAccount getAccountByDeviceCode(String code);

    public List<ReAccountDevice> searchReAccountDevice(Long type, String value);

    /**
     * The relation to disable is given by several keys at once: account id, device code, relation
     * id and vehicle plate, followed by the caller's ip and user id.
     */
    public boolean disableReAccountDevice(Long accountId, String deviceCode, Long relationId, String vehiclePlate,
            String ip, Long user);

    public List<TbDevice> getDevicesByState(Long stateId, String deviceCode);

    public Long getInitDeviceState(Long accountId, Long deviceId);

    public List<TbDevice> getInfoDevicesByFilters(Long codeType, Long accountId, String codeClient);


    public Long stateManufacterByDevice(Long deviceId);

    public boolean haveActiveRelation(Long deviceId);

    public List<TbDeviceHistory> getDevicesHistoryByAccount(Long accountId);

    /**
     * Returns a Swing TableModel, the same type that createMassiveTags and validateMassiveTags
     * accept, so its result can be passed straight to either of them.
     */
    public TableModel loadFileTags(File file);

    /**
     * createMassiveTags and validateMassiveTags share one parameter list and both return a Long.
     * Each takes a creation user and a separate userId, along with the table, tag type, device
     * length, file name and company tag id.
     */
    public Long createMassiveTags(Long creationUser, String ip, TableModel tableTags, Long tagTypeId, Long deviceLength, String fileName, Long companyTagId, Long userId);
    public Long validateMassiveTags(Long creationUser, String ip, TableModel tableTags, Long tagTypeId, Long deviceLength, String fileName, Long companyTagId, Long userId);

    public boolean deleteTempDevice();


    public boolean plateIsEnrollOtherClient(Long vehicleId, Long accountId);

    public boolean saveAssociationCarril(Long idClientAccount, Long idDevice, Long idVehicle, String ip, Long creationUser);

    public ReAccountDevice getReAccountDeviceById(Long reAccountDeviceId);

    public Long getListReplicationAvalState(Long accountId);

    /**
     * Returns a String rather than a boolean, unlike saveDevice and saveAssociation.
     */
    public String setStateChange(Long deviceId, Long stateId);

    public boolean saveDeviceCompanyTag(String code, String facial, Long balance, Long deviceType, Long deviceState, Long companyTagId, Long courierId, Long rollId, String ip, Long creationUser);

    public TbDevice getDeviceByCode(Long typeId, String code);
}
