package constant;

/**
 * Kind of process track. The ids follow the hundreds of ProcessTrackDetailType (1xx client, 2xx
 * device, 5xx purchase order, 6xx my client); ACCOUNT1 has no group there and takes 7.
 */
public enum ProcessTrackType {
	CLIENT(1L),
	DEVICE(2L),
	PURCHASE_ORDER(5L),
	MY_CLIENT_PROCESS(6L),
	ACCOUNT1(7L);

	private Long id;

	private ProcessTrackType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
