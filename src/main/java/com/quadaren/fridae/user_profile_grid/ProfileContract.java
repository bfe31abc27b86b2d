/*
 * Declares the presenter/view contract for a profile screen. The presenter is typed to ProfileView
 * through BasePresenter's type parameter and can read profile state back from the view
 * (getUserProfile, isOwnProfile, isFavorited). Clicks arrive as a ButtonAction through
 * onButtonClicked, and the view is told to carry one out through performAction with a message
 * string.
 */
package com.quadaren.fridae.user_profile_grid;

import android.view.View;

import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserProfileHTTP;
import com.quadaren.fridae.utils.BasePresenter;
import com.quadaren.fridae.utils.BaseView;

public interface ProfileContract {
    interface ProfilePresenter extends BasePresenter<ProfileView> {
        void unsubscribe();

        void loadProfile();

        void updatePhoto(PhotoHTTP update, boolean isOwnProfile);

        void bindProfile(UserProfileHTTP profile);

        void onButtonClicked(ButtonAction action);

        void togglePopup(boolean isPopupShowing, View popupContainer, View back);
    }

    interface ProfileView extends BaseView {
        void setProgressVisible(boolean visible);

        UserProfileHTTP getUserProfile();

        boolean isOwnProfile();

        boolean isFavorited();

        void performAction(ButtonAction action, String message);

        void showPopup(String imgUrl, View popupContainer, View back);

        void showMessage(String message);
    }

    /**
     * Each action is paired with its undo (add/delete) except HEART_SEND and VAULT_SEND, which
     * only send.
     */
    enum ButtonAction {HOT_ADD, HOT_DELETE, FAVORITE_ADD, FAVORITE_DELETE, HEART_SEND, VAULT_SEND, BLOCK_ADD, BLOCK_DELETE}
}
