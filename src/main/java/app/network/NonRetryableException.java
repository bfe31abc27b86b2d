package app.network;

/**
 * A failure that retrying cannot mend; RetryWithDelay passes it straight to onError.
 */
public class NonRetryableException extends RuntimeException {

    public NonRetryableException(String message) {
        super(message);
    }
}
