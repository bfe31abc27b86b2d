/*
 * Callback surface that MainPresenter drives. It supplies the Context used for the account and API
 * lookups, and it receives login, profile, location, settings and user-list results.
 */
package app.presenter;

import android.content.Context;
import android.location.Location;

import app.model.ProfileSettings;
import app.model.UserListState;

import com.quadaren.fridae.model.LocationUpdateHTTP;
import com.quadaren.fridae.model.UserHTTP;

public interface MainView {

  void showUserList(UserListState state);

  /**
   * triggerLogin is true only for a "0000" reply to login; every other call passes false.
   */
  void onLoginResult(String statusCode, UserHTTP userHTTP, boolean triggerLogin);
  
  void showLocation(Location location);
  
  void showProfileSettings(ProfileSettings settings);

  void onProfileResult(String statusCode, UserHTTP userHTTP);
  
  void onLocationUpdated(LocationUpdateHTTP locationUpdate);
  
  Context getContext();
  
}
