/*
 * Gives each adjustment state a fixed Long id.
 */
package constant;

public enum AjustmentStateType {
	PENDING_FOR_APPLY(1L),
	/**
	 * APPLY is declared before REJECTED but has the higher id, so ordinal() does not follow
	 * getId().
	 */
	APPLY(3L),
	REJECTED(2L);
	
	private Long id;
	
	private AjustmentStateType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
