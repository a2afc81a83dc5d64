/*
 * Gives each purchase order detail state an Integer id from 0 to 3. Integer.equals with a Long
 * argument is always false, so compare ids by value.
 */
package constant;

public enum PurchaseOrderDetailState {
	NEW(0),
	TO_WAREHOUSE(1),
	READY_TO_RECHARGE(2),
	PROCESS_FINISHED(3);
	
	private Integer id;
	
	private PurchaseOrderDetailState(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
