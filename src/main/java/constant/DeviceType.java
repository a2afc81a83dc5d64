package constant;

/**
 * Device type ids of tb_device_type; 0 is the vial tag.
 */
public enum DeviceType {
	TAG(0L);

	private Long id;

	private DeviceType(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
