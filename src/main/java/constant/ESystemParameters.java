/*
 * Gives each system parameter a fixed Long id. The ids are spread out and not contiguous, so each
 * one has to be read from its constant and cannot be derived from ordinal().
 */
package constant;

import java.io.Serializable;

public enum ESystemParameters implements Serializable {

	V_MIN_ASIG_CUENTA_POST(30L), H_HORA_RECARGA(42L), V_MIN_RECARGA_PREPAG(71L), V_TIEMPO_VIDA_URL_AVAL(77L), M_RECARGA_ENTIDAD_AVAL(81L);

	private Long id;

	private ESystemParameters(Long id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
}
