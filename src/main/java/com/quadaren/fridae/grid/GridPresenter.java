/*
 * Drives a grid screen of users through RxJava: each request method gets an observable from the
 * application's API client, runs it on the io scheduler and delivers results to the view on the
 * Android main thread. Grid responses go through subscribeGridRequest, whose completion converts
 * the stored user list into TrackItem lists with ad slots. setSection's completion converts
 * without ads and hands the list to showTracks for one section. Both paths share the statusCode
 * and userList fields, so the last completed response decides what is converted. Every
 * subscription joins one CompositeDisposable, which start and refresh clear.
 */
package com.quadaren.fridae.grid;

import timber.log.Timber;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.GridUsersHTTP;
import com.quadaren.fridae.model.TracksCount;
import com.quadaren.fridae.model.User;

import app.common.AppUtils;
import app.common.RetryWithDelay;
import app.model.UserListState;

import items.TrackItem;

import io.reactivex.schedulers.Schedulers;

import location.NotificationEvents;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class GridPresenter implements GridContract.Presenter {

    private GridContract.GridView view;
    /**
     * Collects every subscription made here so start and refresh can cancel them all while the
     * container stays reusable.
     */
    private CompositeDisposable disposables;

    /**
     * Status code of the last non-null grid or track-list response; only "0000" lets a completion
     * handler go on to convert userList. It is never reset, so a response that delivers null
     * leaves the previous code in place.
     */
    private String statusCode;
    /**
     * Raw users from the last response that carried a non-null list; stop treats null or empty as
     * nothing loaded.
     */
    private List userList;
    /**
     * Indices where ads go, rebuilt by convertUsersWithAds and returned by getSelectedItems; null
     * until the first conversion of a non-empty list.
     */
    private List adPositions;

    public GridPresenter(final GridContract.GridView view) {
        this.view = view;
        // disposables is assigned only after this call, so it is still null while accept runs.
        this.view.accept(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Runs inside Observable.create on the io thread and emits a single list of TrackItem built
     * from users of type P, then completes. As a side effect it replaces adPositions, but only for
     * non-empty input; null or empty input leaves the previous positions untouched.
     */
    private void convertUsersWithAds(final List<User> userList, final ObservableEmitter emitter) {
        final List<TrackItem> users = new ArrayList<>();

        try {
            if (!AppUtils.isEmptyValue(userList)) {
                final int numUsers = userList.size();
                adPositions = new ArrayList();
                for (int i = 0; i < numUsers; i++) {

                    // Non-premium users get an ad slot every 15 items
                    if (!MainApplication.isPremium2() && i % 15 == 0 && i != 0) {
                        // Positions count every input user, not only the ones kept below: 40 users
                        // on a non-premium account give [15, 30], with index 0 excluded even
                        // though 0 % 15 is 0.
                        adPositions.add(i);
                    }

                    final User user = userList.get(i);

                    // Users whose type string differs from User.UserType.P are skipped, so the
                    // emitted list can be shorter than the input and its indices need not line up
                    // with adPositions.
                    if (User.UserType.P.toString().equals(user.getType())) {
                        final TrackItem u = new TrackItem().fromUser(user);

                        users.add(u);
                    }
                }
            }
        } catch (final Exception e) {
            // An exception signals an error instead of a partial list; once onError has run the
            // emitter reports itself disposed, so the block below emits nothing.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

        // Also reached for null or empty input, which yields an empty list followed by completion.
        if (!emitter.isDisposed()) {
            emitter.onNext(users);
            emitter.onComplete();
        }
    }

    /**
     * Same conversion as convertUsersWithAds but leaves adPositions alone, so track-section loads
     * never change the grid's ad positions.
     */
    private static void convertUsers(final List<User> userList, final ObservableEmitter emitter) {
        final List<TrackItem> users = new ArrayList<>();

        try {
            if (!AppUtils.isEmptyValue(userList)) {
                final int numUsers = userList.size();

                for (int i = 0; i < numUsers; i++) {
                    final User user = userList.get(i);

                    if (User.UserType.P.toString().equals(user.getType())) {
                        final TrackItem u = new TrackItem().fromUser(user);

                        users.add(u);
                    }
                }
            }
        } catch (final Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onNext(users);
            emitter.onComplete();
        }
    }

    @Override public void start() {
        // The constructor always sets disposables, so this branch runs every time: it resets the
        // empty and refreshing indicators and cancels pending subscriptions; clear, unlike
        // dispose, still allows later subscriptions to be added.
        if (disposables != null) {
            view.showEmpty(false);
            view.setRefreshing(false);

            disposables.clear();
        }
    }

    public Observable createUsersObservable(final List<User> userList) {
        // Conversion runs lazily, once per subscription; nothing happens until subscribeUsers
        // subscribes.
        return Observable.create(emitter -> convertUsersWithAds(userList, emitter));
    }

    public Observable createUsersObservableNoAds(final List<User> userList) {
        return Observable.create(emitter -> convertUsers(userList, emitter));
    }

    /**
     * Each emitted list goes to showList when non-empty; an empty list or a conversion error calls
     * showProgress(true) instead.
     */
    public void subscribeUsers(final Observable observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TrackItem>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        // Registered so start or refresh can cancel the conversion if it has not
                        // finished.
                        disposables.add(d);
                    }

                    private void onUsers(final List<TrackItem> userList) {
                        if (userList != null && !userList.isEmpty()) {
                            view.showProgress(false);
                            view.showList(userList);
                        } else {
                            view.showProgress(true);
                        }
                    }

                    @Override
                    public void onNext(final List<TrackItem> userList) {
                        onUsers(userList);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.e(e, "User conversion failed");
                        view.showProgress(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Like subscribeUsers, but every list, even an empty one, goes to showTracks tagged with the
     * section it was requested for; errors are only printed.
     */
    public void subscribeTrackUsers(final Observable observable, final int section) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TrackItem>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    private void onTrackUsers(final List<TrackItem> trackUserList) {
                        view.showProgress(false);
                        view.showTracks(trackUserList, section);
                    }

                    @Override
                    public void onNext(final List<TrackItem> trackUserList) {
                        onTrackUsers(trackUserList);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        //Do nothing
                    }
                });
    }

    /**
     * Entry point shared by the grid request methods: it puts the view into its loading state
     * before subscribing, and on completion converts userList with ad slots.
     */
    public void subscribeGridRequest(final Observable observable, final String getGridUsersName) {
        // When offline, showProgress(true) is called up front, but the request is still subscribed
        // below.
        if (!AppUtils.isNetworkConnected(view.getContext())) {
            view.showProgress(true);
        }

        view.showEmpty(true);
        view.setRefreshing(true);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<GridUsersHTTP>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    // Only stores; nothing is shown until onComplete, which needs both the status
                    // code and the list. A null list keeps the previously stored users.
                    private void onGridUsers(final GridUsersHTTP dmGridUsers) {
                        if (dmGridUsers != null) {
                            statusCode = dmGridUsers.getStatusCode();

                            Timber.d("Status code: %s", statusCode);

                            if (dmGridUsers.getUserList() != null) {
                                userList = dmGridUsers.getUserList();
                            }
                        }
                    }

                    @Override
                    public void onNext(final GridUsersHTTP usersObservable) {
                        onGridUsers(usersObservable);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Clears the loading indicators, then calls showProgress(true), the same
                        // call used for empty results. HTTP errors log their code and message;
                        // others print their stack trace.
                        view.showEmpty(false);
                        view.setRefreshing(false);
                        view.showProgress(true);

                        if (e instanceof HttpException) {
                            final HttpException httpException = (HttpException) e;

                            Timber.d("onError code: " + httpException.code()
                                    + " - msg: " + httpException.message());
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Example: a response with status "0000" and 40 users starts conversion
                        // with ads; any other code only logs, leaving the indicators cleared and
                        // the shown list unchanged.
                        view.showEmpty(false);
                        view.setRefreshing(false);

                        if ("0000".equals(statusCode)) {
                            subscribeUsers(createUsersObservable(userList));
                        }

                        Timber.d("Completed.statusCode: %s", statusCode);
                    }


                });
    }

    /**
     * Same reset as start, without the null check on disposables.
     */
    @Override public void refresh() {
        view.showEmpty(false);
        view.setRefreshing(false);

        disposables.clear();
    }

    /**
     * Asks the view to update tracks in two cases: nothing is loaded and the view is not active,
     * or users are loaded and the view reports loading, in which case the loading flag is lowered
     * first. In every other case, including a null view, nothing happens.
     */
    @Override public void stop() {
        if ((userList == null || userList.isEmpty()) && view != null) {
            if (!view.isActive()) {
                Timber.d("subscribe.isGridLoading: false -> requestData");

                view.updateTrack(null, false);
            }
        } else if (view != null && view.isLoading()) {
            Timber.d("subscribe.needRefresh: true -> requestData");

            view.setLoading(false);
            view.updateTrack(null, false);
        }
    }

    /**
     * Reads the saved user-list state from the local database and forwards each emitted state to
     * showTrack while a view exists; start and refresh cancel it like the other subscriptions.
     */
    @Override public void loadList() {
        MainApplication.getDatabase().userFilterDao().getUserListState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserListState>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(final UserListState userListState) {
                        onUserList(userListState);
                    }

                    private void onUserList(final UserListState userListState) {
                        if (view != null) {
                            view.showTrack(userListState);
                        }
                    }

                    @Override public void onError(final Throwable e) {
                        e.printStackTrace();
                    }

                    @Override public void onComplete() { }
                });
    }

    /**
     * Requests the radar grid with the given settings and the client's current language; when the
     * client returns null the request is skipped and the view is left untouched.
     */
    @Override public void setStatus(final String apiName, final String secondSetting) {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getGridRadar(apiName, secondSetting,
                false, APIClient.language, "Android");

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getGridRadar");
        }
    }

    /**
     * Same flow as setStatus, for a filtered radar search at the given coordinates.
     */
    @Override public void sendRequest(final String request, final String lat, final String lon,
                                      final Map filterMap) {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getFilterRadar(request, lat, lon, filterMap,
                APIClient.language, "Android");

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getFilterRadar");
        }
    }

    /**
     * Returns the list from the last conversion with ads, or null if none has run.
     */
    @Override
    public List getSelectedItems() {
        return adPositions;
    }

    /**
     * Loads one track section outside subscribeGridRequest, so no loading state is shown, and
     * completion converts without ads.
     */
    @Override public void setSection(final int section) {
        final Observable<GridUsersHTTP> users = MainApplication.getApiClient().getTrackList(String.valueOf(section));

        users.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<GridUsersHTTP>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        disposables.add(d);
                    }

                    private void onGridUsers(final GridUsersHTTP dmGridUsers) {
                        if (dmGridUsers != null) {
                            // Writes the same statusCode and userList fields as the grid path, so
                            // whichever response completes last determines what a later stop call
                            // sees.
                            statusCode = dmGridUsers.getStatusCode();

                            Timber.d("getTrackList.Status code: %s", statusCode);

                            if (dmGridUsers.getUserList() != null) {
                                userList = dmGridUsers.getUserList();
                            }
                        }
                    }

                    @Override
                    public void onNext(final GridUsersHTTP usersObservable) {
                        onGridUsers(usersObservable);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors are only logged; the view is not updated.
                        if (e instanceof HttpException) {
                            final HttpException httpException = (HttpException) e;

                            Timber.d("getTrackList.onError code: " + httpException.code()
                                    + " - msg: " + httpException.message());
                        } else {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Example: setSection(2) answering "0000" ends with showTracks receiving
                        // the converted list and section 2.
                        if ("0000".equals(statusCode)) {
                            subscribeTrackUsers(createUsersObservableNoAds(userList), section);
                        }

                        Timber.d("getTrackList Completed.statusCode: %s", statusCode);
                    }
                });
    }

    /**
     * Like setStatus, fed through the shared grid path; a non-null user list in the response
     * replaces userList.
     */
    @Override public void getBlockedList() {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getBlockedList();

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getBlockedList");
        }
    }

    @Override public void getFavoriteList() {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getFavoriteList();

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getFavoriteList");
        }
    }

    @Override public void getMyHotList() {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getMyHotList();

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getMyHotList");
        }
    }

    /**
     * Fetches the per-section counts and shows them; only after the counts stream completes
     * successfully does it chain to setSection(0), so section 0 loads after the counts arrive.
     */
    @Override public void getTracksCount() {
        final Observable<TracksCount> tracks = MainApplication.getApiClient().getTracksCount();

        if (!AppUtils.isNetworkConnected(view.getContext())) {
            view.showProgress(true);
        }

        view.showEmpty(true);
        view.setRefreshing(true);

        if (tracks != null) {
            tracks.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500))
                    .subscribe(new Observer<TracksCount>() {
                        @Override
                        public void onSubscribe(final Disposable d) {
                            disposables.add(d);
                        }

                        private void onTracksCount(final TracksCount tracksCount) {
                            if (tracksCount != null) {
                                view.showTracksCount(tracksCount);

                                Timber.d("Status code: %s", tracksCount.getStatusCode());
                            }
                        }

                        @Override
                        public void onNext(final TracksCount trackCount) {
                            onTracksCount(trackCount);
                        }

                        @Override
                        public void onError(final Throwable e) {
                            view.showEmpty(false);
                            view.setRefreshing(false);
                            // On failure an empty TracksCount is shown in place of real counts,
                            // and section 0 is not loaded.
                            view.showTracksCount(new TracksCount());

                            if (e instanceof HttpException) {
                                final HttpException httpException = (HttpException) e;

                                Timber.d("onError code: " + httpException.code()
                                        + " - msg: " + httpException.message());

                            } else {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            Timber.d("getTracksCount Completed!");

                            view.showProgress(false);
                            view.showEmpty(false);
                            view.setRefreshing(false);

                            // Runs only after a successful count request, with the indicators
                            // already cleared.
                            setSection(0);
                        }
                    });
        }
    }

    @Override
    public void getWhoFindsMeHot(final String lang) {
        final Observable<GridUsersHTTP> usersObservable = MainApplication.getApiClient().getWhoFindsMeHot(lang);

        if (usersObservable != null) {
            subscribeGridRequest(usersObservable, "getWhoFindsMeHot");
        }
    }

    /**
     * Posts a location event carrying the application's current location with the flags false and
     * true; no subscriptions are cancelled here.
     */
    @Override public void release() {
        MainApplication.getNotificationHandler().post(new NotificationEvents.LocationEvent(
                MainApplication.getLocation(), false, true));
    }
}
