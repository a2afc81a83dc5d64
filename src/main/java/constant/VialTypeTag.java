package constant;

/**
 * 
 *         Enumerador de acuerdo con los tadgs VIAL
 *
 */
public enum VialTypeTag {

	/**
	 * POSTPAGO is 0 though declared second, so ordinal() never equals getTipo() here.
	 */
	PREPAGO(1L), POSTPAGO(0L), PASOS(2L);

	private Long tipo;

	private VialTypeTag(Long t) {
		this.tipo = t;
	}

	/**
	 * @return the tipo
	 */
	public Long getTipo() {
		return tipo;
	}

}
