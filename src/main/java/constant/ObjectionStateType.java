/*
 * Gives each objection state a fixed Long id. The id is stored in a field named stateObjection and
 * is read back through getId().
 */
package constant;

public enum ObjectionStateType {

	PENDING_AUTHORIZATION(0L),
	AUTHORIZED(1L),
	REJECTED(2L),
	ADJUSTMENT_APPLIED(3L);

	private Long stateObjection;

	private ObjectionStateType(Long id) {
		this.stateObjection = id;
	}

	/**
	 * @return the stateObjection
	 */
	public Long getId() {
		return stateObjection;
	}

}
