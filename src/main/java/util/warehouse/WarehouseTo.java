package util.warehouse;

import java.io.Serializable;
import java.util.List;

import jpa.TbDevice;
import jpa.TbWarehouse;

/**
 * Transfer holder; every field must be serializable for instances to serialize, including each
 * element of obj.
 */
public class WarehouseTo implements  Serializable {
	
	private static final long serialVersionUID = -1857145445181894256L;
	
	private TbWarehouse warehouse;
	private Long left;
	private List<TbDevice> deviceList;
	private Object[][] obj;
	
	public WarehouseTo() {
            
	}

	/**
	 * @param warehouse the warehouse to set
	 */
	public void setWarehouse(TbWarehouse warehouse) {
		this.warehouse = warehouse;
	}

	/**
	 * @return the warehouse
	 */
	public TbWarehouse getWarehouse() {
		return warehouse;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(Long left) {
		this.left = left;
	}

	/**
	 * @return the left
	 */
	public Long getLeft() {
		return left;
	}


	/**
	 * @param deviceList the deviceList to set
	 */
	public void setDeviceList(List<TbDevice> deviceList) {
		// Stores the caller's list itself, not a copy, so later changes by either side are shared.
		this.deviceList = deviceList;
	}

	/**
	 * @return the deviceList
	 */
	public List<TbDevice> getDeviceList() {
		return deviceList;
	}

	/**
	 * @param obj the obj to set
	 */
	public void setObj(Object[][] obj) {
		// Keeps the caller's array reference; no copy is made.
		this.obj = obj;
	}

	/**
	 * @return the obj
	 */
	public Object[][] getObj() {
		return obj;
	}
	
	
	
	

}
