/*
 * Gives each warehouse operation, entry or departure, a fixed Long id.
 */
package constant;

public enum WarehouseOperationType {
	ENTRY(1L),
	DEPARTURE(2L);
	
	private Long id;
	
	private WarehouseOperationType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}	
}
