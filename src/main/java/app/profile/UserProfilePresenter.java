/*
 * Presenter contract for a user profile screen: it loads profile data and photos, checks
 * hidden-album access, sends profile actions and keeps a refresh flag, and it follows the
 * Lifecycle2 start/stop calls.
 */
package app.profile;

import android.view.View;

import com.quadaren.fridae.model.UserProfileHTTP;

import app.common.Lifecycle2;

public interface UserProfilePresenter extends Lifecycle2 {

    void checkHiddenAccess(String userId, View btnPrivateAlbums, View btnMembersOnly);

    void getUserData(String userId);

    void setRefreshing(boolean value);

    UserProfileHTTP getUserProfile();

    boolean refreshPhotos();

    void setAction(ProfileAction action, String targetUserId);

    boolean isRefreshing();
}
