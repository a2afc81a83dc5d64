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

    public boolean saveAssociation(Long deviceId, Long accountId, Long vehicleId, String reason, Long userId);

    public List<TbDevice> getDevicesByClient(Long clientId);

    public List<TbDeviceType> getDevicesTypes();

    public List<TbDeviceState> getDeviceStates();

    public TbDevice getDeviceByCode(String code);

    public boolean saveDevice(String code, String serial, Long typeId, Long stateId, Long brandId, Long modelId, Long clientId, String observation, Long userId);

    public boolean createRealationtagType(Long deviceId, Long typeId, String tagCode, Long userId);

    public TbDeviceFacial getDeviceFacial(DeviceType type, Long deviceId, String facialCode, Long userId);

    public List<TbDevice> getAvailableDeviceByType(Long typeId);

    public List<ReAccountDevice> getAccountDevice(Long accountId);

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

    public Long getDevicesByAccountClient(Long accountId);

    public TbAccount getAccountByDeviceCode(String code);

    public List<ReAccountDevice> searchReAccountDevice(Long accountId, String name);

    public boolean disableReAccountDevice(Long reAccountDeviceId, String reason, Long stateId, String observation,
            String userName, Long userId);

    public List<TbDevice> getDevicesByState(Long clientId, String name);

    public Long getInitDeviceState(Long DeviceId, Long stateId);

    public List<TbDevice> getInfoDevicesByFilters(Long clientId, Long typeId, String brandModel);


    public Long stateManufacterByDevice(Long deviceId);

    public boolean haveActiveRelation(Long deviceId);

    public List<TbDeviceHistory> getDevicesHistoryByAccount(Long accountId);

    /**
     * A File carries only a path name, so it is resolved against the bean's file system, not the
     * caller's.
     */
    public TableModel loadFileTags(File file);

    public Long createMassiveTags(Long clientId, String filePath, TableModel tableTags, Long deviceType, Long userId, String observation, Long stateId, Long brandId);
    /**
     * Same parameters, in the same order, as createMassiveTags; keep the two lists in step when
     * changing either.
     */
    public Long validateMassiveTags(Long clientId, String filePath, TableModel tableTags, Long deviceType, Long userId, String observation, Long stateId, Long brandId);

    public boolean deleteTempDevice();


    public boolean plateIsEnrollOtherClient(Long clientId, Long vehicleId);

    public boolean saveAssociationCarril(Long deviceId, Long accountId, Long vehicleId, String observation, Long userId);

    public ReAccountDevice getReAccountDeviceById(Long reAccountDeviceId);

    public Long getListReplicationAvalState(Long deviceId);

    public String setStateChange(Long deviceId, Long stateId);

    public boolean saveDeviceCompanyTag(String tag, String costCenter, Long deviceId, Long accountId, Long createAccountId, Long companyTagId, Long codePrinting, Long stateId, String observation, Long userId);

    /**
     * Overloads getDeviceByCode(String) and also takes the device type id.
     */
    public TbDevice getDeviceByCode(Long typeId, String code);
}
