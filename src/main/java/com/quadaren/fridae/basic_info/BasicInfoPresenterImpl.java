/*
 * Presenter for the basic-info form. processFields sends a list of field requests strictly one
 * after another, advancing only when a request completes with code "0000" and resending a failed
 * one after a delay. uploadPicture sends a compressed picture as multipart and relays progress on
 * a StateEventBus. loadCountries fills the country list. The three request chains share one
 * resultCode field and report back through the view, and uploads also toggle the activity's
 * UploadListener.
 */
package com.quadaren.fridae.basic_info;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.content.Context;
import android.os.Handler;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.LocationFilterHTTP;
import com.quadaren.fridae.model.StatusCode;

import app.common.RetryWithDelay;
import app.common.StateEventBus;
import app.upload.ProgressRequestBody;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Submits fields one at a time, uploads the picture and loads countries. All subscriptions go into
 * disposables, which start() clears.
 */
public class BasicInfoPresenterImpl implements BasicInfoContract.BasicInfoPresenter {
    private final String TAG = "BasicInfoPresenter";

    private BasicInfoContract.BasicInfoView view;
    private BasicInfoContract.UploadListener listener;
    private StateEventBus eventBus;
    private LocationFilterHTTP countryFilter;

    private CompositeDisposable disposables;
    private String resultCode;
    /**
     * Accepted-field count that triggers showAllFieldsOk; 3 unless setNeededFields changes it.
     */
    private int neededFields = 3;
    /**
     * Index of the next field to send, equal to the number accepted so far in the current run.
     */
    private int updatedFields = 0;
    /**
     * Non-"0000" completions for the current field; reset whenever a field is accepted.
     */
    private int retryCount = 0;

    /**
     * Stays false until the progress listener first sees 100 percent; progress events are only
     * posted after that.
     */
    private boolean uploadDone = false;

    public BasicInfoPresenterImpl(BasicInfoContract.BasicInfoView view, BasicInfoContract.UploadListener listener) {
        this.view = view;
        this.listener = listener;

        // Hands this presenter to the view through its DataCallback before the event bus and
        // disposables exist.
        view.accept(this);

        this.eventBus = new StateEventBus();
        disposables = new CompositeDisposable();
    }

    private void onPictureCompressed(boolean verified, final File file) {
        Timber.d("compressPicture.accept: %s", file.getAbsolutePath());

        uploadPicture(file, verified);
    }

    /**
     * On compression failure the original file is uploaded unchanged.
     */
    private void onPictureCompressError(File file, boolean verified, final Throwable throwable) {
        throwable.printStackTrace();

        Timber.d("compressPicture.onError: %s", throwable.getMessage());

        uploadPicture(file, verified);
    }

    @Override
    public void processFields(List list) {
        // An empty list returns before the progress indicator is shown.
        if (list.size() == 0)
            return;

        updatedFields = 0;
        retryCount = 0;

        // Every list element is cast to Observable, here and when the next field starts.
        final Observable observable = (Observable) list.get(0);

        view.setProgressVisible(true);

        processFieldFrom(list, observable);
    }

    @Override
    public void compressPicture(Context ctx, final File file, final boolean verified) {
        if (file != null) {
            try {
                Timber.d("compressPicture.init: %s", file.getAbsolutePath());

                // Compression runs on the io scheduler and reports on the main thread; this
                // subscription is not added to disposables, so start() doesn't cancel it.
                new Compressor(MainApplication.getInstance().getBaseContext()).compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(compressedFile -> onPictureCompressed(verified, (File) compressedFile),
                                throwable -> onPictureCompressError(file, verified, (Throwable) throwable));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else
            view.showMessage(R.string.error_unexpected);
    }

    @Override
    public void setNeededFields(int neededFields) {
        this.neededFields = neededFields;
    }

    @Override
    public void start() {
        // Disposes every subscription added so far, cancelling in-flight field, upload and country
        // requests.
        if (disposables != null)
            disposables.clear();
    }

    public void processFieldFrom(final List list, final Observable observable) {
        // Errors first pass through RetryWithDelay(16, 500L); only those it lets through reach
        // onError, which hides progress and reports a network error.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer() {
                    private void retryProcessFieldFrom(List list) {
                        Timber.d("repeatWhen.processFieldFrom.retry.updatedFields: %s", updatedFields);

                        // updatedFields only advances on success, so this resends the field that
                        // failed.
                        processFieldFrom(list, (Observable) list.get(updatedFields));
                    }

                    public void handleCode(StatusCode statusCode) {
                        if (statusCode != null) {
                            resultCode = statusCode.getCode();

                            Timber.d("onNext: %s", resultCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("onCompleted.updatedFields: %s", updatedFields);

                        // resultCode is not cleared per request, so a completion without a
                        // StatusCode is judged by the last code stored by any call of this
                        // presenter.
                        if ("0000".equals(resultCode)) {
                            retryCount = 0;

                            // Example with three fields: after the first "0000", updatedFields
                            // becomes 1 and field 1 is sent; after the third it is 3 and nothing
                            // more is sent.
                            if (list.size() > ++updatedFields) {
                                Timber.d("repeatWhen.processFieldFrom.updatedFields: %s", updatedFields);

                                processFieldFrom(list, (Observable) list.get(updatedFields));
                            }
                        } else if (list.size() > updatedFields && ++retryCount < 16) {
                            new Handler().postDelayed(() -> retryProcessFieldFrom(list), 500L);
                        } else {
                            view.setProgressVisible(false);
                            view.showNetworkError();
                        }

                        // Checked after every completion. With neededFields 3 and four fields,
                        // showAllFieldsOk fires after the third and again after the fourth; with
                        // two fields it never fires and the progress stays visible.
                        if (updatedFields >= neededFields) {
                            Timber.d("repeatWhen.processFieldFrom.AllOK.updatedFields: " + updatedFields + " - neededFields: " + neededFields);

                            view.setProgressVisible(false);
                            view.showAllFieldsOk();
                        } else
                            Timber.d("repeatWhen.processFieldFrom.WARNING.updatedFields: " + updatedFields + " - neededFields: " + neededFields);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("processFieldFrom.onError: %s", e.getClass());

                        view.setProgressVisible(false);
                        view.showNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleCode((StatusCode) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public void uploadPicture(final File file, boolean verified) {
        // Reset per upload, so progress events wait for this upload's first 100 percent.
        uploadDone = false;

        listener.setUploading(true);

        ProgressRequestBody fileBody = new ProgressRequestBody(file, "image/*", new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress) {
                // Long arithmetic happens before the int cast: 512 of 2048 bytes gives 51200 /
                // 2048 = 25.
                int percent = (int) (progress * 100l / file.length());

                if (percent == 100)
                    uploadDone = true;

                // Until the first 100 percent nothing is posted. After it, 0 posts
                // EnabledEvent(true), values in between post IntEvent, and 100 posts IntEvent(100)
                // then EnabledEvent(false).
                if (uploadDone) {
                    if (percent == 0) {
                        getEventBus().post(new StateEventBus.EnabledEvent(true));
                    } else if (percent < 100) {
                        getEventBus().post(new StateEventBus.IntEvent(percent));
                    } else if (percent == 100) {
                        getEventBus().post(new StateEventBus.IntEvent(percent));

                        getEventBus().post(new StateEventBus.EnabledEvent(false));
                    }
                }
            }
        });

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        // Sent alongside the file as text "1" when verified is true, else "0".
        RequestBody isFront =
                RequestBody.create(MediaType.parse("text/plain"), verified ? "1" : "0");

        MainApplication.getApiClient().uploadPhoto(body, isFront)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer() {
                    public void handleCode(StatusCode statusCode) {
                        resultCode = statusCode.getCode();
                    }

                    // Completion and error both hide the indicator, report a result and clear the
                    // activity's uploading flag; success needs code "0000".
                    @Override
                    public void onComplete() {
                        view.setUploadingIndicator(false);

                        if ("0000".equals(resultCode))
                            view.setUploadResult(true);
                        else
                            view.setUploadResult(false);

                        listener.setUploading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        view.setUploadingIndicator(false);

                        view.setUploadResult(false);

                        listener.setUploading(false);
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleCode((StatusCode) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public boolean hasSavedData() {
        // Backed by AppDatabase's show-policies flag for the view's context.
        return AppDatabase.shouldShowPolicies(view.getViewContext());
    }

    @Override
    public void setSavedData(boolean binded) {
        AppDatabase.setShowPolicies(view.getViewContext(), binded);
    }

    @Override
    public StateEventBus getEventBus() {
        // Recreated lazily if it is ever null.
        if (eventBus == null)
            eventBus = new StateEventBus();

        return eventBus;
    }

    @Override
    public void loadCountries() {
        // Requests countries for APIClient.language on the "Android" platform. A "0000" response
        // is kept in countryFilter and shown; any other code or an error shows an empty list, and
        // a null response shows nothing.
        MainApplication.getApiClient().getCountries(APIClient.language, "Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500L))
                .subscribe(new Observer() {
                    public void handleCountries(LocationFilterHTTP locationFilterHTTP) {
                        if (locationFilterHTTP != null) {
                            resultCode = locationFilterHTTP.getStatusCode();

                            if ("0000".equals(resultCode)) {
                                countryFilter = locationFilterHTTP;

                                view.showCountries(locationFilterHTTP.getData());

                                Timber.d("Status code: %s", resultCode);
                            } else
                                view.showCountries(new ArrayList());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        view.showCountries(new ArrayList());
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleCountries((LocationFilterHTTP) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void stop() {
        // If the view is loading, its progress is hidden; otherwise loading starts unless it has
        // already started.
        if (view.isLoading())
            view.setProgressVisible(false);
        else if (!view.isStarted())
            view.startLoading();
    }
}
