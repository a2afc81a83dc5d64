package constant;

/**
 * Kind of change an audit entry records; the FAIL variants record the failed attempt.
 */
public enum LogAction {
	CREATE(1L),
	CREATEFAIL(2L),
	UPDATE(3L),
	UPDATEFAIL(4L),
	DELETE(5L),
	DELETEFAIL(6L),
	NOTFOUND(7L);

	private Long id;

	private LogAction(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
