/*
 * Drives a user profile screen by calling the app's API client and reporting results to a
 * UserProfileView. Each request runs on the io scheduler, is delivered on the main thread, goes
 * through retryWhen with RetryWithDelay(16, 500L), and adds its disposable to one shared
 * CompositeDisposable. onNext only stores the reply in a field; onComplete then checks the stored
 * status code and calls the view only for "0000". The loaded profile's id and the profileLoaded
 * flag let stop() reload the profile or refresh the photos when they are missing, and start()
 * clears all tracked subscriptions.
 */
package app.profile;

import android.os.Handler;
import android.view.View;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.model.UserProfileHTTP;

import app.common.AppUtils;
import app.common.RetryWithDelay;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import logging.Logger2;

import retrofit2.HttpException;

public class UserProfilePresenterImpl implements UserProfilePresenter {

    private UserProfileHTTP userProfile;
    /**
     * Written by both the profile request and the photo requests, so it holds whichever reply
     * arrived last.
     */
    private String statusCode;

    /**
     * Code from the latest profile action; cleared before each action so a stale "0000" cannot
     * trigger onActionCompleted.
     */
    private String actionStatusCode;

    /**
     * Code from the latest hidden-access check, read in that request's onComplete.
     */
    private String hiddenAccessStatusCode;

    /**
     * Last photo reply. stop() and onComplete of the photo request read it to decide whether
     * photos still need loading.
     */
    private PhotoHTTP photo;

    private UserProfileView view;

    private CompositeDisposable disposables;

    /**
     * Set to true only when a profile reply completes with "0000"; never reset. It suppresses the
     * delayed load-failure callback and gates photo refresh in stop().
     */
    private boolean profileLoaded = false;
    /**
     * Starts as the id passed to the constructor and is replaced by the id inside the loaded
     * profile.
     */
    private String userId;

    /**
     * Changed only through setRefreshing. While it is true, every stop() requests the profile
     * again.
     */
    private boolean refreshing = false;

    /**
     * Picks the API call that matches the action, then subscribes. Each of the eight constants has
     * a branch, so actionOperation stays null only when the client returns null, in which case
     * nothing is sent. The view hears about success only; errors and non-"0000" codes are just
     * logged.
     */
    public void setAction(ProfileAction action, String targetUserId) {
        Observable<StatusCode> actionOperation = null;

        // Reset before subscribing, so a reply without onNext leaves it null and onComplete does
        // not report success.
        actionStatusCode = null;
        if (action.equals(ProfileAction.HOT_ADD)) {
            actionOperation = MainApplication.getApiClient().setHotAdd(targetUserId);
        } else if (action.equals(ProfileAction.HOT_DELETE)) {
            actionOperation = MainApplication.getApiClient().setHotDelete(targetUserId);
        } else if (action.equals(ProfileAction.FAVORITE_ADD)) {
            actionOperation = MainApplication.getApiClient().setFavoriteAdd(targetUserId);
        } else if (action.equals(ProfileAction.FAVORITE_DELETE)) {
            actionOperation = MainApplication.getApiClient().setFavoriteDelete(targetUserId);
        } else if (action.equals(ProfileAction.HEART_SEND)) {
            actionOperation = MainApplication.getApiClient().sendHeart(targetUserId);
        } else if (action.equals(ProfileAction.BLOCK_ADD)) {
            actionOperation = MainApplication.getApiClient().setBlockAdd(targetUserId);
        } else if (action.equals(ProfileAction.BLOCK_DELETE)) {
            actionOperation = MainApplication.getApiClient().setBlockDelete(targetUserId);
        } else if (action.equals(ProfileAction.VAULT_SEND)) {
            actionOperation = MainApplication.getApiClient().requestVaultAccess(targetUserId);
        }

        if (actionOperation != null) {
            actionOperation
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<StatusCode>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(StatusCode statusCode) {
                            handleStatusCode(statusCode);
                        }

                        private void handleStatusCode(StatusCode statusCode) {
                            if (statusCode != null) {
                                actionStatusCode = statusCode.getCode();

                                Logger2.log("Status code: %s", actionStatusCode);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof HttpException) {
                                HttpException error = (HttpException) t;

                                Logger2.log("onError code: " + error.code() + " - msg: " + error.message());
                            } else {
                                t.printStackTrace();
                            }
                        }

                        // Example: a reply with code "0000" calls view.onActionCompleted(action).
                        // Any other code, or no reply at all, only writes the log line.
                        @Override
                        public void onComplete() {
                            if (actionStatusCode != null) {
                                if ("0000".equals(actionStatusCode)) {
                                    view.onActionCompleted(action);
                                }
                            }

                            Logger2.log("setActionButton Completed!");
                        }
                    });
        }

    }

    /**
     * clear() disposes every tracked subscription but keeps the container usable, so requests
     * started later can still add themselves.
     */
    @Override
    public void start() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Shared subscription for both own and other users' photos. Only a "0000" reply reaches the
     * view, together with the gender check on the current profile.
     */
    private void subscribePhotos(Observable<PhotoHTTP> photoObservable) {
        photoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer<PhotoHTTP>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);

                    }

                    @Override
                    public void onNext(PhotoHTTP photo) {
                        handlePhoto(photo);
                    }

                    private void handlePhoto(PhotoHTTP photo) {
                        if (photo != null) {
                            statusCode = photo.getStatusCode();

                            UserProfilePresenterImpl.this.photo = photo;

                            Logger2.log("Status code: %s", statusCode);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof HttpException) {
                            HttpException error = (HttpException) t;

                            Logger2.log("onError code: " + error.code() + " - msg: " + error.message());
                        } else {
                            t.printStackTrace();
                        }
                    }

                    // Here photo is the presenter's field, not the onNext parameter. userProfile
                    // must already be set, because its data is passed to isAllowedGender.
                    @Override
                    public void onComplete() {
                        if (photo != null && "0000".equals(photo.getStatusCode())) {
                            view.onPhotosLoaded(photo, isAllowedGender(userProfile.getUserProfileData()));
                        }

                        Logger2.log("proccesPhotosObservable Completed!");
                    }
                });
    }

    /**
     * Loads the signed-in user's own photos through the shared photo subscription. A null
     * observable from the client means no request is made.
     */
    public void getOwnPhotos() {
        Observable<PhotoHTTP> getOwnPhotosObs = MainApplication.getApiClient().getOwnPhotos();

        if (getOwnPhotosObs != null) {
            subscribePhotos(getOwnPhotosObs);
        }
    }

    /**
     * Loads all photos of the given user. When the client returns null, nothing is subscribed.
     */
    public void loadPhotos(String userId) {
        Observable<PhotoHTTP> photos = MainApplication.getApiClient().getAllPhotos(userId);

        if (photos != null) {
            subscribePhotos(photos);
        }
    }

    /**
     * Fetches a profile and stores it in userProfile and statusCode. On "0000" it records the
     * profile's id and marks the profile as loaded. An error that gets past the retry handler
     * reports failure to the view one second later, unless a profile has loaded by then.
     */
    public void getUserData(final String userIdTarget) {
        Observable<UserProfileHTTP> getUserDataObs = MainApplication.getApiClient().getUserData(userIdTarget);

        if (getUserDataObs != null) {
            getUserDataObs
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<UserProfileHTTP>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(UserProfileHTTP userProfileHTTP) {
                            handleProfile(userProfileHTTP);
                        }

                        private void handleProfile(UserProfileHTTP profile) {
                            if (profile != null) {
                                statusCode = profile.getStatusCode();

                                userProfile = profile;

                                Logger2.log("Status code: %s", statusCode);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof HttpException) {
                                HttpException error = (HttpException) t;

                                Logger2.log("onError code: " + error.code() + " - msg: " + error.message());
                            } else {
                                t.printStackTrace();
                            }

                            // onError runs on the main thread because of observeOn, so this
                            // Handler posts to the main looper. The one-second check of
                            // profileLoaded skips the failure callback if another getUserData call
                            // succeeded in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!profileLoaded) {
                                        view.onProfileLoadFailed();
                                    }
                                }
                            }, 1000L);
                        }

                        // statusCode is shared with the photo requests, so this check reads the
                        // most recent reply of either kind.
                        @Override
                        public void onComplete() {
                            if (statusCode != null && "0000".equals(statusCode)) {
                                UserProfilePresenterImpl.this.userId = userProfile.getUserProfileData().getId();
                                profileLoaded = true;
                                view.onProfileLoaded(userProfile);
                            }

                            Logger2.log("getUserData Completed!");
                        }
                    });
        }
    }

    /**
     * Asks the server for hidden access to the user's content and passes the two buttons back to
     * the view untouched. "0000" reports access as allowed, "0600" reports a restriction, any
     * other code reports nothing, and an error reports access as denied.
     */
    public void checkHiddenAccess(final String userId, final View btnPrivateAlbums, final View btnMembersOnly) {
        Observable<StatusCode> requestOperation = MainApplication.getApiClient().requestHiddenAccess(userId);

        if (requestOperation != null) {
            requestOperation
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<StatusCode>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(StatusCode statusCode) {
                            handleStatusCode(statusCode);
                        }

                        private void handleStatusCode(StatusCode statusCode) {
                            if (statusCode != null) {
                                hiddenAccessStatusCode = statusCode.getCode();

                                Logger2.log("Status code: %s", hiddenAccessStatusCode);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t instanceof HttpException) {
                                HttpException error = (HttpException) t;

                                Logger2.log("onError code: " + error.code() + " - msg: " + error.message());
                            } else {
                                t.printStackTrace();
                            }
                            view.onHiddenAccessResult(false, btnPrivateAlbums, btnMembersOnly);
                        }

                        @Override
                        public void onComplete() {
                            if (hiddenAccessStatusCode != null) {
                                if ("0000".equals(hiddenAccessStatusCode)) {
                                    view.onHiddenAccessResult(true, btnPrivateAlbums, btnMembersOnly);
                                } else if ("0600".equals(hiddenAccessStatusCode)) {
                                    view.onAccessRestricted();

                                }
                            }

                            Logger2.log("setActionButton Completed!");
                        }
                    });
        }
    }

    // Missing or empty gender counts as allowed; otherwise only gender codes 0, 3 and 4 are allowed
    public boolean isAllowedGender(UserProfileData profileData) {
        boolean isAllowed = true;
        if (profileData != null && !AppUtils.isEmptyValue(profileData.getGender())) {
            // Integer.parseInt throws NumberFormatException for non-numeric text. Example: "3" is
            // allowed, while "1" makes the result false.
            int gender = Integer.parseInt(profileData.getGender());
            if (gender != 0 && gender != 3 && gender != 4) {
                isAllowed = false;
            }
        }

        return isAllowed;
    }

    public UserProfileHTTP getUserProfile() {
        return userProfile;
    }

    @Override
    public void setRefreshing(boolean value) {
        refreshing = value;
    }

    /**
     * Returns true only when userId belongs to the signed-in user, in which case their own photos
     * are requested. Another user's photos are loaded but the result is false. An empty userId
     * loads nothing and also returns false.
     */
    @Override
    public boolean refreshPhotos() {
        if (!AppUtils.isEmptyValue(userId)) {

            if (MainApplication.getUserProfile() != null && MainApplication.getUserProfile().getId().equals(userId)) {
                getOwnPhotos();

                return true;
            } else {
                loadPhotos(userId);
            }
        }
        return false;
    }

    /**
     * Reloads whatever is still missing when the screen stops.
     */
    @Override
    public void stop() {
        // The profile is requested again when nothing has arrived yet or while the refresh flag is
        // on, using the current userId.
        if (userProfile == null || statusCode == null || refreshing) {
            getUserData(userId);
        }

        // Photos are requested again when there is no reply, the code is not "0000" or the reply
        // is empty, but only after a profile has loaded. That ordering makes userProfile available
        // to the photo onComplete.
        if (photo == null || !"0000".equals(photo.getStatusCode()) || photo.isEmpty()) {
            if (profileLoaded) {
                refreshPhotos();
            }
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Registers itself with the view and creates the disposable container. Because the container
     * is created after view.accept(this), the view must not start a request from inside accept.
     */
    public UserProfilePresenterImpl(UserProfileView userProfileView, String userId) {

        this.view = userProfileView;
        this.userId = userId;
        this.view.accept(this);
        disposables = new CompositeDisposable();
    }
}
