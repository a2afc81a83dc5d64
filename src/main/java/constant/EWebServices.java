/*
 * Pairs each web service with its id and with the codes used for a general error and for a
 * timeout. Both constants share general error code 100 and timeout code 1, so only getId() tells
 * them apart.
 */
package constant;

import java.io.Serializable;

public enum EWebServices implements Serializable {

	/**
	 * Constructor arguments are, in order, the id, the general error code and the timeout code.
	 */
	WS_CREATE_TRX_AVAL(1L, 100L, 1L),
	WS_CONSULT_TRX_AVAL(2L, 100L, 1L);

	private Long id;

	private Long generalErrorCode;

	private Long timeOutCode;

	private EWebServices(Long id, Long generalErrorCode, Long timeOutCode) {
		this.id = id;
		this.generalErrorCode = generalErrorCode;
		this.timeOutCode = timeOutCode;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	public Long getGeneralErrorCode() {
		return generalErrorCode;
	}
	/**
	 * @return the timeOutCode
	 */
	public Long getTimeOutCode() {
		return timeOutCode;
	}


}
