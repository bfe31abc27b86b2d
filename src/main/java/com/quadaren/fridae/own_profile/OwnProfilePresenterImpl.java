package com.quadaren.fridae.own_profile;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserProfileHTTP;

import java.io.File;

import app.common.RetryWithDelay;
import app.common.StateEventBus;
import app.upload.ProgressRequestBody;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Loads the own profile and photos, sets the main picture, deletes and uploads photos. stop() does
 * the on-resume work (a fresh disposable container and both loads) and start() clears the running
 * requests, the same pairing the fragment uses for its retry button. Upload progress goes out on
 * the progress bus as EnabledEvent / IntEvent.
 */
public class OwnProfilePresenterImpl implements OwnProfileContract.OwnProfilePresenter {

    private OwnProfileContract.OwnProfileView view;
    private CompositeDisposable disposables;
    private StateEventBus progressBus;

    private UserProfileHTTP userProfile;
    private PhotoHTTP photos;
    private String profileStatusCode;
    private String photosStatusCode;

    public OwnProfilePresenterImpl(OwnProfileContract.OwnProfileView view) {
        this.view = view;
        view.accept(this);
        this.progressBus = new StateEventBus();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void stop() {
        disposables = new CompositeDisposable();
        getUserData(view.getUserId());
        getOwnPhotos();
    }

    @Override
    public StateEventBus getProgressBus() {
        if (progressBus == null)
            progressBus = new StateEventBus();

        return progressBus;
    }

    /**
     * True while the picture policies should still be shown before adding a picture.
     */
    @Override
    public boolean isPrivate() {
        return AppDatabase.shouldShowPolicies(MainApplication.getInstance());
    }

    @Override
    public void setShowPicPolicies(boolean show) {
        AppDatabase.setShowPolicies(MainApplication.getInstance(), show);
    }

    private static void logError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Timber.d("onError code: " + httpException.code() + " - msg: " + httpException.message());
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserData(String userId) {
        Observable<UserProfileHTTP> response = MainApplication.getApiClient().getUserData(userId);

        if (response != null) {
            response.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<UserProfileHTTP>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(UserProfileHTTP profile) {
                            if (profile != null) {
                                profileStatusCode = profile.getStatusCode();
                                userProfile = profile;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            logError(e);
                            view.showLoading(true);
                        }

                        @Override
                        public void onComplete() {
                            if ("0000".equals(profileStatusCode)) {
                                view.showUserProfile(userProfile);
                            } else {
                                view.showLoading(true);
                            }
                            Timber.d("getUserData Completed! - %s", profileStatusCode);
                        }
                    });
        }
    }

    @Override
    public void getOwnPhotos() {
        Observable<PhotoHTTP> response = MainApplication.getApiClient().getOwnPhotos();

        if (response != null) {
            response.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer<PhotoHTTP>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(PhotoHTTP photoHTTP) {
                            if (photoHTTP != null) {
                                photosStatusCode = photoHTTP.getStatusCode();
                                photos = photoHTTP;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            logError(e);
                            view.showLoading(true);
                        }

                        @Override
                        public void onComplete() {
                            if ("0000".equals(photosStatusCode)) {
                                view.showLoading(false);
                                view.showPhotos(photos);
                            } else {
                                view.showLoading(true);
                            }
                            Timber.d("getOwnPhotos Completed! - %s", photosStatusCode);
                        }
                    });
        }
    }

    /**
     * Keeps the signed-in user's main picture seed up to date and reloads the profile, whose seed
     * the view checks before the next set-main request.
     */
    @Override
    public void updateSeed(String seed) {
        if (seed != null && MainApplication.getUserProfile() != null) {
            MainApplication.getUserProfile().setSeed(seed);
        }
        getUserData(view.getUserId());
    }

    @Override
    public void setMainPic2(String photoId, final String photoSeed) {
        subscribePicAction(MainApplication.getApiClient().setMainPic(photoId),
                OwnProfileContract.PhotoAction.SET_MAIN_PIC, photoSeed);
    }

    @Override
    public void deletePic(String photoId) {
        subscribePicAction(MainApplication.getApiClient().deletePic(photoId),
                OwnProfileContract.PhotoAction.DELETE_PIC, null);
    }

    /**
     * "0000" reports the action to the view; any other code or an error shows the
     * unexpected-error message.
     */
    private void subscribePicAction(Observable<StatusCode> request,
                                    final OwnProfileContract.PhotoAction action, final String mainPicSeed) {
        if (request == null)
            return;

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer<StatusCode>() {
                    private String code;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(StatusCode statusCode) {
                        if (statusCode != null) {
                            code = statusCode.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError(e);
                        view.showError(R.string.error_unexpected);
                    }

                    @Override
                    public void onComplete() {
                        if ("0000".equals(code)) {
                            view.onPicActionSuccess(action, mainPicSeed);
                        } else {
                            view.showError(R.string.error_unexpected);
                        }
                    }
                });
    }

    /**
     * If compression fails, the original file is uploaded instead.
     */
    @Override
    public void compressAndUpload(final File file, final boolean vault) {
        if (file == null) {
            view.showError(R.string.error_unexpected);
            return;
        }
        try {
            disposables.add(new Compressor(MainApplication.getInstance().getBaseContext())
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(compressedFile -> uploadPhoto(compressedFile, vault),
                            throwable -> {
                                Timber.d("compressAndUpload.onError: %s", throwable.getMessage());
                                uploadPhoto(file, vault);
                            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the file as the multipart "file" part with "1" (vault) or "0" (public) beside it.
     */
    private void uploadPhoto(final File file, boolean vault) {
        getProgressBus().post(new StateEventBus.EnabledEvent(true));

        ProgressRequestBody fileBody = new ProgressRequestBody(file, "image/*", new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress) {
                if (file.length() > 0) {
                    getProgressBus().post(new StateEventBus.IntEvent((int) (progress * 100L / file.length())));
                }
            }
        });

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        RequestBody isVault = RequestBody.create(MediaType.parse("text/plain"), vault ? "1" : "0");

        MainApplication.getApiClient().uploadPhoto(body, isVault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer<StatusCode>() {
                    private String code;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(StatusCode statusCode) {
                        if (statusCode != null) {
                            code = statusCode.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logError(e);
                        getProgressBus().post(new StateEventBus.EnabledEvent(false));
                        view.setUploadSucceeded(false);
                    }

                    @Override
                    public void onComplete() {
                        getProgressBus().post(new StateEventBus.EnabledEvent(false));
                        view.setUploadSucceeded("0000".equals(code));
                    }
                });
    }
}
