/*
 * Loads pages of hearts from the API client into a HeartListView, and sends delete and mark-read
 * requests. Each call runs on the io scheduler and delivers results on the Android main thread.
 * Failures pass through RetryWithDelay(16, 500L) before reaching an observer. Every subscription,
 * fetch or request, goes into requestDisposables, so clearing it in start() disposes whatever is
 * in flight. A finished request can trigger fetchHearts(0, false) to reload the first page, and
 * fetch results are filtered by status code and offset before the view sees them.
 */
package app.hearts.presenter;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.Heart;
import com.quadaren.fridae.model.HeartsHTTP;
import com.quadaren.fridae.model.StatusCode;

import app.common.AppUtils;
import app.common.RetryWithDelay;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.undo.HeartRequestItem;

public class HeartsPresenter implements HeartListPresenter {
    /**
     * Disposed by cancelPendingActions when it is set and not already disposed.
     */
    private Disposable pendingRequest;
    /**
     * Server-reported total from the last accepted fetch response. It starts at 0 and is what
     * getLoadedCount returns, not the number of items held.
     */
    private int totalCount = 0;
    private HeartListView view;
    /**
     * Cleared by cancelPendingActions.
     */
    private CompositeDisposable fetchDisposables;
    /**
     * Receives the subscriptions of both subscribeRequest and fetchHearts observers, and is
     * cleared in start().
     */
    private CompositeDisposable requestDisposables;

    public HeartsPresenter(HeartListView heartView) {
        this.view = heartView;
        view.accept(this);
        this.requestDisposables = new CompositeDisposable();
        this.fetchDisposables = new CompositeDisposable();
    }

    /**
     * Wraps each heart in a HeartRequestItem, keeping list order. Null hearts and hearts without a
     * sent user are dropped, so the result can be shorter than the input, or empty.
     */
    private List convertHearts(List<Heart> hearts) {
        List items = new ArrayList();
        for (int i = 0; i < hearts.size(); i++) {
            if (!(hearts.get(i) == null || hearts.get(i).getSentUser() == null)) {
                items.add(new HeartRequestItem().setHeart(hearts.get(i)));
            }
        }
        return items;
    }

    @Override
    public int getLoadedCount() {
        return this.totalCount;
    }

    @Override
    public void deleteHearts(String userId, boolean immediate, int retryCount) {
        // If the API client returns null, nothing is sent and the view gets no callback.
        Observable<StatusCode> deleteRequest = MainApplication.getApiClient().heartDelete(userId);
        if (deleteRequest != null) {
            subscribeRequest(deleteRequest, immediate, retryCount);
        }
    }

    @Override
    public void start() {
        // Clears fetchDisposables first, then disposes every subscription held in
        // requestDisposables.
        cancelPendingActions();
        CompositeDisposable compositeDisposable = this.requestDisposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Shared by deleteHearts and markHeartsRead. StatusCode results are only logged, and the view
     * is touched only through the optional first-page reload on completion.
     */
    public void subscribeRequest(Observable requestObservable, boolean immedate, int retryCount) {
        Observer<StatusCode> resquestSubscriber = new Observer<StatusCode>() {
            @Override
            public void onComplete() {
                Logger2.log("processObservable Request Completed!");
                // Reload the first page once the request is done, when asked to
                if (immedate && retryCount < 12) {
                    HeartsPresenter.this.fetchHearts(0, false);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                HeartsPresenter.this.requestDisposables.add(d);
            }

            @Override
            public void onNext(StatusCode statusCode) {
                handleStatus(statusCode);
            }

            private void handleStatus(StatusCode statusCode) {
                if (statusCode != null) {
                    Logger2.log("resquestSubscriber.StatusCode: %s", statusCode.getCode());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // HTTP errors are logged with their code and message. No reload happens and the
                // view is not told.
                if (throwable instanceof HttpException) {
                    HttpException e = (HttpException) throwable;
                    Logger2.log("onError code: " + e.code() + " - msg: " + e.message());
                    return;
                }
                throwable.printStackTrace();
            }
        };
        // Work runs on io and callbacks arrive on the main thread. Failures go to
        // RetryWithDelay(16, 500L) before any reach onError.
        requestObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(16, 500L)).subscribe(resquestSubscriber);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void fetchHearts(int queryCount, boolean isLoadMore) {
        // The query count doubles as the offset. It is captured as final so the inner observer can
        // use it to tell first page from later pages.
        final int offset = queryCount;
        Observable<HeartsHTTP> heartObservable = MainApplication.getApiClient().getAllHearts(queryCount);
        if (heartObservable != null) {
            Observer<HeartsHTTP> heartSubscriber = new Observer<HeartsHTTP>() {
                @Override
                public void onComplete() {
                    HeartsPresenter.this.view.showLoading(false, offset != 0);
                    Logger2.log("getAllHearts Completed!");
                }

                @Override
                public void onNext(HeartsHTTP heartsHTTP) {
                    handleHearts(heartsHTTP);
                }

                private void handleHearts(HeartsHTTP heartsHTTP) {
                    if (heartsHTTP != null) {
                        // Only a status code equal to "0000" updates the view. Any other code,
                        // including null, is just logged below.
                        if (heartsHTTP.getStatusCode() != null && "0000".equals(heartsHTTP.getStatusCode())) {
                            // A total of 0 or an empty response shows the empty view and leaves
                            // totalCount and the list unchanged.
                            if (heartsHTTP.getTotalCount() == 0 || heartsHTTP.isEmpty()) {
                                HeartsPresenter.this.view.setEmptyVisible(true);
                            } else if (offset <= heartsHTTP.getTotalCount() * 10) {
                                HeartsPresenter.this.setTotalCount(heartsHTTP.getTotalCount());
                                HeartsPresenter.this.view.setPendingPosition(offset);
                                // Replaces the response's item list with the converted
                                // HeartRequestItems before the view reads it.
                                heartsHTTP.setHeartItemList(HeartsPresenter.this.convertHearts(heartsHTTP.getHeartList()));
                                HeartsPresenter.this.view.setEmptyVisible(false);
                                // The second argument is true only for offset 0, the first page.
                                HeartsPresenter.this.view.onHeartsResponse(heartsHTTP, offset == 0);
                            }
                        }
                        Logger2.log("Status code: %s", heartsHTTP.getStatusCode());
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Fetch subscriptions also go into requestDisposables, so start() disposes an
                    // in-flight fetch.
                    HeartsPresenter.this.requestDisposables.add(d);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the view hides loading, shows the empty state and receives a null
                    // response, still flagged as first page when offset is 0.
                    HeartsPresenter.this.view.showLoading(false, offset != 0);
                    HeartsPresenter.this.view.setEmptyVisible(true);
                    HeartsPresenter.this.view.onHeartsResponse(null, offset == 0);
                    if (e instanceof HttpException) {
                        HttpException e1 = (HttpException) e;
                        Logger2.log("onError code: " + e1.code() + " - msg: " + e1.message());
                        return;
                    }
                    e.printStackTrace();
                }
            };
            boolean showLoadMore = false;
            // When offline, the empty view is shown but the request is still sent.
            if (!AppUtils.isNetworkConnected(this.view.getViewContext())) {
                this.view.setEmptyVisible(true);
            }
            HeartListView heartListView = this.view;
            boolean isNextPage = offset != 0;
            if (isLoadMore) {
                showLoadMore = true;
            }
            // For example, fetchHearts(20, true) calls showLoading(true, true), and fetchHearts(0,
            // false) calls showLoading(false, false).
            heartListView.showLoading(showLoadMore, isNextPage);
            heartObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(16, 500L)).subscribe(heartSubscriber);
        }
    }

    @Override
    public void cancelPendingActions() {
        Disposable request = this.pendingRequest;
        // Disposes only a live request, so repeated calls are harmless.
        if (request != null && !request.isDisposed()) {
            this.pendingRequest.dispose();
        }
        CompositeDisposable compositeDisposable = this.fetchDisposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void markHeartsRead(String senderId, boolean immediate, int retryCount) {
        Observable<StatusCode> readRequest = MainApplication.getApiClient().heartRead(senderId);
        if (readRequest != null) {
            subscribeRequest(readRequest, immediate, retryCount);
        }
    }

    @Override
    public void stop() {
        // Asks the view to refresh; the subscriptions stay as they are.
        this.view.refreshHearts(true);
    }
}
