package constant;

import java.io.Serializable;

/**
 * Process of a recharge through the AVAL gateway: prepaid or postpaid. Each has its own minimum
 * value (ESystemParameters.V_MIN_RECARGA_PREPAG, V_MIN_ASIG_CUENTA_POST).
 */
public enum ETbProcessRerchargeAVAL implements Serializable {

	PREPAID(1L), POSTPAID(2L);

	private Long id;

	private ETbProcessRerchargeAVAL(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
