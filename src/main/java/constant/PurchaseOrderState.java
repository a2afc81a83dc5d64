/*
 * Gives each purchase order state an Integer id, 0 or 1.
 */
package constant;

public enum PurchaseOrderState {
	NEW(0),
	DETAILED(1);
	
	private Integer id;
	
	private PurchaseOrderState(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
