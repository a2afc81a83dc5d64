/*
 * Gives each programming type a fixed Long id and maps an id back to its constant.
 */
package constant;

public enum TypeProgramming {

	FREQUENCY(1L), MINIMUM_BALANCE(2L);

	private Long id;

	private TypeProgramming(Long id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Scans values() and returns the first constant whose id equals the argument by value. A null
	 * id or no match returns null. For example, 2L returns MINIMUM_BALANCE and 3L returns null.
	 */
	public static TypeProgramming getTypePrograming(Long id) {
		TypeProgramming resp = null;

		if (id == null)
			return resp;

		for (TypeProgramming tp : values()) {
			if (tp.getId().equals(id)) {
				resp = tp;
				break;
			}
		}

		return resp;
	}

}
