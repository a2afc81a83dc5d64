/*
 * Unchecked exception that callers can throw without declaring it; each of its four constructors
 * passes its message and cause straight to RuntimeException.
 */
package exceptions;

public class NoParametrizationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoParametrizationException() {
        super();
    }

    public NoParametrizationException(String message) {
        super(message);
    }

    public NoParametrizationException(Throwable cause) {
        super(cause);
    }

    public NoParametrizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
