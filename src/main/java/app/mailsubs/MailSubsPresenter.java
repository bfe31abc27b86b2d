/*
 * Runs the two mail-subscription requests for MailSubsFragment and registers itself with the
 * fragment on construction. Each request disables the fragment's save button, runs on the io
 * scheduler, delivers to the main thread and retries through RetryWithDelay. Its reply or final
 * error re-enables the button and calls the matching view method. Every subscription goes into one
 * CompositeDisposable, so clear() cancels both kinds at once.
 */
package app.mailsubs;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.GDPRData;
import com.quadaren.fridae.model.StatusCode;

import app.common.RetryWithDelay;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Loads and saves the user's mail subscriptions (GDPRData) for MailSubsFragment. Results reach the
 * view on the main thread; clear() drops the requests still running.
 */
public class MailSubsPresenter {

    private final MailSubsFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MailSubsPresenter(MailSubsFragment view) {
        this.view = view;
        // Hands itself to the fragment, which then calls loadSubscriptions on resume and
        // saveSubscriptions on save.
        this.view.accept(this);
    }

    public void loadSubscriptions() {
        view.showProgress(true);
        MainApplication.getApiClient().getMailSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<GDPRData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before any result arrives, so clear() can cancel the request
                        // while it runs or while it waits to retry.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GDPRData data) {
                        view.showProgress(false);
                        view.showSubscriptions(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("loadSubscriptions.onError: %s", e.getMessage());
                        view.showProgress(false);
                        view.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void saveSubscriptions(GDPRData data) {
        view.showProgress(true);
        MainApplication.getApiClient().saveMailSubscriptions(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(StatusCode status) {
                        view.showProgress(false);
                        // Only a status whose code equals "0000" counts as saved; a null status or
                        // any other code shows the connection error.
                        if (status != null && "0000".equals(status.getCode())) {
                            view.onSubscriptionsSaved();
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("saveSubscriptions.onError: %s", e.getMessage());
                        view.showProgress(false);
                        view.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void clear() {
        // clear rather than dispose, so the same container still accepts requests made later.
        disposables.clear();
    }
}
