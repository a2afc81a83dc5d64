/*
 * Gives each warehouse dependency, supplier or warehouse, a fixed Long id.
 */
package constant;

public enum WarehouseDependency {
	SUPPLIER(1L),
	WAREHOUSE(2L);
	
	private Long id;
	
	private WarehouseDependency(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
