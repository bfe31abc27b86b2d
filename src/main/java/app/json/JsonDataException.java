/*
 * Final unchecked exception under JsonRuntimeException. Its three constructors pass a message, a
 * cause or both straight to the parent.
 */
package app.json;

public final class JsonDataException extends JsonRuntimeException {
    private static final long serialVersionUID = 1;

    public JsonDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JsonDataException(String detailMessage) {
        super(detailMessage);
    }

    public JsonDataException(Throwable throwable) {
        super(throwable);
    }
}
