/*
 * Runs as a started service that keeps process-wide state in static fields: the user model, local
 * profile settings, list filter state, last location, last push message and a per-user
 * notification map, all read through static getters. On creation it subscribes to the application
 * event bus, dispatches each incoming object by its runtime type, and fires four presenter
 * requests whose results come back through the MainView callbacks that update those statics. Push
 * messages become system notifications or screen refresh events, depending on which activity is in
 * front. A provider-change receiver and a periodic keep-alive job are set up and torn down around
 * the lifecycle. Callers should check isReady before getInstance.
 */
package com.quadaren.fridae.services.main_service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import app.model.ProfileSettings;
import app.model.UserListState;

import app.presenter.MainView;
import app.presenter.MainPresenter;

import app.common.AppUtils;
import app.common.MessageEventBus;
import app.common.RetryEventBus;
import app.common.StateEventBus;
import app.common.UserEventBus;

import app.socket.SocketManager;

import location.NotificationEvents;
import location.NotificationHelper;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.hearts.HeartsActivity;
import com.quadaren.fridae.model.LocationUpdateHTTP;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.model.UserOwnProfile;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.utils.KeepAliveHandler;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

/**
 * Static fields outlive any single service instance and stay readable while no instance exists.
 * Instance fields such as presenter, firstRun and the receiver start fresh on each onCreate.
 */
public class MainService extends Service implements MainView
{

    /**
     * Starts as an empty model rather than null. It becomes null only through setUserHttp, for
     * example when a 0005 response carries a null model, which is why getOwnProfile and getSetting
     * guard against null.
     */
    private static UserHTTP userHttp = new UserHTTP();
    private static ProfileSettings profileSettings;
    /**
     * Replaced on every PushMessage bus event and passed again to NotificationHelper whenever
     * notifications are rebuilt after a cancel, reset or successful profile load.
     */
    private static PushMessage lastPushMessage;
    /**
     * Keyed by the id returned from PushMessage.getUserId. Values are read as ArrayList when an
     * own media push arrives on the profile screen, and the map's size is compared against
     * lastNotificationCount to flag new notifications.
     */
    private static HashMap userNotifications = new HashMap<>();
    /**
     * Holds a placeholder Location instead of null, so getLastLocation returns a non-null value
     * until a null is stored through showLocation or updateLocation.
     */
    private static Location lastLocation  = new Location("");
    private static UserListState userListState;
    private LocationManager locationManager;
    /**
     * Size of the notification map recorded at the end of the previous push. If the size differs
     * at the next push, isNewNotification is true.
     */
    private int lastNotificationCount = 0;
    /**
     * Makes the first showProfileSettings callback after each onCreate start the lock screen
     * exactly once. Later callbacks skip it.
     */
    private boolean firstRun = true;
    private BroadcastReceiver gpsReceiver;
    private MainPresenter presenter;
    /**
     * Captured in onSubscribe and disposed in onDestroy, so the bus stops delivering events to a
     * destroyed instance.
     */
    private Disposable busDisposable;
    /**
     * Assigned in onCreate after the bus subscription and before the reload requests. Cleared in
     * onDestroy, so isReady is false between destruction and the next creation.
     */
    private static MainService instance;




    // GETTERS

    /**
     * returns the instance of the Service
     *
     * */
    public static MainService getInstance()
    {
        // Fails fast instead of returning null. The GPS receiver, for example, calls this to build
        // its LocationService intent.
        if(!isReady()) throw new RuntimeException("MainService not ready!");
        return instance;
    }

    /**
     * returns the readiness status of the Service
     *
     * */
    public static boolean isReady()
    {
        return instance != null;
    }

    /**
     * retrieves the current UserOwnProfile model from the service
     *
     * */
    public static UserOwnProfile getOwnProfile()
    {
        if(userHttp == null) return null;
        return userHttp.getOwnProfile();
    }

    /**
     * retrieves the current LocalSettings model from the service
     *
     * */
    public static ProfileSettings getLocalSetting()
    {
        // Lazily builds a default from AppDatabase when nothing has been stored yet. After
        // setLocalSetting(null), the next call builds a fresh default.
        if(profileSettings == null) profileSettings = AppDatabase.createDefaultUserSetting();
        return profileSettings;
    }

    /**
     * retrieves the current UserSettings model from the service
     *
     * */
    public static Setting getSetting()
    {
        if(userHttp == null) return null;
        return userHttp.getSetting();
    }

    /**
     * retrieves the current UserNotifications model from the service
     *
     * */
    public static HashMap getUserNotifications()
    {
        return userNotifications;
    }

    /**
     * retrieves the current UserHTTP model from the service
     *
     * */
    public static UserHTTP getUserHttp()
    {
        return userHttp;
    }

    /**
     * retrieves the current UserFilter model from the service
     *
     * */
    public static UserListState getUserFilter()
    {
        return userListState;
    }

    /**
     * retrieves the current location model from the service
     *
     * */
    public static Location getLastLocation()
    {
        return lastLocation;
    }

    /**
     * retrieves the last received push message from the service
     *
     * */
    public static PushMessage getLastPushMessage()
    {
        return lastPushMessage;
    }

    // SETTERS


    private static void setUserHttp(UserHTTP userHttp)
    {
        MainService.userHttp = userHttp;
    }

    public static void setLocalSetting(ProfileSettings profileSettings)
    {
        MainService.profileSettings = profileSettings;
    }

    public static void setUserNotifications(HashMap userNotifications)
    {
        MainService.userNotifications = userNotifications;
    }

    private static void setUserListState(UserListState userListState)
    {
        MainService.userListState = userListState;
    }

    private static void setLastLocation(Location lastLocation)
    {
        MainService.lastLocation = lastLocation;
    }

    /**
     * getContext for presenter. Either returns the current activity context or the service context
     *
     * @return Context: the current context
     * */
    @Override
    public Context getContext()
    {
        // Prefers the foreground activity for notification and UI work and falls back to the
        // service itself when no activity is current.
        return MainApplication.getCurrentActivity() != null ? MainApplication.getCurrentActivity() : this;
    }

    /**
     * getter for the MainPresenter. Instantiates it if necessary
     *
     * @return MainPresenter: the current MainPresenter
     * */
    public MainPresenter getServiceHelper()
    {
        // onCreate also assigns a new presenter, so each service instance uses its own presenter
        // bound to itself. This lazy path covers calls made before onCreate has run.
        if(presenter == null) presenter = new MainPresenter(this);
        return presenter;
    }

    /**
     * getter for the LocationManager. Instantiates it if necessary
     *
     * @return LocationManager: the current LocationManager
     * */
    public LocationManager getLocationManager()
    {
        if (locationManager == null) locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager;
    }

    /**
     * returns null since this is a started service and not an bound service!!!
     *
     * @return null
     * */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * instantiates the MainService
     *
     * */
    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger2.debug("onCreate!");

        // The subscription is made before the reload requests at the end of onCreate, so any bus
        // events posted while those requests run already reach this observer.
        MainApplication.getEventBus().observe().subscribe(new Observer()
        {
            @Override
            public void onSubscribe(Disposable d){ busDisposable = d; }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
            }

            @Override
            public void onComplete(){}

            @Override
            public void onNext(Object obj)
            {
                // The branches are tried in order and only the first matching type is handled.
                // Objects of any other type are silently ignored.
                if(obj instanceof UserHTTP)
                {
                    Logger2.debug("new UserHTTP received!");
                    setUserHttp((UserHTTP)obj);

                }
                else if(obj instanceof PushMessage)
                {
                    lastPushMessage = (PushMessage) obj;
                    // Computed before routing but used only in the ChatActivity branch. It is true
                    // only when MainActivity is not started and the socket is disconnected, and in
                    // that case a chat refresh event is posted.
                    boolean check = !MainActivity.isStarted() && !SocketManager.getInstance().isConnected();

                    // When the chat list is both started and in front, its status bus is told to
                    // go active so the list reloads for the new message.
                    if (ChatListActivity.isStarted() && MainApplication.getCurrentActivity() instanceof ChatListActivity)
                    {
                        Logger2.debug("send.RxChatListBus.NewMessage()");
                        MainApplication.getStatusEventBus().post(new RetryEventBus.ActiveEvent(true));
                    }

                    // A heart-type push while the hearts screen is in front posts StopEvent on the
                    // status bus. Other push types, or other screens, skip this.
                    if (lastPushMessage != null && PushMessage.PushType.HEART.toString().equals(lastPushMessage.getType()))
                    {
                        if (HeartsActivity.isStarted() && MainApplication.getCurrentActivity() instanceof HeartsActivity)
                        {
                            Logger2.debug("send.RxChatListBus.NewHeart()");
                            MainApplication.getStatusEventBus().post(new RetryEventBus.StopEvent());
                        }
                    }

                    if(MainActivity.isStarted()) MainApplication.getEventBus().post(new UserEventBus.LoginEvent());

                    // Compares the map size now with the size stored after the previous push. For
                    // example, a stored count of 2 and a current size of 3 gives true, while equal
                    // sizes give false.
                    boolean isNewNotification = lastNotificationCount != getUserNotifications().size();

                    // Routing: outside ChatActivity a notification is sent, except for the user's
                    // own media push on the profile screen. Inside ChatActivity, a push from the
                    // logged-in user clears that user's entry instead. Any other push inside
                    // ChatActivity is notified as usual.
                    if (MainApplication.getCurrentActivity() == null || !(MainApplication.getCurrentActivity() instanceof ChatActivity))
                    {
                        if (MainApplication.getCurrentActivity() != null && MainApplication.getCurrentActivity() instanceof ProfileActivity)
                        {
                            // isMessageFromSelf checks the id from getCurrentUserId, while the
                            // ChatActivity branch checks getUserInfo().getId(). Both must match
                            // the push's user id for their branch to apply.
                            boolean imSender = isMessageFromSelf(lastPushMessage);
                            boolean mediaIncoming = isMediaMessage(lastPushMessage);

                            if (imSender && mediaIncoming)
                            {
                                Logger2.debug("onNext.PushMessage: RxProfileBus.RefreshPics");

                                // Forwards the media message to the profile tracker so the profile
                                // screen can refresh its pictures, and sends no system
                                // notification for it.
                                MainApplication.getProfileTracker().post(new MessageEventBus.MessageEvent(lastPushMessage.getMessage()));

                                ArrayList arrayList = (ArrayList) getUserNotifications().get(lastPushMessage.getUserId());
                                // Drops only the last queued entry for that user, and only when
                                // the list has at least one element. With three entries, index 2
                                // is removed and two remain.
                                if(!AppUtils.isEmptyValue(arrayList) && arrayList.size() >= 1) {
                                    ((ArrayList) getUserNotifications().get(lastPushMessage.getUserId())).remove(arrayList.size() - 1);
                                }
                            }
                            else
                            {
                                Logger2.debug("onNext.PushMessage: NotificationHelper.sendNotification");
                                NotificationHelper.sendNotifications(getContext(), getUserNotifications(), isNewNotification, lastPushMessage);
                            }
                        }
                        else
                        {
                            NotificationHelper.sendNotifications(getContext(), getUserNotifications(), isNewNotification, lastPushMessage);
                        }
                    }
                    else if (isMessageFromLoggedInUser(lastPushMessage))
                    {
                        // While the chat screen is open for this sender, the sender's whole entry
                        // is dropped from the map rather than shown as a notification.
                        getUserNotifications().remove(lastPushMessage.getUserId());
                        if (check) MainApplication.getChatEventBus().post(new StateEventBus.RefreshEvent());
                    }
                    else
                    {
                        NotificationHelper.sendNotifications(getContext(), getUserNotifications(), isNewNotification, lastPushMessage);
                    }

                    // Stored after any removals above, so the next push compares against the
                    // post-processing size.
                    lastNotificationCount =  getUserNotifications().size();
                }
                else if(obj instanceof  NotificationEvents.CancelNotificationEvent)
                {
                    String userId = ((NotificationEvents.CancelNotificationEvent) obj).getUserId();
                    if(!AppUtils.isEmptyValue(userId))
                    {
                        NotificationManagerCompat nManager = NotificationManagerCompat.from(getContext());
                        // The notification id is the user id parsed as an int, which means one
                        // notification is kept per user.
                        nManager.cancel(Integer.parseInt(userId));

                        // The remaining notifications are rebuilt only when the map actually held
                        // an entry for this user, because remove returns the previous value or
                        // null.
                        if (getUserNotifications().remove(userId) != null)
                        {
                            NotificationHelper.refreshNotifications(getContext(), getUserNotifications(), lastPushMessage);
                        }
                    }
                }
                else if(obj instanceof NotificationEvents.CancelAllEvent)
                {
                    NotificationManagerCompat nManager = NotificationManagerCompat.from(getContext());
                    // Clears every displayed notification but leaves the map intact. ResetEvent
                    // below also clears, and then redraws from the map.
                    nManager.cancelAll();
                }
                else if(obj instanceof NotificationEvents.ResetEvent)
                {
                    NotificationManagerCompat nManager = NotificationManagerCompat.from(getContext());
                    nManager.cancelAll();
                    NotificationHelper.refreshNotifications(getContext(), getUserNotifications(), lastPushMessage);
                }
                else if(obj instanceof  Setting)
                {
                    Logger2.debug("new Setting received!");
                    // A new Setting is merged into the current user model, or into a fresh one if
                    // the model is null. The remote own profile is then requested again through
                    // reloadSettings.
                    UserHTTP cUser = getUserHttp();
                    if(cUser == null) cUser = new UserHTTP();
                    cUser.setSetting((Setting)obj);
                    setUserHttp(cUser);
                    reloadSettings();
                }
                else if(obj instanceof  NotificationEvents.LocationEvent)
                {
                    // Local events store the location and save it with the remote flag. Non-local
                    // events ignore the carried location and push MainApplication.getLocation to
                    // the server instead.
                    NotificationEvents.LocationEvent data = (NotificationEvents.LocationEvent) obj;
                    boolean isRemote = data.isRemote();
                    boolean isLocal = data.isLocal();
                    Location loc = data.getLocation();
                    Logger2.debug("new Location received: DB:%s - Remote:%s - %s",isLocal,isRemote,loc.toString());

                    if(isLocal)
                    {
                        updateLocation(loc, isRemote);
                    }
                    else
                    {
                        sendLastLocation();
                    }
                }
                else if(obj instanceof  NotificationEvents.SettingsEvent)
                {
                    reloadSettings();
                }
                else if(obj instanceof  NotificationEvents.UserRequestEvent)
                {
                    // Replies with the current user model, which may be the empty initial model or
                    // null.
                    MainApplication.getUserInfoSource().post(getUserHttp());
                }
                else if(obj instanceof UserListState)
                {
                    setUserListState((UserListState) obj);
                }
                else if(obj instanceof ProfileSettings)
                {
                    setLocalSetting((ProfileSettings) obj);
                }
            }
        });


        // instance is published before the four requests, so callbacks that arrive during them
        // already see isReady as true. The GPS receiver is registered last.
        firstRun = true;
        presenter = new MainPresenter(this);
        instance = this;
        reloadProfile();
        reloadFilterSettings();
        reloadDatabaseData();
        reloadLocalSettings();
        registerGpsReceiver();
    }

    private void sendLastLocation()
    {


        // Sends the application's current location, not the lastLocation field held here.
        getServiceHelper().updateRemoteLocation(MainApplication.getLocation());
    }

    public void updateLocation(Location location,boolean isRemote)
    {

        // The field is updated before saving, so getLastLocation reflects the new value even while
        // the save is still pending.
        setLastLocation(location);


        getServiceHelper().saveLocation(location, isRemote);
    }

    public void reloadSettings()
    {

        // Requests the remote own profile, which is the same call onLocationUpdated makes when the
        // premium state changes.
        getServiceHelper().requestRemoteOwnProfile();
    }

    public void reloadProfile()
    {
         // Each reload method forwards to exactly one presenter request. This one requests the
         // last known location.
         getServiceHelper().requestLastKnownLocation();
    }

    public void reloadFilterSettings()
    {
         // Requests the user profile.
         getServiceHelper().requestUserProfile();
    }

    public void reloadLocalSettings()
    {

        // Requests the stored profile settings, which are delivered through showProfileSettings.
        getServiceHelper().requestProfileSettings();
    }

    public void reloadDatabaseData()
    {
        // Requests the user list, which is delivered through showUserList.
        getServiceHelper().requestUserList();
    }

    /**
     * destroys the MainService
     *
     * */
    @Override
    public void onDestroy()
    {
        // Calls the presenter's start, unregisters the receiver and schedules the keep-alive job
        // before disposing the bus and clearing instance, so getInstance still succeeds during
        // these calls.
        getServiceHelper().start();
        unregisterGpsReceiver();
        scheduleKeepAlive(true);
        if(busDisposable != null) busDisposable.dispose();
        instance = null;
        Logger2.debug("onDestroy!");
        super.onDestroy();
    }

    /**
     * called when service started
     *
     * @return int: default START_STICKY
     * */
    @Override
    public int onStartCommand(Intent intent, int flags, int starterId)
    {
        // START_STICKY lets the system recreate the service after it is killed, in which case
        // onStartCommand can receive a null intent, so the intent is checked. Only the
        // REFRESH_USER_DATA action repeats the four reloads.
        super.onStartCommand(intent,flags,starterId);
        if(intent != null) {
            String action = intent.getAction();
            if (action != null)
                if ("com.quadaren.fridae.REFRESH_USER_DATA".equals(action)) {
                    Logger2.debug("onStartCommand: REFRESH_USER_DATA");
                    reloadProfile();
                    reloadFilterSettings();
                    reloadDatabaseData();
                    reloadLocalSettings();
                }
        }
        return START_STICKY;
    }

    /**
     * called when service removed from task list
     *
     * @param rootIntent the original root intent used to launch the task that was swiped away
     *
     * */
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        // Mirrors onDestroy, except that the bus subscription and instance stay alive because the
        // service itself is not being destroyed.
        getServiceHelper().start();
        unregisterGpsReceiver();
        Logger2.warn("onTaskRemoved: Restarting service...");
        scheduleKeepAlive(true);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * registers the gpsReceiver to know when the device's GPS has been turned off
     * */
    private void registerGpsReceiver()
    {
        gpsReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if(intent != null && intent.getAction().matches("android.location.PROVIDERS_CHANGED"))
                {
                    // Both GPS and network providers being off counts as location turned off. If
                    // either one is on, it counts as turned on.
                    boolean isGPS = getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetwork = getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (!isGPS && !isNetwork)
                    {
                        Logger2.debug("GpsSwitchState.onReceive: GPS TURNED OFF");
                        MainApplication.startLocationService();
                    }
                    else
                    {
                        Logger2.debug("GpsSwitchState.onReceive: GPS TURNED ON");
                        // Because && binds tighter than ||, this reads isPaused() ||
                        // (hasActiveUser() && isPremium2()). When paused, tracking is checked
                        // regardless of the premium state.
                        if (MainApplication.isPaused() || MainApplication.getActiveUserDao().hasActiveUser() && MainApplication.isPremium2())
                        {
                            Logger2.debug("isGpsUpdatesReady: %s", MainApplication.isLocationTracking());
                            if (!MainApplication.isLocationTracking()) {
                                Intent srv = new Intent(MainService.getInstance(), LocationService.class)
                                        .setAction("com.quadaren.fridae.GPS_STATUS_CHANGED");
                                startService(srv);
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        // The receiver stays registered for the service's lifetime and is removed in onDestroy or
        // onTaskRemoved.
        registerReceiver(gpsReceiver, filter);
    }

    /**
     * unregisters the gpsReceiver BroadcastReceiver
     * */
    private void unregisterGpsReceiver()
    {
        if(gpsReceiver == null) return;
        try
        {
            // gpsReceiver is never reset to null, so a second unregister, such as onTaskRemoved
            // followed by onDestroy, reaches this call. unregisterReceiver then throws, and the
            // exception is swallowed.
            unregisterReceiver(gpsReceiver);
        }
        catch (Exception ignored){}
    }

    /**
     * schedules (or cancels) the periodic keep-alive job that restarts the service
     *
     * @param enable true to schedule the job, false to cancel all jobs
     * */
    public static void scheduleKeepAlive(boolean enable)
    {
        JobScheduler jobScheduler = (JobScheduler) MainApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Uses a fixed job id, so scheduling again replaces the existing keep-alive job instead of
        // adding another.
        JobInfo.Builder builder = new JobInfo.Builder(1245,
                new ComponentName(MainApplication.getInstance(), KeepAliveHandler.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Asks for a 60-second period. JobScheduler raises periodic intervals below its minimum to
        // that minimum.
        builder.setPeriodic(60000L);
        if(enable)
        {
            if(jobScheduler != null) jobScheduler.schedule(builder.build());
        }
        else
        {
            // cancelAll removes every job scheduled by the app, not only the keep-alive job.
            jobScheduler.cancelAll();
        }
    }

    /**
     * sets the FilterDao data to the service for later usage
     *
     * @param newFilter the UserFilterEntity from the FilterDao
     * */
    @Override
    public void showUserList(UserListState newFilter)
    {
        Logger2.debug("onStoredUserFilterResult: UserFilterEntity ready!");
        setUserListState(newFilter);
    }

    /**
     * @param localfeedback contains the server response for login request.
     *                      Can contain Profile data or error information.
     *
     * */
    @Override
    public void onLoginResult(String localfeedback,UserHTTP model,boolean hasXP)
    {
        // Only a 0000 code without XP takes the paused path. For example, ("0000", m, false)
        // passes isPaused true, while ("0000", m, true) or ("0005", m, false) passes false. Login
        // results are always saved.
        if("0000".equals(localfeedback) && !hasXP) {
            handleOwnProfileResponse(localfeedback, model, true, true);
        }else {
            handleOwnProfileResponse(localfeedback, model, true, false);
        }
    }

    /**
     * stores the newly retrieved location data in the service
     *
     * @param mLoc: latest location data
     * */
    @Override
    public void showLocation(Location mLoc)
    {
        setLastLocation(mLoc);
    }

    /**
     * @param profile contains the UserHTTP Response that has been retrieved from the server
     * */
    @Override
    public void onProfileResult(String localfeedback,UserHTTP profile)
    {
        // Profile results are not saved and never take the paused path.
        handleOwnProfileResponse(localfeedback,profile,false, false);
    }

    /**
     * @param profileSettings contains the local settings that have been retrieved from the database
     * */
    @Override
    public void showProfileSettings(ProfileSettings profileSettings)
    {
        Logger2.debug("onLocalSettingResult: LocalSetting ready!");

        // Settings are marked online and persisted only when the city is non-empty and is not the
        // "...." value. The settings are stored here either way.
        if(!AppUtils.isEmptyValue(profileSettings.getCity()) && !"....".equals(profileSettings.getCity()))
        {
            profileSettings.setOnline(true);
            getServiceHelper().saveProfileSettings(profileSettings);
        }

        setLocalSetting(profileSettings);

        // Starts the lock screen on the first settings result after onCreate. Later results only
        // update the stored settings.
        if(firstRun)
        {
            firstRun = false;
            MainApplication.startLockScreen();
        }
    }



    /**
     * refreshes the own profile when the premium state reported by the location update differs from the stored one
     *
     * @param data the LocationUpdateHTTP response from the server
     * */
    @Override
    public void onLocationUpdated(LocationUpdateHTTP data)
    {
        // A refresh runs only when a profile exists and its premium flag disagrees with the
        // server. For example, stored false and havePerksCode true triggers a remote profile
        // request and a ProfileEvent, while matching values do nothing.
        if(getOwnProfile() != null && getOwnProfile().isPremium() != data.havePerksCode())
        {
            getServiceHelper().requestRemoteOwnProfile();
            MainApplication.getEventBus().post(new UserEventBus.ProfileEvent(data.havePerksCode(),data.getMessage()));
        }
    }

    /**
     * checks whether the given message was sent by current user or not
     *
     * @param message: the PushMessage to be checked
     *
     * @return boolean representing the information
     * */
    public boolean isMessageFromSelf(PushMessage message)
    {
        String userId = MainApplication.getCurrentUserId();
        // Requires both ids to be non-null and non-empty before comparing, so a null message or
        // missing ids yield false.
        return userId != null && message != null
                && !AppUtils.isEmptyValue(userId)
                && !AppUtils.isEmptyValue(message.getUserId())
                && userId.equals(message.getUserId());
    }

    /**
     * checks whether the given message was sent from the logged in user or not
     *
     * @param message: the PushMessage to be checked
     *
     * @return boolean representing the information
     * */
    public boolean isMessageFromLoggedInUser(PushMessage message)
    {
        UserInfo currentUser = MainApplication.getUserInfo();
        // Matches against the id in the stored UserInfo, which is a different source from the one
        // used in isMessageFromSelf.
        return currentUser != null && message != null
                && !AppUtils.isEmptyValue(currentUser)
                && !AppUtils.isEmptyValue(currentUser.getId())
                && !AppUtils.isEmptyValue(message.getUserId())
                && currentUser.getId().equals(message.getUserId());
    }

    /**
     * checks whether the given message is of a media type (VAULTG or ADULTG) or not
     *
     * @param message: the PushMessage to be checked
     *
     * @return boolean representing the information
     * */
    public boolean isMediaMessage(PushMessage message)
    {
        String type = message.getType();
        // Compares the type string against the enum constants' names, so an unknown or null type
        // yields false.
        return PushMessage.PushType.VAULTG.toString().equals(type) || PushMessage.PushType.ADULTG.toString().equals(type);
    }

    /**
     * handles the response codes retrieved from the server when requesting profile data. The respective tasks are then executed.
     *
     * @param localfeedback: the response code from the server
     * @param model: the profile data retrieved from the server
     * @param isLogin: flag to determine whether the profile data should be saved or not
     * */
    private void handleOwnProfileResponse(String localfeedback, UserHTTP model,boolean isLogin,boolean isPaused)
    {
        // 0000 with a profile stores the model, locks the app, rebuilds notifications and
        // publishes the user. 0000 without a profile only unlocks the app. 0005 stores and
        // publishes the model even when it is null, then unlocks. Any other code does nothing.
        if("0000".equals(localfeedback))
        {
            if(model != null && model.getOwnProfile() != null)
            {
                Logger2.debug("Service.onLocalOwnProfileResponse.Username: %s",model.getOwnProfile().getUsername());

                setUserHttp(model);

                MainApplication.setAppLocked(true);

                NotificationHelper.refreshNotifications(getContext(), getUserNotifications(), lastPushMessage);

                // A paused load is wrapped in UserLoadedEvent with false, while a normal load
                // posts the bare model. Subscribers must handle both shapes.
                if(isPaused)
                {
                    MainApplication.getUserInfoSource().post(new UserEventBus.UserLoadedEvent(model,false));
                }
                else
                {
                    MainApplication.getUserInfoSource().post(model);
                }

                // Only login responses are persisted. Profile refreshes update the in-memory model
                // only.
                if(isLogin) getServiceHelper().saveUser(model);
            }
            else
            {
                MainApplication.setAppLocked(false);
            }
        }
        else if("0005".equals(localfeedback))
        {
            Logger2.debug("Service.onLocalOwnProfileResponse: CORE_LOGIN_REQUIRED");
            setUserHttp(model);
            MainApplication.getUserInfoSource().post(model);
            MainApplication.setAppLocked(false);
            // As with 0000, the user is saved only for login responses, even here where the model
            // may lack a profile.
            if(isLogin) getServiceHelper().saveUser(model);
        }
    }

}
