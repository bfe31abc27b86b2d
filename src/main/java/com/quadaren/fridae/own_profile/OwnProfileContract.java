package com.quadaren.fridae.own_profile;

import android.Manifest;
import android.content.Context;

import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserProfileHTTP;
import com.quadaren.fridae.utils.BaseView;
import com.quadaren.fridae.utils.BasePresenter;
import com.quadaren.fridae.utils.ChatBusEvents;

import java.io.File;

/**
 * This specifies the ownprofile screen
 *
 */
public interface OwnProfileContract {
    /**
     * Camera use also requests both storage permissions, so a check against this array covers all
     * three.
     */
    String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //storage permissions
    String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    interface View2 extends BasePresenter<Presenter> {

        boolean isActive();

        void showPhotoIndex(int index);

        void setLoading(boolean active);

        Context getContext();

        void setRefreshing(boolean refreshing);

        void showPhoto(PhotoHTTP photo);

        void showProfile(UserProfileHTTP profile);

        /**
         * photoAction says which operation applies; id names the photo it targets.
         */
        void onPhotoAction(PhotoAction photoAction, String id);

        void setEmptyState(boolean active);

        String getUserId();
    }


    interface Presenter extends BaseView {

        ChatBusEvents getPermissionChecker();

        boolean isPermissionGranted();

        void setMainPhoto(String seed);

        void deletePhoto(String id);

        void setUploading(boolean active);

        void requestPhotoUpload();

        void loadPhoto(String filePath);

        void savePhotoTo(String fileToSave, String photoUri);

        void savePhoto(File file, boolean b);
    }
    /**
     * Operations that are reported through onPhotoAction.
     */
    enum PhotoAction {
        SET_MAIN_PIC,
        DELETE_PIC
    }
}
