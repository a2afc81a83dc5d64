/*
 * Gives each station type, collection or recharge, a fixed Long id.
 */
package constant;

public enum StationType {
	COLLECTION_STATION(1L),
	RECHARGE_STATION(2L);
	
	private Long id;
	
	private StationType(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return this.id;
	}
}
