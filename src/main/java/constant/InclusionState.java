/*
 * Gives each inclusion state a fixed Long id, from 1 to 3.
 */
package constant;

public enum InclusionState {
	NEW(1L),
	SENT(2L),
	DETAILS_INITIALIZED(3L);
	
	private Long id;
	
	private InclusionState(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
