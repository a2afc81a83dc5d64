package constant;

/**
 * What a transit task carries: an account id or a tag's device id.
 */
public enum TypeTask {
	ACCOUNT(1L),
	DEVICE(2L);

	private Long id;

	private TypeTask(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
