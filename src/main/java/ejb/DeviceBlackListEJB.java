package ejb;

import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import jpa.TbDevice;
import jpa.TbProcessTrack;

/**
 * Puts a device on the black list: the device takes state 9, the state in which DeviceEJB no
 * longer offers it and PurchaseEJB refuses to recharge it, and its process records why.
 */
@Stateless(mappedName = "ejb/DeviceBlackList")
public class DeviceBlackListEJB implements DeviceBlackList {
	private static final Long BLACK_LIST_STATE = 9L;

	@EJB(mappedName = "ejb/Device")
	private Device device;

	@EJB(mappedName = "ejb/Process")
	private Process process;

	/**
	 * False when no device has this code or its state could not be changed.
	 */
	@Override
	public boolean enterDeviceBL(String deviceCode, String observation, Long userId) {
		try {
			TbDevice td = device.getDeviceByCode(deviceCode);
			if (td == null) {
				return false;
			}
			// setStateChange reports nothing, so the device is read again to see its new state.
			device.setStateChange(td.getDeviceId(), BLACK_LIST_STATE);
			td = device.getDeviceByCode(deviceCode);
			if (td.getTbDeviceState() == null || !BLACK_LIST_STATE.equals(td.getTbDeviceState().getDeviceStateId())) {
				return false;
			}
			TbProcessTrack pt = process.searchProcess(ProcessTrackType.DEVICE, td.getDeviceId());
			Long idProcess = pt != null ? pt.getProcessTrackId()
					: process.createProcessTrack(ProcessTrackType.DEVICE, td.getDeviceId(), null, userId);
			process.createProcessDetail(idProcess, ProcessTrackDetailType.DEVICE_BLACK_LIST,
					"Se ha ingresado el dispositivo a la lista negra. Observación: " + observation, userId, null, 1,
					"No se pudo registrar en el proceso el ingreso a lista negra del dispositivo código: " + deviceCode
							+ ". ID Proceso: " + idProcess + ".", null, null, null, null);
			return true;
		} catch (Exception e) {
			System.out.println(" [ Error en DeviceBlackListEJB.enterDeviceBL ] ");
			e.printStackTrace();
			return false;
		}
	}
}
