package constant;

/**
 * 
 * Enumerador de acuerdo con los mensajes VIAL (operacion solicitada al servidor)
 *
 */
public enum VialTypeOpertionTag {

	/**
	 * Values 4, 5 and 7 skip 6; read them through getTipo(), not ordinal().
	 */
	DESCUENTO(4L),
	RECARGA(5L),
	DESCUENTONORMAL(7L);
	
	private Long tipo;
	
	private VialTypeOpertionTag(Long t)
	{
		this.tipo = t;
	}

	/**
	 * @return the tipo
	 */
	public Long getTipo() {
		return tipo;
	}
}
