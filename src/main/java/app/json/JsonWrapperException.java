/*
 * Final unchecked exception under JsonRuntimeException. Its three constructors pass a message, a
 * cause or both straight to the parent.
 */
package app.json;

public final class JsonWrapperException extends JsonRuntimeException {
    private static final long serialVersionUID = 1;

    public JsonWrapperException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JsonWrapperException(String detailMessage) {
        super(detailMessage);
    }

    public JsonWrapperException(Throwable throwable) {
        super(throwable);
    }
}
