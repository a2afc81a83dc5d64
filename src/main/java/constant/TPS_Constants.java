package constant;

/**
 * Variables generales de TPS
 */
public class TPS_Constants {

	/**
	 * mensaje enviado a log cuando se realiza un login txt
	 */
	public static final String MENSAJE_TXT_LOGIN = "Login_TXT";

	/**
	 * Variable para identificar cuando una clave de encripcion no existe
	 */
	public static final int NOT_EXIST = 0;

	/**
	 * Variable para identificar cuando una clave de encripcion ya fue usada
	 */
	public static final int USED = 1;

	/**
	 * Variable para identificar cuando una clave de encripcion ya expiro
	 */
	public static final int EXPIRED = 2;

	/** Error en el parametro de tiempo de espera */
	public static final Long EMAIL_PARAM_EMPTY = -1L;

}
