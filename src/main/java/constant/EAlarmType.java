/*
 * Gives each alarm type a fixed Long id; the two ids are 4 and 5.
 */
package constant;

import java.io.Serializable;

public enum EAlarmType implements Serializable {

	MONEY(4L), STEPS(5L);

	private Long id;

	private EAlarmType(Long id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

}
