/*
 * Loads the paged chat list from the API, turns each page of Chat records into ChatMessageItem
 * rows off the main thread, and pushes them to ChatListView. loadChats fetches a page and keeps
 * two caches: list holds the raw chats and conversations holds the built rows. resume() replays
 * those caches instead of fetching again. deleteChat2 deletes a chat and, on a "0000" code,
 * schedules a one-shot timer that calls refresh, which reloads from the first page. Load, build
 * and delete subscriptions live in one CompositeDisposable and refresh timers in another, so
 * cancelRefresh can drop pending timers without stopping loads.
 */
package chat.list;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.Chat;
import com.quadaren.fridae.model.ChatsHTTP;
import com.quadaren.fridae.model.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.AppUtils;
import app.common.RetryWithDelay;

import chat.ui.ChatMessageItem;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class ChatListPresenter implements ChatListPresenter2 {
    /**
     * resultCode is the status of the last chat page reply; statusCode is that of the last delete
     * reply, reset to null before each delete.
     */
    private String resultCode, statusCode;
    /**
     * Total reported by the last page reply that had a body, exposed through getTotalCount; it
     * stays 0 until such a reply arrives.
     */
    private int totalCount = 0;
    private List<Chat> list = new ArrayList<>();
    private List<ChatMessageItem> conversations = new ArrayList<>();

    private ChatListView view;
    private CompositeDisposable subscriptions, refreshSubscriptions;

    public ChatListPresenter(ChatListView view) {
        this.view = view;
        // The presenter registers with the view before its composites exist, so the view must not
        // start a load from inside attachPresenter.
        view.attachPresenter(this);

        subscriptions = new CompositeDisposable();
        refreshSubscriptions = new CompositeDisposable();
    }

    /**
     * Runs inside Observable.create: it maps each chat to a row whose identifier is the sender's
     * id parsed as a long, then emits the whole list once and completes. A null or empty input
     * emits an empty list. Any exception, such as a non-numeric sender id, goes to onError;
     * RxJava's emitter then reports itself disposed, so the partial list is not emitted after it.
     */
    private static void buildChatItems(List<Chat> list, ObservableEmitter emitter) {
        List<ChatMessageItem> chatItems = new ArrayList<>();
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0, len = list.size(); i < len; i++) {
                    Chat chat = list.get(i);

                    final ChatMessageItem chatItem = new ChatMessageItem();
                    long userId = Long.parseLong(chat.getSentUser().getId());
                    chatItem.setChat(chat);
                    chatItem.setIdentifier(userId);
                    chatItems.add(chatItem);
                }
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

        // The isDisposed check also skips emission when the subscriber has already gone.
        if (!emitter.isDisposed()) {
            emitter.onNext(chatItems);
            emitter.onComplete();
        }
    }

    @Override
    public void dispose() {
        // clear rather than dispose keeps both composites usable, so the presenter can load and
        // schedule again after this.
        if (refreshSubscriptions != null) {
            refreshSubscriptions.clear();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    public void scheduleRefresh(long delay, TimeUnit timeUnit) {
        // One-shot timer: after the delay it calls refresh(false) on the main thread, and a timer
        // error is ignored. Its disposable goes to refreshSubscriptions, so cancelRefresh or
        // dispose stop it before it fires.
        Observable.timer(delay, timeUnit)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    void handleTick(Long tick) {
                        Timber.d("getRefreshObserver.onNext: Triggered");
                        refresh(false);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Long e) {
                        handleTick(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        refreshSubscriptions.add(d);
                    }
                });
    }

    public Observable toChatItemsObservable(List<Chat> list) {
        // Nothing is built until subscription; each subscribe reruns buildChatItems on the given
        // list, on the io thread chosen by subscribeChatItems.
        return Observable.create(emitter -> buildChatItems(list, emitter));
    }

    /**
     * The append flag goes straight to view.showItems. Non-empty batches are also added to
     * conversations, which resume() replays without a new load.
     */
    public void subscribeChatItems(Observable observable, final boolean append) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChatMessageItem>>() {
                    void handleChatList(List<ChatMessageItem> list) {
                        // An empty batch only calls showContent(true) and leaves conversations as
                        // they were.
                        if (list == null || list.isEmpty()) {
                            view.showContent(true);
                        } else {
                            conversations.addAll(list);
                            view.showContent(false);
                            view.showItems(list, append);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only calls with append true, which loadChats uses for the first page,
                        // call showContent(true) on a build error; for later pages the stack trace
                        // is only printed.
                        if (append) {
                            view.showContent(true);
                        }
                    }

                    @Override
                    public void onNext(List<ChatMessageItem> list) {
                        handleChatList(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions.add(d);
                    }
                });
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void cancelRefresh() {
        // clear keeps the composite open for the next scheduleRefresh.
        if (refreshSubscriptions != null && !refreshSubscriptions.isDisposed()) {
            refreshSubscriptions.clear();
        }
    }

    @Override
    public void deleteChat2(String id, int refreshScheduleMillis) {
        Observable<StatusCode> o = MainApplication.getApiClient().deleteChat(id);
        // If the API client returns no observable, nothing is sent and the view is not told.
        if (o != null) {
            // Reset so onComplete never reads the code of an earlier delete; a reply without a
            // StatusCode leaves it null, which onComplete reports as a delete error.
            statusCode = null;
            o.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<StatusCode>() {
                        void handleStatus(StatusCode sc) {
                            if (sc != null) {
                                statusCode = sc.getCode();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // statusCode holds the code received for this delete, or null if
                            // the response had none.
                            if ("0000".equals(statusCode)) {
                                // Example: with refreshScheduleMillis 2000 and a "0000" reply, the
                                // list reloads from the first page two seconds after completion.
                                scheduleRefresh(refreshScheduleMillis, TimeUnit.MILLISECONDS);
                            } else {
                                view.showDeleteError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.showDeleteError();
                        }

                        @Override
                        public void onNext(StatusCode statusCode2) {
                            handleStatus(statusCode2);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }
                    });
        }
    }

    @Override
    public void refresh(boolean isFullRefresh) {
        // Clears the view's page tracking before asking for page 0 with the view's current sort
        // and an empty query; isFullRefresh is passed on as showRefresh.
        view.setPageLoaded(-1);
        view.resetPage();

        loadChats(0, view.isSortByLatest(), "", isFullRefresh);
    }

    @Override
    public void loadChats(final int start, boolean latest, String query, boolean showRefresh) {
        Timber.d("getChatList: %s", start);
        // Only two sort keys are sent: "latest" when latest is true, otherwise "unread".
        final String sortBy = latest ? "latest" : "unread";

        Observable<ChatsHTTP> observable = MainApplication.getApiClient().getChatList(start, sortBy, query);
        if (observable != null) {
            // When offline, the view is switched to showContent(true) at once, but the request is
            // still made.
            if (!AppUtils.isNetworkConnected(view.getHostContext())) {
                view.showContent(true);
            }

            // The second argument tells the view whether this is a later page, that is, whether
            // start is above 0.
            view.setLoading(showRefresh, start != 0);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<ChatsHTTP>() {
                        void handleChats(ChatsHTTP data) {
                            if (data != null) {
                                resultCode = data.getStatusCode();
                                // Both are kept from any reply with a body, even when its code is
                                // not "0000".
                                totalCount = data.getTotalCount();

                                // A code other than "0000" and "0600" calls showContent(true),
                                // while "0600" leaves the view unchanged. An empty page past the
                                // first changes nothing.
                                if ("0000".equals(resultCode)) {
                                    if (!data.isEmpty()) {
                                        view.setPageLoaded(start);

                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        if (conversations == null) {
                                            conversations = new ArrayList<>();
                                        }

                                        // First page: both caches are replaced by this page, and
                                        // with a non-empty query the view's list is reset first.
                                        // Rows are built from a copy of list, so chats added to
                                        // list while the build runs on the io thread do not change
                                        // this batch.
                                        if (start == 0) {
                                            if (!AppUtils.isEmptyValue(query)) {
                                                view.refreshList();
                                            }
                                            list.clear();
                                            conversations.clear();
                                            list.addAll(data.getChatList());
                                            subscribeChatItems(toChatItemsObservable(new ArrayList<>(list)), true);
                                            Timber.d("start: " + start + " clear -> list.size: " + list.size());
                                        } else if (start != 0) {
                                            // Later pages extend list, and only the new page is
                                            // built and passed with append false.
                                            list.addAll(data.getChatList());
                                            subscribeChatItems(toChatItemsObservable(data.getChatList()), false);
                                            Timber.d("start: " + start + " list.size: " + list.size());
                                        }
                                    } else if (start == 0) {
                                        // An empty first page empties the list.
                                        list.clear();
                                        conversations.clear();
                                        view.refreshList();
                                        view.showContent(true);
                                    }
                                } else if (!"0600".equals(resultCode)) {
                                    view.showContent(true);
                                }

                            } else {
                                view.showContent(true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Loading is turned off as soon as the page reply completes, while the
                            // row build for that page may still be running.
                            view.setLoading(false, start != 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Any failed page, first or later, stops the loading indicator and
                            // calls showContent(true).
                            view.setLoading(false, start != 0);
                            view.showContent(true);
                        }

                        @Override
                        public void onNext(ChatsHTTP chatsHTTP) {
                            handleChats(chatsHTTP);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions.add(d);
                        }
                    });
        }
    }

    @Override
    public void resume() {
        // Replays built rows if there are any; otherwise it rebuilds rows from the cached chats.
        // Only when both caches are empty does it reload from the first page with full refresh
        // shown.
        List<ChatMessageItem> list = conversations;
        if (list != null && !list.isEmpty()) {
            view.showItems(conversations, true);
        } else {
            List<Chat> list2 = this.list;
            if (list2 == null || list2.isEmpty()) {
                refresh(true);
            } else {
                subscribeChatItems(toChatItemsObservable(new ArrayList<>(this.list)), true);
            }
        }
    }
}
