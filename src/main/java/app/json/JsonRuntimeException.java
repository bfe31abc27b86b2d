/*
 * Unchecked base exception that JsonDataException and JsonWrapperException extend. Its
 * constructors forward a message and cause to RuntimeException unchanged.
 */
package app.json;

public class JsonRuntimeException extends RuntimeException {
    static final long serialVersionUID = -4086729973971783390L;

    public JsonRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonRuntimeException(String message) {
        super(message);
    }

    public JsonRuntimeException(Throwable cause) {
        super(cause);
    }
}
