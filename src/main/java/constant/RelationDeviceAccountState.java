/*
 * Gives each device–account relation state an Integer id, 0 or 1.
 */
package constant;

public enum RelationDeviceAccountState {
	ACTIVE(0),
	INACTIVE(1);
	
	private Integer id;
	
	private RelationDeviceAccountState(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
