/*
 * Gives each operation type a fixed Long id, from 1 to 4.
 */
package constant;

public enum OperationType {
	RECHARGE(1L),
	NEW(2L),
	REPLACEMENT(3L),
	TRANSFER(4L);
	
	private Long id;
	
	private OperationType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
