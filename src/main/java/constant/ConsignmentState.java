/*
 * Gives each consignment state a fixed Long id, from 0 to 3.
 */
package constant;

public enum ConsignmentState {
	NEW(0L),
	APPROVED(1L),
	REJECTED(2L),
	USED(3L);
	
	private Long id;
	
	private ConsignmentState(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
