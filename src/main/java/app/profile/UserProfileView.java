/*
 * Callbacks the profile presenter uses to report to the screen: a loaded or failed profile, loaded
 * photos with a gender flag, completed actions, a restricted-access notice, and the hidden-access
 * outcome together with the buttons it concerns.
 */
package app.profile;

import android.view.View;

import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserProfileHTTP;

import app.common.DataCallback;

public interface UserProfileView extends DataCallback {

    void onAccessRestricted();

    void onProfileLoadFailed();

    void onProfileLoaded(UserProfileHTTP userProfileHTTP);

    void onActionCompleted(ProfileAction action);

    void onPhotosLoaded(PhotoHTTP photoHTTP, boolean isAllowed);

    void onHiddenAccessResult(boolean isAccessAllowed, View btnPrivateAlbums, View btnMembersOnly);
}
