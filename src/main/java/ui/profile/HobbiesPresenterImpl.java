package ui.profile;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import app.common.RetryWithDelay;

import n9.Observable;
import n9.Observer;

import q9.CompositeDisposable;
import q9.Disposable;

import retrofit2.HttpException;

import s9.Consumer;

/**
 * Subscribes every field update to one shared observer. savedCount counts the responses whose code
 * is "0000".
 */
public class HobbiesPresenterImpl implements HobbiesPresenter {
    private CompositeDisposable disposables;

    private HobbiesView view;
    private String savedCode;
    private int savedCount = 0;

    /**
     * Shared by all requests. Every request that completes calls view.close(), so close can run
     * once per request. onError only logs and leaves the screen open.
     */
    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        private void handleStatus(StatusCode value) {
            if (value != null) {
                HobbiesPresenterImpl.this.savedCode = value.getCode();

                if ("0000".equals(savedCode)) {
                    savedCount++;
                }
            }
        }

        @Override
        public void onComplete() {
            view.close();
            xc.a_2.c("saveEditData Completed! - %s", savedCount);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                xc.a_2.c("onError code: " + ex.code() + " - msg: " + ex.message());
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
            disposables.add(d);
        }
    };

    public HobbiesPresenterImpl(HobbiesView view) {
        this.view = view;
        // Hands itself to the view before disposables is assigned, so nothing may use disposables
        // during accept.
        view.accept(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear disposes the current subscriptions but keeps the container usable for new
            // ones.
            disposables.clear();
        }
    }

    @Override
    public void stop() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void saveChanges(List<Observable<StatusCode>> observables) {

        if (observables.size() != 0) {
            // Each update gets its own subscription and retry policy. No request waits for
            // another.
            final Consumer<Observable<StatusCode>> updateSubscribers = (final Observable<StatusCode> observable) -> {
                observable
                    .subscribeOn(ka.a_2.c())
                    .observeOn(p9.a_2.a())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(statusObserver);

            };

            Observable
                .fromIterable(observables)
                .forEach(updateSubscribers);
        }
    }
}
