/*
 * Gives each response type a fixed Long id; the two codes are 4000 and 4001.
 */
package constant;

import java.io.Serializable;

public enum EResponseType implements Serializable {

	URL_USED(4000L),
	CONNECTION_PROBS(4001L);

	private Long id;

	private EResponseType(Long id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

}
