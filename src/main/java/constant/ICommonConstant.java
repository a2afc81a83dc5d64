package constant;

/**
 * Interface field is implicitly public, static and final; value 15 is primitive.
 */
public interface ICommonConstant {

	/** referencia a programación automática */
	public static final long TYPE_PERSON_AUTOMATIC_RECHARGE = 15L;
	
}
