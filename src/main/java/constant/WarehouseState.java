/*
 * Gives each warehouse state a fixed Long id, from 1 to 3.
 */
package constant;

public enum WarehouseState {
	PRELIMINARY(1L),
	DETAILED(2L),
	CANCELED(3L);
	
	private Long id;
	
	private WarehouseState(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}	
}
