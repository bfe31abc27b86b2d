package app.resources;

import com.quadaren.fridae.model.UserOwnProfile;

import app.common.Lifecycle2;

/**
 * Defines a set of actions for manage the profile views.
 */
public interface ProfileView extends Lifecycle2 {
	
	public void logout();
	public void showMessage(String message);
	public void loadPushToken();
	public void loadUnreadCount();
	public void getSponsor();
	public void saveCredentials(UserOwnProfile ownProfile);
	public void clearUserSession(UserOwnProfile ownProfile);
	
}
