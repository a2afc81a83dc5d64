package constant;

/**
 * Interface fields are implicitly public, static and final, so implementors inherit these
 * constants.
 */
public interface CommonConstant {

	/** Tipo funcionalidad opcion 3 Radiobutton */
	public final static long TYPE_RADIOBUTTON = 3L;

	/** Tipo funcionalidad opcion 2 Tooltip */
	public final static long TYPE_TOOLTIP = 2L;

	/**
	 * Validacion de controles
	 */
	public static final String CONFAUTOMATICPROGRAMMING = "confAutomaticProgramming";
}
