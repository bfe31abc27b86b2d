/*
 * Loads the pending vault requests from the API client and passes them to the fragment as
 * RequestItems. It also sends approve or ignore answers for a list of ids. Each network chain
 * subscribes on the io scheduler, delivers its results on the main thread, retries through
 * RetryWithDelay(16, 500L) and adds its Disposable to the shared composite. When reload is set,
 * finishing a batch of answers calls loadRequests(false), so the list refreshes without the
 * loading indicator. The constructor passes the presenter to the view's accept before any request
 * is made.
 */
package com.quadaren.fridae.vault_requests;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.GridUsersHTTP;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.User;

import java.util.ArrayList;
import java.util.List;

import app.common.RetryWithDelay;
import app.ui.request.RequestItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import logging.Logger2;

/**
 * Presenter for the vault request list: loads the requests and sends approve / ignore answers,
 * one call per user id. Every call registers in requestDisposables, so dispose() cancels them all.
 */
public class VaultPresenter {
    private final VaultFragment view;
    /**
     * Shared by every load and answer chain, so one clear() reaches them all, including a reload
     * started by a finished batch.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    public VaultPresenter(VaultFragment view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Drops users without an id and keeps the order of the rest.
     */
    private List<RequestItem> convertRequests(List<User> users) {
        List<RequestItem> items = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                if (user != null && user.getId() != null) {
                    items.add(new RequestItem().withUser(user));
                }
            }
        }
        return items;
    }

    public void loadRequests(boolean showLoading) {
        // Only onError or onComplete turn the indicator off again, so a response alone leaves it
        // showing.
        view.showLoading(showLoading);
        MainApplication.getApiClient().getVaultRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer<GridUsersHTTP>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);
                    }

                    @Override
                    public void onNext(GridUsersHTTP response) {
                        // Only "0000" counts as success; any other code leaves the list as it was.
                        if (response != null && "0000".equals(response.getStatusCode())) {
                            view.showRequests(convertRequests(response.getUserList()));
                        }
                        // Failure codes are logged as well, and a null response logs null.
                        Logger2.log("getVaultRequests status: %s", response == null ? null : response.getStatusCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoading(false);
                        // An error empties the list, while a non-success status code leaves the
                        // shown list unchanged.
                        view.showRequests(new ArrayList<>());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.showLoading(false);
                    }
                });
    }

    /**
     * reload asks for the list again once every answer was sent.
     */
    public void approveRequests(List<String> userIds, boolean reload) {
        // concatMapDelayError sends the ids one at a time, in list order. A failed id does not
        // stop the rest. For ids a, b and c where b fails after its retries, c is still sent, and
        // then onError fires once.
        sendAnswers(Observable.fromIterable(userIds)
                .concatMapDelayError(id -> MainApplication.getApiClient().approveRequest(id).retryWhen(new RetryWithDelay(16, 500L))), reload);
    }

    public void ignoreRequests(List<String> userIds, boolean reload) {
        sendAnswers(Observable.fromIterable(userIds)
                .concatMapDelayError(id -> MainApplication.getApiClient().ignoreRequest(id).retryWhen(new RetryWithDelay(16, 500L))), reload);
    }

    private void sendAnswers(Observable<StatusCode> answers, boolean reload) {
        answers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);
                    }

                    @Override
                    public void onNext(StatusCode statusCode) {
                        Logger2.log("vault request answer: %s", statusCode == null ? null : statusCode.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reload also runs on error, so the list shows whichever answers did go
                        // through.
                        if (reload) {
                            loadRequests(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (reload) {
                            loadRequests(false);
                        }
                    }
                });
    }

    public void dispose() {
        // clear() cancels the running calls but keeps the composite open, so later calls can still
        // add to it.
        requestDisposables.clear();
    }
}
