/*
 * Supplies retryWhen with a retry policy: JsonRuntimeException, NonRetryableException and HTTP 4xx
 * errors end the stream at once, while others resubscribe after a delay that grows with each retry
 * until maxRetries is reached. retryCount lives in the instance and is never reset, so one
 * instance counts retries across every subscription using it.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;

import app.json.JsonRuntimeException;
import app.network.NonRetryableException;
import retrofit2.HttpException;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(final Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(throwable -> {
                    // Do NOT retry in certain cases
                    return handleError(throwable);
                });
    }

    private ObservableSource<?> handleError(Throwable throwable){
        if(throwable instanceof JsonRuntimeException || throwable instanceof NonRetryableException){
            return Observable.error(throwable);
        } else if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            if ( code >= 400 && code < 500 ) {// no retry for client errors (4xx)
                return Observable.error(throwable);
            }
        }

        // May retry for everything else
        if (++retryCount < maxRetries) {
            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed)
            Timber.d("RxRetryWithDelay(%s) - call.retryCount: %s - error.getMessage: %s", throwable.getClass().getName(), retryCount, throwable.getMessage() );
            // The delay grows linearly: with maxRetries 3 and 100 ms, the first error waits 100
            // ms, the second 200 ms, and the third fails, so at most maxRetries - 1 retries
            // happen.
            return Observable.timer(retryCount * delayMillis, TimeUnit.MILLISECONDS);
        } else {
            Timber.d("RxRetryWithDelay(%s) finishing... ", throwable.getClass().getName() );
            // Max retries hit. Just pass the error along.
            return Observable.error(throwable);
        }
    }
}
