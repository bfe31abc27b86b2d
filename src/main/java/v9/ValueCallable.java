package v9;

import java.util.concurrent.Callable;

/**
 * A functional interface matching {@link Callable} and throwing no checked exceptions.
 *
 * @param <T> the returned value type
 */
public interface ValueCallable<T> extends Callable<T> {

    /**
     * Drops "throws Exception" from Callable.call, so callers need no try/catch.
     */
    @Override
    T call();
}
