/*
 * Contract between the basic-info screen, its presenter and the hosting activity. The view reports
 * loading state and shows results. The presenter submits field requests, compresses and uploads a
 * picture and loads countries. UploadListener lets the activity know when an upload is running.
 */
package com.quadaren.fridae.basic_info;

import android.Manifest;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.DataCallback;
import app.common.Lifecycle2;
import app.common.StateEventBus;

public interface BasicInfoContract {
    String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Same storage pair as STORAGE_PERMISSIONS plus CAMERA.
     */
    String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    interface BasicInfoView extends DataCallback {
        void setProgressVisible(boolean visible);

        boolean isLoading();

        boolean isStarted();

        void startLoading();

        void showNetworkError();

        Context getViewContext();

        void showMessage(int resId);

        void showAllFieldsOk();

        void showCountries(ArrayList items);

        void setUploadingIndicator(final boolean visible);

        void setUploadResult(boolean success);
    }

    interface BasicInfoPresenter extends Lifecycle2 {
        void processFields(List list);

        void loadCountries();

        void compressPicture(Context ctx, File file, boolean verified);

        /**
         * Number of accepted fields after which the presenter reports all fields OK.
         */
        void setNeededFields(int neededFields);

        StateEventBus getEventBus();

        void setSavedData(boolean binded);
        boolean hasSavedData();
    }

    interface UploadListener {
        void setUploading(boolean yes);
    }
}
