/*
 * Defines the own-profile screen's view and presenter interfaces, the permission sets that screen
 * requests, and the photo operations reported back to the view. The view exposes loading, error,
 * upload-progress, photo and profile display, plus its context and user id. The presenter, tied
 * into the Lifecycle2 lifecycle, fetches photos and profile data, uploads compressed files, and
 * changes or deletes pictures. Success of a main-picture change or a deletion comes back through
 * onPicActionSuccess with a PhotoAction.
 */
package com.quadaren.fridae.own_profile;

import android.Manifest;
import android.content.Context;

import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserProfileHTTP;

import app.common.DataCallback;
import app.common.Lifecycle2;
import app.common.StateEventBus;

import java.io.File;

/**
 * This specifies the ownprofile screen
 *
 */
public interface OwnProfileContract {
    /**
     * The camera set also includes both storage permissions.
     */
    String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //storage permissions
    String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    interface OwnProfileView extends DataCallback {

        boolean isLoading();

        void showError(int resId);

        void setUploadProgressVisible(boolean active);

        Context getViewContext();

        void setUploadSucceeded(boolean succeeded);

        void showPhotos(PhotoHTTP photo);

        void showUserProfile(UserProfileHTTP profile);

        /**
         * photoAction says which operation applies; mainPicSeed is the new main picture's seed
         * after SET_MAIN_PIC and null after DELETE_PIC.
         */
        void onPicActionSuccess(PhotoAction photoAction, String mainPicSeed);

        void showLoading(boolean failed);

        String getUserId();
    }


    interface OwnProfilePresenter extends Lifecycle2 {

        StateEventBus getProgressBus();

        boolean isPrivate();

        void updateSeed(String seed);

        void deletePic(String id);

        void setShowPicPolicies(boolean show);

        void getOwnPhotos();

        void getUserData(String userId);

        void setMainPic2(String photoId, String photoSeed);

        void compressAndUpload(File file, boolean vault);
    }
    /**
     * Operations that are reported through onPicActionSuccess.
     */
    enum PhotoAction {
        /**
         * Reported with the new main picture's seed.
         */
        SET_MAIN_PIC,
        /**
         * Reported with a null seed.
         */
        DELETE_PIC
    }
}
