/*
 * Gives each consignment concept, purchase or recharge, a fixed Long id.
 */
package constant;

public enum ConsignmentConcept {
	PURCHASE(1L),
	RECHARGE(2L);
	
	private Long id;
	
	private ConsignmentConcept(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
