/*
 * Sends the profile field-save requests built by the edit screen. saveProfileEdits records the
 * batch size and subscribes every request on an io thread with RetryWithDelay. Each request
 * reports on the main thread to one shared observer. That observer counts down pendingCount and
 * closes the screen when it reaches zero. All subscriptions go into one composite that dispose
 * clears.
 */
package profile.edit;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import app.common.RetryWithDelay;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class ProfileEditSaver implements ProfileEditPresenter {
    /**
     * Holds only the code of the most recent reply; each later reply overwrites it.
     */
    private String statusCode;
    /**
     * Counts "0000" replies across all batches and is never reset.
     */
    private int completeCount = 0;
    /**
     * Number of requests in the current batch that have not yet completed.
     */
    private int pendingCount = 0;

    private ProfileEditView view;
    private CompositeDisposable disposables;

    /**
     * One observer is shared by every field request. completeCount counts "0000" replies, and
     * closeScreen runs once every request of the batch has completed. An error only logs and
     * leaves the screen open.
     */
    private Observer<StatusCode> saveObserver = new Observer<StatusCode>() {
        void handleStatus(StatusCode sc) {
            if (sc != null) {
                statusCode = sc.getCode();
                if ("0000".equals(statusCode)) {
                    completeCount++;
                }
            }
        }

        @Override
        public void onComplete() {
            pendingCount--;
            if (pendingCount == 0) {
                view.closeScreen();
            }
            Timber.d("saveEditData Completed! - %s", completeCount);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof HttpException) {
                HttpException throwable = (HttpException) e;
                Timber.d("onError code: " + throwable.code() + " - msg: " + throwable.message());
            } else {
                e.printStackTrace();
            }
        }

        @Override
        public void onNext(StatusCode statusCode2) {
            handleStatus(statusCode2);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    };

    public ProfileEditSaver(ProfileEditView view) {
        this.view = view;
        view.accept(this);
        // No subscription happens before saveProfileEdits, so the composite is ready by the time
        // any request starts.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear cancels running requests but keeps the composite usable.
            disposables.clear();
        }
    }

    @Override
    public void saveProfileEdits(List<Observable<StatusCode>> list) {
        if (list.size() != 0) {
            // Set before any subscription so completions count down from the full size; for
            // example, three changed fields give 3, and the third onComplete reaches 0 and closes
            // the screen. An empty list sends nothing and leaves the count unchanged.
            pendingCount = list.size();
            Observable.fromIterable(list).forEach(new Consumer<Observable<StatusCode>>() {
                void saveItem(Observable<StatusCode> o) {
                    // Each request is subscribed at once, so all run concurrently on io threads
                    // and report on the main thread.
                    o.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(new RetryWithDelay(16, 500L))
                            .subscribe(saveObserver);
                }

                @Override
                public void accept(Observable<StatusCode> saveItem) {
                    saveItem(saveItem);
                }
            });
        }
    }

    /**
     * Nothing to restore on resume.
     */
    @Override
    public void resume() {
    }
}
