/*
 * Connects MainView to the account store, the API client and the local database through RxJava.
 * Each request method subscribes on the io scheduler, observes on the main thread and adds its
 * Disposable to one shared CompositeDisposable, and its callbacks check view for null before
 * reporting. autoLogin takes the first stored account's username and password into login, whose
 * reply reaches onLoginResult. requestUserProfile prefers the database copy and falls back to
 * requestRemoteOwnProfile, which in turn falls back to autoLogin when the status is not "0000".
 * Clearing the shared disposables in start or stop cancels all outstanding requests together.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.location.Location;
import android.os.Build;

import app.common.AppUtils;
import app.common.Lifecycle2;
import app.common.RetryWithDelay;

import app.model.CachedUserProfile;
import app.model.LocationSample;
import app.model.ProfileSettings;
import app.model.UserListState;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.LocationUpdateHTTP;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserOwnProfile;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import security.PasswordCodec;

import timber.log.Timber;

public class MainPresenter implements Lifecycle2 {
  /**
   * Supplies the Context for lookups and receives every result; it is assigned only in the
   * constructor, yet callbacks still check it for null.
   */
  private MainView view;
  /**
   * Holds every subscription started here; clear disposes them but leaves the container usable for
   * later requests.
   */
  private CompositeDisposable disposables;
  /**
   * Last status from login or requestRemoteOwnProfile, overwritten by whichever reply arrives
   * last.
   */
  private String statusCode;

  public MainPresenter(MainView view) {
    this.view = view;
    this.disposables = new CompositeDisposable();
  }

  @Override
  public void start() {
    CompositeDisposable disposable = this.disposables;
    // Any subscriptions still held from earlier requests are disposed, so their results no longer
    // reach the view.
    if (disposable != null && !disposable.isDisposed()) {
      disposables.clear();
    }
  }

  /**
   * Nothing to resume: the service makes its requests when it needs them.
   */
  @Override
  public void stop() {
    disposables.clear();
  }

  public void autoLogin() {
    String accountType = "com.quadaren.fridae";
    Timber.d("autoLogin.ACCOUNT_TYPE: %s", accountType);

    AccountManager mAccountManager = AccountManager.get(view.getContext());
    Account[] accounts = mAccountManager.getAccountsByType(accountType);

    // Only the first account of the type is used; when there is none, the view gets a bare "0005"
    // reply with triggerLogin false.
    if (accounts.length != 0) {
      Account account = accounts[0];

      String username = mAccountManager.getUserData(account, "USER_NAME");
      Timber.d("autoLogin.username: %s ", username);

      String password = mAccountManager.getPassword(account);

      if (!AppUtils.isEmptyValue(username) && !AppUtils.isEmptyValue(password)) {
        // The stored password passes through PasswordCodec.encode before login receives it.
        login(username, PasswordCodec.encode(password), APIClient.language, "Android");
      } else {
        // Username without a password: the "0005" reply carries an own profile holding that
        // username, so the view still receives it; with no username the reply is bare.
        if (!AppUtils.isEmptyValue(username)) {
          Timber.d("autoLogin.call: CORE_LOGIN_REQUIRED");
          UserHTTP userHTTP = new UserHTTP()
              .setStatusCode("0005");
          UserOwnProfile ownProfile = new UserOwnProfile();
          ownProfile.setUsername(username);
          userHTTP.setOwnProfile(ownProfile);
          if (view != null)
            view.onLoginResult("0005", userHTTP, false);
        } else {
          if (view != null) {
            view.onLoginResult("0005", new UserHTTP()
              .setStatusCode("0005"), false);
          }
        }
      }
    } else {
      if (view != null)
        view.onLoginResult("0005", new UserHTTP()
          .setStatusCode("0005"), false);
    }
  }
  
  public void login(final String username, final String password, final String language, final String deviceType) {
    // AppUtils.logOut runs before the request is built, whatever the login's outcome.
    AppUtils.logOut();
    
    final String DEVICE_MANUF = Build.BRAND;
    final String DEVICE_MODEL = Build.MODEL;
    // SDK_INT becomes a string by concatenation, so 33 becomes "33".
    final String DEVICE_OS = "" + Build.VERSION.SDK_INT;
    final String VERSION_APP = "3.1.8";
    Observable<UserHTTP> userHTTPObservable = MainApplication.getApiClientForContext(view.getContext())
        .loginUser(username, password, language, deviceType, DEVICE_MANUF, DEVICE_MODEL, DEVICE_OS, VERSION_APP);
    
    // A null observable means no request is made and the view hears nothing.
    if (userHTTPObservable != null)
      userHTTPObservable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .retryWhen(new RetryWithDelay(16, 500))
          .subscribe(new Observer<UserHTTP>() {
            @Override
            public void onSubscribe(Disposable d) {
              // Adding each subscription here is what lets start and stop cancel it.
              disposables.add(d);
            }
            
            @Override
            public void onNext(UserHTTP userHTTP) {
              if (userHTTP != null) {
                statusCode = userHTTP.getStatusCode();
                Timber.d("Status code: %s", statusCode);
                // Only "0000" passes the server's reply through, with triggerLogin true; any other
                // status, null included, is replaced by a new "0005" reply, so the server's own
                // reply is not forwarded.
                if ("0000".equals(statusCode)) {
                  if (view != null) {
                    view.onLoginResult(statusCode, userHTTP, true);
                  }
                } else {
                  if (view != null) {
                    view.onLoginResult("0005", new UserHTTP()
                        .setStatusCode("0005"), false);
                  }
                }
              }
            }
            
            @Override
            public void onError(Throwable e) {
              // Errors are logged and the view gets a fresh "0005" reply.
              if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                Timber.d("execLogin.onError code: " + error.code() + " - msg: " + error.message());
              } else {
                e.printStackTrace();
              }
              if (view != null) {
                view.onLoginResult("0005", new UserHTTP()
                    .setStatusCode("0005"), false);
              }
            }
            
            @Override
            public void onComplete() {
              Timber.d("execLogin Completed!");
            }
          });
  }

  public void requestLastKnownLocation() {
    MainApplication.getDatabase()
        .userLocationDao()
        .getLastLocation()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<LocationSample>() {
          @Override
          public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override
          public void onNext(LocationSample locationSample) {
            // An empty Location is built even for a null sample, so the view gets an object either
            // way; without a sample its latitude, longitude and time stay 0.
            Location location = new Location("");
            if (locationSample != null) {
              location.setLatitude(locationSample.getLatitude());
              location.setLongitude(locationSample.getLongitude());
              location.setTime(locationSample.getTimestamp());
            }
            Timber.d("requestLastKnownLocation.onNext: %s", location.toString());
            if (view != null) {
              view.showLocation(location);
            }
          }

          @Override
          public void onError(Throwable e) {
            // Errors are only printed; the view is not told.
            e.printStackTrace();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  public void requestProfileSettings() {
    MainApplication.getDatabase()
          .userSettingDao()
          .getProfileSettings()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<ProfileSettings>() {
            @Override
            public void onSubscribe(Disposable d) {
              disposables.add(d);
            }

            @Override
            public void onNext(ProfileSettings profileSettings) {
              // The row is passed on unchanged; errors below are printed, not reported.
              if (view != null) {
                view.showProfileSettings(profileSettings);
              }
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
          });
  }

  public void requestRemoteOwnProfile() {
    // Returns before any request when there is no view, because the API client is looked up from
    // the view's Context.
    if (view == null) return;
    final Observable<UserHTTP> get = MainApplication.getApiClientForContext(view.getContext()).getOwnProfile();
    
    if (get != null)
      get.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .retryWhen(new RetryWithDelay(16, 500))
          .subscribe(new Observer<UserHTTP>() {
            @Override
            public void onSubscribe(Disposable d) {
              disposables.add(d);
            }
            
            @Override
            public void onNext(UserHTTP userHTTP) {
              if (userHTTP != null) {
                statusCode = userHTTP.getStatusCode();
                Timber.d("Status code: %s", statusCode);
                // A "0000" reply reaches onLoginResult with triggerLogin false; any other status
                // starts autoLogin, which either calls login or reports "0005" itself.
                if ("0000".equals(statusCode)) {
                  if (view != null) {
                    view.onLoginResult(statusCode, userHTTP, false);
                  }
                } else autoLogin();
              }
            }
            
            @Override
            public void onError(Throwable e) {
              // Failures here are only logged; unlike login, the view gets no reply.
              if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                Timber.d("getRemoteOwnProfile.onError code: " + error.code() + " - msg: " + error.message());
              } else {
                e.printStackTrace();
              }
            }
            
            @Override
            public void onComplete() {
              Timber.d("getRemoteOwnProfile Completed!");
            }
          });
  }

  public void updateRemoteLocation(Location location) {
    if (location == null || view == null) return;

    Timber.d("updateRemoteLocation: %s", location.toString());

    // A coordinate of exactly 0 on either axis stops the upload, so the zero defaults of an empty
    // Location are not sent; for example, latitude 0.0 with longitude 12.5 is dropped.
    if (location.getLatitude() == 0 || location.getLongitude() == 0) {
      return;
    }

    // Coordinates are sent as decimal strings from String.valueOf, so 48.1 becomes "48.1".
    final String lat = String.valueOf(location.getLatitude());
    final String lng = String.valueOf(location.getLongitude());
    final String language = APIClient.language;
    final String deviceType = "Android";

    final Observable<LocationUpdateHTTP> locationUpdateHTTPObservable = MainApplication.getApiClientForContext(view.getContext())
        .updateLocation(lat, lng, language, deviceType);

    if (locationUpdateHTTPObservable != null)
      locationUpdateHTTPObservable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .retryWhen(new RetryWithDelay(16, 500))
          .subscribe(new Observer<LocationUpdateHTTP>() {
            @Override
            public void onSubscribe(Disposable d) {
              disposables.add(d);
            }
    
            @Override
            public void onNext(LocationUpdateHTTP locationUpdateHTTP) {
              String statusCode = locationUpdateHTTP.getStatusCode();
              // Any status other than "0000" is dropped without telling the view.
              if ("0000".equals(statusCode)) {
                Timber.d("updateRemoteLocation.onNext: havePerksCode: " + locationUpdateHTTP.havePerksCode() + " - Message: " + locationUpdateHTTP.getMessage());
                if (view != null) {
                  view.onLocationUpdated(locationUpdateHTTP);
                }
              }
            }
    
            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
            }
    
            @Override
            public void onComplete() {
            }
          });
  }
  
  public void requestUserList() {
    MainApplication.getDatabase().userFilterDao()
        .getUserListState()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserListState>() {
          @Override
          public void onSubscribe(Disposable d) {
            disposables.add(d);
          }
  
          @Override
          public void onNext(UserListState userListState) {
            // The stored state goes to the view unchanged; errors are only printed.
            if (view != null)
              view.showUserList(userListState);
          }
  
          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
          }
  
          @Override
          public void onComplete() {
          }
        });
  }

  public void requestUserProfile() {
    // With no database, the profile comes straight from the server.
    if (MainApplication.getDatabase() == null) {
      requestRemoteOwnProfile();
    } else {
      MainApplication.getDatabase()
          .userDataDao()
          .getUserProfile()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<CachedUserProfile>() {
            @Override
            public void onSubscribe(Disposable d) {
              disposables.add(d);
            }

            @Override
            public void onNext(CachedUserProfile cachedUserProfile) {
              UserHTTP httpUser = AppDatabase.toUserHttp(cachedUserProfile);
              // If toUserHttp gives no user or no own profile, the server is asked instead, so an
              // empty cache still leads to a result.
              if (httpUser != null && httpUser.getOwnProfile() != null) {
                Timber.d("requestUserProfile.onNext.Username: %s", httpUser.getOwnProfile().getUsername());
                if (view != null) {
                  // Cached profiles are always reported with a fixed "0000" status.
                  view.onProfileResult("0000", httpUser);
                }
              } else {
                Timber.d("requestUserProfile.onNext.Username: NULL!");
                requestRemoteOwnProfile();
              }
            }

            // Database errors produce no log and no server fallback.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
          });
    }
  }
  
  public void saveLocation(Location location, boolean serverUpdate) {
    MainApplication.getDatabase();
    // The location is stored locally first; the server copy follows only when serverUpdate is
    // true, and even then only if it passes updateRemoteLocation's null, view and zero checks.
    AppDatabase.upsertUserLocation(location);
    if (serverUpdate) {
      updateRemoteLocation(location);
    }
  }
  
  public void saveProfileSettings(ProfileSettings profileSettings) {
    // These writes go directly to AppDatabase and bypass disposables, so start and stop have no
    // hold on them.
    AppDatabase.upsertUserSetting(profileSettings);
  }

  public void saveUser(UserHTTP userHTTP) {
    AppDatabase.saveUser(userHTTP);
  }
}
