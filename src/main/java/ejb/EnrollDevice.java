/*
 * Remote contract for enrolling devices. It covers finding or validating clients from identity and
 * contact data; listing couriers, rolls, vehicles and available devices; changing and replacing
 * devices; and filtering active device listings for client and admin views. Results come back as
 * JPA entities, util DTOs or raw Object[] rows.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbCourier;
import jpa.TbDevice;
import jpa.TbRollo;
import jpa.TbVehicle;

import util.AllActiveDispositive;
import util.DeviceState;
import util.DevicesAvailable;
import util.InfoClient;

@Remote
public interface EnrollDevice {
	/**
	 * validateClient, searchClient and searchListClient take the same ten client fields. They
	 * return, in turn, a Long, an InfoClient and a list of Longs.
	 */
	public Long        validateClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
			String companyName, String address, String cellPhone, String email);
	public InfoClient searchClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
			String companyName, String address, String cellPhone, String email);
	
	public List<TbCourier> 	getCouries();
	public List<TbRollo> 	getRollosByCourier(Long courierId);
	/**
	 * Object[] rows carry no column names, so callers depend on the position of each value in the
	 * row.
	 */
	public List<Object[]> 	getVehiclesByClient(Long clientId);
	public List<Object[]>   getDevicesByRollo(Long rolloId);
	public List<util.DevicesAvailable>   getDevicesAvaliable(Long typeId, Long userId);
	
	/**
	 * Takes a list of the same DevicesAvailable type that getDevicesAvaliable and
	 * getVehiclesAvaliableByClient return, for a single account and process state.
	 */
	public boolean enrolar(Long accountId, Long processStateId, List<util.DevicesAvailable> listDeviceEnroll,
			String userName, Long userId);

	public List<TbVehicle> getVehiclesActiveByClient(Long clientId, Long idAss);

	public boolean saveChangeDevice(Long deviceId, Long deviceTypeId, Long accountId, String code, String reason,
            Long rolloId, String roleName, Long userId, String userName);

	public String getFacialByVehicle(Long vehicleId);

	public String getVehicleById(Long vehicleId);

	public TbDevice getDeviceAvailableByRollo(Long rolloId);

	/**
	 * Repeats the saveChangeDevice parameters and adds a processStateId at the end.
	 */
	public boolean saveReplaceDevice(Long deviceId, Long deviceTypeId, Long accountId, String code, String reason,
			Long rolloId, String roleName, Long userId, String userName, Long processStateId);

	public String getVehicleByPlateAditional(String brand, String plate, String code, String model);

	/**
	 * Overloaded: one form takes a code and the other takes no argument.
	 */
	public List<AllActiveDispositive> getAllDevice(String Code);
	public List<AllActiveDispositive> getAllDevice();

	/**
	 * The client variant takes a companyId with the vehicle fields. The admin variant adds a
	 * client id, code, hire and state.
	 */
	public List<AllActiveDispositive> getDeviceByFiltersClient(String plak, String name, String model, String typeId, Long companyId,
			String brand, String color);
	public List<AllActiveDispositive> getDeviceByFiltersAdmin(Long clientId, String code, String name, String plak, String model,
			String brand, String color, String typeId, String hire, Long companyId, String state);

	/**
	 * getActiveDispositive and getActiveDispositiveAll share the same parameters and, despite the
	 * get prefix, return a boolean.
	 */
	public boolean getActiveDispositive(List<AllActiveDispositive> listDeviceActives, String name, String code,
			Long accountId);
	public boolean getActiveDispositiveAll(List<AllActiveDispositive> listDeviceActives, String name,
			String code, Long accountId);

	public List<Long> searchListClient(Long userId, String typeId, String numberId, String phone2, String city, Long phone,
			String companyName, String address, String cellPhone, String email);

	public List<util.DevicesAvailable> getVehiclesAvaliableByClient(Long idClient);

	public List<DeviceState> getDevices(Long idClient);

	public String getPlateByDevice(Long personTypeId, Long deviceId);

	public Long validateInfoClient(Long userId, String companyName, String firstName, String secondName, String lastName, String secondLastName,
			String typeId, String numberId, String telephoneNumber, Long legalRepresentative, String city);
}
