/*
 * Sends a password to one of two access endpoints on the API client and turns the outcome into
 * view calls. Each request runs on the io scheduler and delivers on the Android main thread.
 * onNext records the status code in the shared lastStatusCode field, and onComplete decides what
 * the view is told from it. Any error that reaches onError reports access as denied. Subscriptions
 * are gathered in disposables so start() and stop() can cancel requests still in flight.
 */
package app.access;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.StatusCode;

import app.common.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import timber.log.Timber;

public class AccessPresenterImpl implements AccessPresenter {

    private AccessView view;
    /**
     * Written by onNext of both request kinds and read in onComplete, so it holds the code of
     * whichever response arrived last.
     */
    private String lastStatusCode;
    /**
     * Receives the hidden-access and vault-access subscriptions.
     */
    private CompositeDisposable disposables;

    /**
     * Registers itself with the view through accept, so the view holds its presenter from
     * construction on.
     */
    public AccessPresenterImpl(AccessView view) {
        this.view = view;
        this.view.accept(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // clear() disposes every pending request but leaves the container usable for later
        // subscriptions, unlike dispose().
        disposables.clear();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void requestHiddenAccess(String password) {

        // A null observable from the API client means nothing is sent and the view gets no
        // callback at all.
        Observable<StatusCode> observable = MainApplication.getApiClient().requestHiddenAccess(password);
        if (observable != null) {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Tracking the disposable lets stop() cancel this request before its
                            // callbacks reach the view.
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw Observer receives Object, so the item is cast back to the
                            // StatusCode the observable emits.
                            final StatusCode statusCode = (StatusCode) o;
                            handleStatus(statusCode);
                        }

                        private void handleStatus(final StatusCode statusCode) {
                            // A null status leaves lastStatusCode unchanged.
                            if (statusCode != null) {
                                lastStatusCode = statusCode.getCode();
                                Timber.d("Status code: %s", lastStatusCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                Timber.d("onError code: " + exception.code() + " - msg: " + exception.message());
                            } else {
                                e.printStackTrace();
                            }
                            // Every error, HTTP or not, ends with the view told that access was
                            // denied.
                            view.setAccessGranted(false);
                        }

                        @Override
                        public void onComplete() {
                            if (lastStatusCode != null) {
                                // Only "0000" grants access and "0600" shows the locked state; any
                                // other code, or none, gives no view call.
                                if ("0000".equals(lastStatusCode)) {
                                    view.setAccessGranted(true);

                                } else if ("0600".equals(lastStatusCode)) {
                                    view.showLocked();
                                }
                            }
                            Timber.d("requestHiddenAccess Completed!");
                        }

                    });
        }

    }

    @Override
    public void requestVaultAccess(String password) {

        Observable<StatusCode> observable = MainApplication.getApiClient().requestVaultAccess(password);
        if (observable != null) {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(Object o) {
                            final StatusCode statusCode = (StatusCode) o;
                            handleStatus(statusCode);
                        }

                        private void handleStatus(final StatusCode statusCode) {
                            if (statusCode != null) {
                                lastStatusCode = statusCode.getCode();
                                Timber.d("Status code: %s", lastStatusCode);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                Timber.d("onError code: " + exception.code() + " - msg: " + exception.message());
                            } else {
                                e.printStackTrace();
                            }
                            view.setAccessGranted(false);
                        }

                        @Override
                        public void onComplete() {
                            if (lastStatusCode != null) {
                                if ("0000".equals(lastStatusCode)) {
                                    // Unlike the hidden request there is no locked branch: any
                                    // code other than "0000" produces no view call.
                                    view.setAccessGranted(true);
                                }
                            }
                            Timber.d("setActionButton Completed!");
                        }

                    });
        }

    }

}
