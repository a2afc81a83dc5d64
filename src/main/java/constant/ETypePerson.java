package constant;

import java.io.Serializable;

/**
 * Person type of ElectronicRecharge.createTransactionAuthorization: natural or legal person.
 */
public enum ETypePerson implements Serializable {

	NATURAL(1L), LEGAL(2L);

	private Long id;

	private ETypePerson(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
