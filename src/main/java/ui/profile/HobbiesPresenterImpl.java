/*
 * Sends the hobby updates built by the view. saveChanges subscribes each request on the IO
 * scheduler with results delivered on the main thread, and all of them share one observer. That
 * observer records the returned codes, counts the "0000" ones, and counts down pendingSaves.
 * Subscriptions are collected in a CompositeDisposable that start() clears.
 */
package ui.profile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import app.common.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import io.reactivex.functions.Consumer;

public class HobbiesPresenterImpl implements HobbiesPresenter {
    private CompositeDisposable disposables;

    private HobbiesView view;
    private String savedCode;
    /**
     * Counts responses whose code is "0000". It is only logged and never reset between saves.
     */
    private int savedCount = 0;
    /**
     * Set to the request count by saveChanges and decremented per completion. It reaches zero only
     * when every request completes.
     */
    private int pendingSaves = 0;

    /**
     * Shared by all requests. view.close() runs once, after every pending request has completed.
     * onError only logs and leaves the screen open.
     */
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        private void handleStatus(StatusCode value) {
            if (value != null) {
                // savedCode keeps only the most recent code. A null value changes nothing.
                HobbiesPresenterImpl.this.savedCode = value.getCode();

                if ("0000".equals(savedCode)) {
                    savedCount++;
                }
            }
        }

        @Override
        public void onComplete() {
            // The > 0 guard keeps a stray completion from driving the counter negative or closing
            // twice.
            if (pendingSaves > 0 && --pendingSaves == 0) {
                view.close();
            }
            Timber.d("saveEditData Completed! - %s", savedCount);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                Timber.d("onError code: " + ex.code() + " - msg: " + ex.message());
            } else {
                e.printStackTrace();
            }
        }

        @Override
        public void onNext(StatusCode value) {
            handleStatus(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Every subscription is tracked here so start() can cancel it.
            disposables.add(d);
        }
    };

    public HobbiesPresenterImpl(HobbiesView view) {
        this.view = view;
        // Registers with the view before disposables exists, so the view must not start a save
        // from inside accept.
        view.accept(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear() disposes the current subscriptions but leaves the container usable for later
            // saves.
            disposables.clear();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void saveChanges(List<Observable<StatusCode>> observables) {

        if (observables.size() != 0) {
            // With two requests, the first completion leaves 1 and the second reaches 0 and closes
            // the view.
            pendingSaves = observables.size();
            final Consumer<Observable<StatusCode>> updateSubscribers = (final Observable<StatusCode> observable) -> {
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(statusObserver);

            };

            // Each request is subscribed separately, so they run independently rather than in
            // sequence.
            Observable
                .fromIterable(observables)
                .forEach(updateSubscribers);
        }
    }
}
