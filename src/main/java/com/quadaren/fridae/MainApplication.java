/*
 * Acts as the process-wide hub. It keeps session, user and UI state in static fields, lazily
 * creates the shared event buses and API clients, and passes socket callbacks on to those buses
 * and to notifications. onCreate sets the static instance first, then loads profile settings from
 * the database, builds the API clients, sets up emoji and map support, starts or refreshes
 * MainService and subscribes to the user info source. Many getters read from MainService when it
 * reports ready and otherwise fall back to values cached here, so callers get an object before the
 * service is up. Each UserHTTP event stores the user, reads the session cookie, rebroadcasts the
 * event and registers for process lifecycle callbacks, and those callbacks drive the lock screen.
 */
package com.quadaren.fridae;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.quadaren.fridae.app_lock.LockActivity;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.http.ApiClientInterface;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.UnreadCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.model.UserOwnProfile;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mapbox.mapboxsdk.Mapbox;

import location.NotificationHandler;
import location.NotificationHelper;

import app.socket.SocketListener;
import app.socket.SocketManager;

import app.model.ProfileSettings;
import app.model.UserListState;

import analytics.AnalyticsEvent;

import app.common.ActivityEventBus;
import app.common.AppUtils;
import app.common.MessageEventBus;
import app.common.Notifier;
import app.common.PersistentCookieStore;
import app.common.RetryEventBus;
import app.common.Signal;
import app.common.SimpleEventBus;
import app.common.StateEventBus;
import app.common.TextEventBus;
import app.common.UserEventBus;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
import startup.AppInitializer;
import com.github.ajalt.reprint.core.Reprint;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainApplication extends MultiDexApplication implements SocketListener, LifecycleObserver {
    /**
     * Starts as an instance made here, and onCreate replaces it with the one the platform created.
     * Context calls made through getInstance therefore depend on onCreate having run.
     */
    private static MainApplication instance = new MainApplication();
    private Tracker tracker;
    /**
     * Cached user consulted while MainService is not ready. It starts as an empty UserHTTP and is
     * replaced by the user info subscription in onCreate and by updateUserHttp.
     */
    private static UserHTTP userHttp = new UserHTTP();
    private static Signal settingsManager;
    private static TextEventBus preferenceStore;
    private static Notifier cacheStore;
    private static String currentUserId;
    private static ProfileSettings userDao;
    /**
     * Call counter for shouldShowAd, which cycles it through 0 to 3 for non-premium users.
     */
    private static int adCounter = 0;
    private static Activity currentActivity;
    private static UserInfo userInfo;
    /**
     * Stays empty until loadSessionId finds a non-empty login cookie value; logout does not clear
     * it.
     */
    private static String sessionId = "";

    private static AppDatabase database;

    private static ApiClientInterface apiClient;
    private static ApiClientInterface legacyApiClient;

    private static UserEventBus eventBus;

    private static StateEventBus chatEventBus;
    /**
     * Only pauseEvents and resumeEvents change this flag.
     */
    private static boolean paused = false;
    /**
     * Set through setAppLocked; both lock screen starters and initReprint require it.
     */
    private static boolean appLocked = false;
    private static boolean notificationFlag = false;
    private static boolean lockScreenStarted = false;

    private static boolean activityFlag = false;
    private static MessageEventBus profileTracker;
    /**
     * Lets loadSessionId skip the cookie scan once a session value has been found; logout resets
     * it so the next call scans again.
     */
    private static boolean sessionLoaded = false;
    private static SocketManager socketManager;

    /**
     * When the service is not ready this returns a new empty map, so entries added to it persist
     * only if passed back, as storeAndNotify does through MainService.setUserNotifications.
     */
    public static HashMap getPushMessageMap() {
        if (!MainService.isReady()) {
            return new HashMap<>();
        }
        return MainService.getUserNotifications();
    }

    private static RetryEventBus statusEventBus;
    private static SimpleEventBus messageStore;

    /**
     * Creates the bus on first call and returns that same object afterwards; onCreate subscribes
     * to it to receive user updates.
     */
    public static ActivityEventBus getUserInfoSource() {
        if (userInfoSource == null) {
            userInfoSource = new ActivityEventBus();
        }
        return userInfoSource;
    }

    private static ActivityEventBus userInfoSource;

    public static StateEventBus getChatEventBus() {
        if (chatEventBus == null) {
            chatEventBus = new StateEventBus();
        }
        return chatEventBus;
    }

    /**
     * With force true this replaces the bus with a new one; subscribers of the old bus stay
     * attached to the old object and no longer see posts made through this getter.
     */
    public static StateEventBus getChatEventBusForced(boolean force) {
        if (force || chatEventBus == null) {
            chatEventBus = new StateEventBus();
        }
        return chatEventBus;
    }

    public static RetryEventBus getStatusEventBus() {
        if (statusEventBus == null) {
            statusEventBus = new RetryEventBus();
        }
        return statusEventBus;
    }

    public static SimpleEventBus getMessageStore() {
        if (messageStore == null) {
            messageStore = new SimpleEventBus();
        }
        return messageStore;
    }

    public static UserEventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new UserEventBus();
        }
        return eventBus;
    }

    public static TextEventBus getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new TextEventBus();
        }
        return preferenceStore;
    }

    public static MessageEventBus getProfileTracker() {
        if (profileTracker == null) {
            profileTracker = new MessageEventBus();
        }
        return profileTracker;
    }

    private static NotificationHandler notificationHandler;

    /**
     * Builds a new handler not only on first use but also whenever the current one reports itself
     * invalid.
     */
    public static NotificationHandler getNotificationHandler() {
        if (notificationHandler == null || !notificationHandler.isValid()) {
            notificationHandler = new NotificationHandler();
        }
        return notificationHandler;
    }

    public static Signal getSettingsManager() {
        if (settingsManager == null) {
            settingsManager = new Signal();
        }
        return settingsManager;
    }

    public static Notifier getCacheStore() {
        if (cacheStore == null) {
            cacheStore = new Notifier();
        }
        return cacheStore;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Reads from MainService once it is ready, otherwise returns the cached user field.
     */
    public static UserHTTP getUserHttp() {
        if (!MainService.isReady()) {
            return getCachedUserHttp();
        }
        return MainService.getUserHttp();
    }

    /**
     * Falls back to a new, empty state on every call while the service is not ready.
     */
    public static UserListState getUserData() {
        if (!MainService.isReady()) {
            return new UserListState();
        }
        return MainService.getUserFilter();
    }

    public static Setting getSetting() {
        if (!MainService.isReady()) {
            return getSettingOrDefault();
        }
        return MainService.getSetting();
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Sets up the fingerprint library only when the app lock is on and the user is premium.
     */
    private void initReprint() {
        if (isAppLocked() && isPremium2()) {
            Logger2.info("onCreate: Reprint.initialize: true");
            Reprint.initialize(getInstance());
        }
    }

    /**
     * Tries to load the session cookie first and connects only if a session value was found. Each
     * successful call builds and connects a new SocketManager.
     */
    public static void initSocket() {
        if (!sessionLoaded) {
            loadSessionId();
        }
        if (sessionLoaded) {
            socketManager = new SocketManager(MainApplication.getInstance());

            socketManager.connect();
        }
    }

    /**
     * This is called when the overall application is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("onCreate!");

        // Must come before anything that calls getInstance, such as the database lookup just
        // below.
        instance = this;

        setConnected(false);

        // The filter answers false for every tag and level.
        Logger2.setFilter(new Logger2.LogFilter() {
            @Override
            protected boolean shouldLog(String tag, int level) {
                return false;
            }
        });

        AppInitializer.init(getApplicationContext());

        // May be null; the settings subscription is skipped in that case.
        database = AppDatabase.getInstance(MainApplication.getInstance());

        // Reads profile settings on the IO scheduler and delivers each emission on the main
        // thread, so getUserDao reflects the latest stored row once the first one arrives.
        if (database != null)
            database.userSettingDao().getProfileSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileSettings>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ProfileSettings settings) {
                            MainApplication.setUserDao(settings);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onComplete() {

                        }

                    });

        // Both clients are built eagerly here; their getters only rebuild them if they are still
        // null.
        apiClient = APIClient.getMainApi(MainApplication.getInstance().getApplicationContext());

        legacyApiClient = APIClient.getLegacyApi(MainApplication.getInstance().getApplicationContext());

        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);

        // setReplaceAll makes EmojiCompat render every emoji it recognises with the downloaded
        // font, not only those the system font lacks.
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                .setReplaceAll(true).registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        Logger2.info("EmojiCompat initialized");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Logger2.error(throwable, "EmojiCompat initialization failed");
                    }
                });

        EmojiCompat.init(config);

        try {
            // Starts MainService fresh when it is not ready; otherwise sends it a refresh action
            // so it reloads user data.
            if (!MainService.isReady()) {
                startService(new Intent(this, MainService.class));
            } else {
                startService(new Intent(this, MainService.class).setAction("com.quadaren.fridae.REFRESH_USER_DATA"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Mapbox.getInstance(this, getString(R.string.mat));

        // Handles two kinds of event: a full UserHTTP and a UserLoadedEvent carrying a refreshed
        // user. Both store the user, reload the session id and are reposted on the user event bus.
        getUserInfoSource().observe().subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object event) {
                if (event instanceof UserHTTP) {

                    Logger2.info("new AuxUserHTTP received!");

                    setUserHttp((UserHTTP) event);

                    loadSessionId();

                    getEventBus().post(event);

                    // Only the full-user path sets up the fingerprint library and the lifecycle
                    // observer, so the background and foreground callbacks start after the first
                    // UserHTTP arrives.
                    initReprint();

                    ProcessLifecycleOwner.get().getLifecycle().addObserver(MainApplication.getInstance());

                } else if (event instanceof UserEventBus.UserLoadedEvent) {

                    Logger2.info("UserHTTP Refresh received!");

                    setUserHttp(((UserEventBus.UserLoadedEvent) event).getUser());

                    loadSessionId();

                    getEventBus().post(event);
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

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Gets the default {@link Tracker} for this {@link MainApplication}.
     *
     * @return tracker
     */
    synchronized public Tracker getTracker() {
        // Builds the tracker once, under the method's lock, and turns on exception reporting,
        // advertising id collection and automatic activity tracking at that point.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * Calling this also builds the database on first use, through getDatabase.
     */
    public static boolean hasDatabase() {
        return (getDatabase() != null);
    }

    public static boolean isLockScreenStarted() {
        return lockScreenStarted;
    }

    /**
     * Always true, so the lock screen conditions rest on the other checks.
     */
    public static boolean isLockEnabled() {
        return true;
    }

    /**
     * False whenever LocationService is not running; otherwise it reports the service's pending
     * resolution flag.
     */
    public static boolean isLocationSharing() {
        if (!LocationService.isRunning()) return false;
        return LocationService.isResolutionPending();
    }

    /**
     * False whenever LocationService is not running; otherwise it reports whether the service's
     * location is active.
     */
    public static boolean isLocationTracking() {
        if (!LocationService.isRunning()) return false;
        return LocationService.isLocationActive();
    }

    public static boolean isNotificationFlagSet() {
        return notificationFlag;
    }

    public static boolean isAppLocked() {
        return appLocked;
    }

    public static boolean isForegroundHandled() {
        return foregroundHandled;
    }

    public static boolean isPremium2() {
        return (getUserProfile() != null && getUserProfile().isPremium());
    }

    /**
     * Does nothing before the application instance exists or once a session is loaded. It scans
     * the stored cookies for the login cookie and keeps only a non-empty value. Because the loop
     * does not stop at a match, the last non-empty match wins.
     */
    public static void loadSessionId() {
        if (MainApplication.getInstance() == null) return;
        if (sessionLoaded) return;
        PersistentCookieStore cookieStore = new PersistentCookieStore(MainApplication.getInstance());
        List<HttpCookie> cookies = cookieStore.getCookies();
        if (cookies != null && !cookies.isEmpty()) {

            for (HttpCookie cookie : cookies) {
                if (cookie != null) {
                    if ("fridae_login".equals(cookie.getName())) {
                        Logger2.info("loadSessionID: SESSION_ID found");
                        if (!AppUtils.isEmptyValue(cookie.getValue())) {
                            MainApplication.setSessionId(cookie.getValue());
                            // Set only alongside a non-empty value, so an empty cookie leaves the
                            // next call free to scan again.
                            sessionLoaded = true;
                        }
                    }
                }
            }
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void resumeEvents() {
        paused = false;
    }

    /**
     * Only clears LocationService flags, and only when the service is already running; it does not
     * start it.
     */
    public static void startLocationService() {
        if (!LocationService.isRunning()) return;
        LocationService.clearFlags();
    }

    public static void pauseEvents() {
        paused = true;
    }

    /**
     * Only clears the pending resolution flag of a running LocationService.
     */
    public static void stopLocationService() {
        if (!LocationService.isRunning()) return;
        LocationService.clearResolutionPending();
    }

    /**
     * Unlike startLockScreen, this also needs lockScreenStarted to be true already. It re-launches
     * the lock screen from the current activity, for example with locked, premium and online all
     * true and started true.
     */
    public static void checkAndStartLockScreen() {
        boolean locked = isAppLocked();
        boolean premium = isPremium2();
        // The online flag comes from the active profile settings: from MainService once it is
        // ready, otherwise the cached or default settings.
        boolean online = getActiveUserDao().isOnline();
        boolean started = isLockScreenStarted();

        Logger2.info("checkAndStartLockScreen: " + locked + " - " + premium + " - " + online + " - aps: " + started);

        // The current activity must exist and be neither finishing nor destroyed, because the
        // intent is started from it.
        if (locked && premium && online && started && isLockEnabled() && MainApplication.getCurrentActivity() != null && !getCurrentActivity().isFinishing() && !getCurrentActivity().isDestroyed()
        ) {
            Logger2.info("startLockScreen: Started!");
            setLockScreenStarted(true);
            Intent i = new Intent(getCurrentActivity(), LockActivity.class);
            // SINGLE_TOP reuses a LockActivity already on top, and REORDER_TO_FRONT brings an
            // existing one forward instead of stacking another.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("ACTION", 1);
            getCurrentActivity().startActivity(i);

        }
    }

    /**
     * Builds the intent from the application context but starts it from the current activity. It
     * marks the lock screen as started before launching.
     */
    public static void startLockScreen() {

        boolean locked = isAppLocked();
        boolean premium = isPremium2();
        boolean online = getActiveUserDao().isOnline();

        Logger2.info("startLockScreen: " + locked + " - " + premium + " - " + online);

        if (locked && premium && online && isLockEnabled() && MainApplication.getCurrentActivity() != null && !getCurrentActivity().isFinishing() && !getCurrentActivity().isDestroyed()
        ) {
            Logger2.info("startLockScreen: Started!");
            setLockScreenStarted(true);
            Intent i = new Intent(getInstance(), LockActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("ACTION", 1);
            getCurrentActivity().startActivity(i);
        }
    }

    public static void setLockScreenStarted(boolean value) {
        lockScreenStarted = value;
    }

    /**
     * Resets the session flag so the next loadSessionId reads cookies again, then disconnects the
     * SocketManager singleton.
     */
    public static void logout() {
        sessionLoaded = false;
        SocketManager.getInstance().disconnect();
    }

    public static void setActivityFlag(boolean value) {
        activityFlag = value;
    }

    /**
     * Called after a chat row opened a ProfileActivity; nothing needs to follow.
     */
    public static void onProfileOpened() {
    }

    /**
     * Built from the base context if onCreate has not already created it.
     */
    public static ApiClientInterface getApiClient() {
        if (apiClient == null) {
            apiClient = APIClient.getMainApi(MainApplication.getInstance().getBaseContext());
        }
        return apiClient;
    }

    private static void setUserHttp(UserHTTP userHttp) {
        MainApplication.userHttp = userHttp;
    }

    /**
     * The context is used only when no client exists yet; later calls return the existing client
     * and ignore the argument.
     */
    public static ApiClientInterface getApiClientForContext(Context context) {
        if (apiClient == null) {
            apiClient = APIClient.getMainApi(context);
        }
        return apiClient;
    }

    /**
     * A reply from the login screen goes to MainService as a login result, as its own log-in does.
     */
    public static void onUserHttpUpdated(UserHTTP user) {
        // Does nothing when the service is not ready.
        if (MainService.isReady()) {
            MainService.getInstance().onLoginResult(user.getStatusCode(), user, true);
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        MainApplication.userInfo = userInfo;
    }

    public static ApiClientInterface getLegacyApiClient() {
        if (legacyApiClient == null) {
            legacyApiClient = APIClient.getLegacyApi(MainApplication.getInstance().getBaseContext());
        }
        return legacyApiClient;
    }

    public static void setNotificationFlag(boolean notificationFlag) {
        MainApplication.notificationFlag = notificationFlag;
    }

    public static AppDatabase getDatabase() {
        if (database == null) {
            database = AppDatabase.getInstance(MainApplication.getInstance());
        }
        return database;
    }

    public static void setUserDao(ProfileSettings userDao) {
        MainApplication.userDao = userDao;
    }

    public static ProfileSettings getUserDao() {
        // Returns a fresh default setting while no row has been loaded, so callers never get null
        // from here.
        return (userDao == null) ? AppDatabase.createDefaultUserSetting() : userDao;
    }

    public static void setAppLocked(boolean locked) {
        appLocked = locked;
    }

    /**
     * Returns an empty profile only if the cached user was set to null; otherwise it returns the
     * cached user's own profile.
     */
    public static UserOwnProfile getOwnProfileOrDefault() {
        if (userHttp == null) return new UserOwnProfile();
        return userHttp.getOwnProfile();
    }

    public static void setForegroundHandled(boolean foregroundHandled) {
        MainApplication.foregroundHandled = foregroundHandled;
    }

    public static Setting getSettingOrDefault() {
        if (userHttp == null) return new Setting();
        return userHttp.getSetting();
    }

    public static void setConnected(boolean connected) {
        MainApplication.connected = connected;
    }

    public static UserHTTP getCachedUserHttp() {
        return userHttp;
    }

    // Does nothing.
    public static void cacheUserHttp(UserHTTP http) {
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setSessionId(String sessionId) {
        MainApplication.sessionId = sessionId;
    }

    /**
     * Ignores null, stores the user, then passes it to the current notification handler.
     */
    public static void updateUserHttp(UserHTTP user) {
        if (user == null) return;
        setUserHttp(user);

        getNotificationHandler().handle(user);
    }


    private static boolean foregroundHandled = false;

    private static boolean connected = false;

    // User profile
    public static UserOwnProfile getUserProfile() {
        // Reads the profile from MainService once it is ready, otherwise from the cached user or
        // an empty profile.
        if (!MainService.isReady()) {
            return getOwnProfileOrDefault();
        }
        return MainService.getOwnProfile();
    }

    public static ProfileSettings getActiveUserDao() {
        // Reads from MainService once ready, otherwise from getUserDao, which supplies a default
        // when nothing is loaded.
        if (!MainService.isReady()) {
            return getUserDao();
        }
        return MainService.getLocalSetting();
    }

    public static void setCurrentUserId(String currentUserId) {
        MainApplication.currentUserId = currentUserId;
    }

    // The last known location, or an empty one while the service is not ready
    public static Location getLocation() {
        if (!MainService.isReady()) {
            return new Location("");
        }
        return MainService.getLastLocation();
    }

    public static void setCurrentActivity(Activity currentActivity) {
        MainApplication.currentActivity = currentActivity;
    }

    /**
     * "p" gives the shared-picture text with the user name, and "l" gives the shared-location
     * text. "t" and any other type keep the message unchanged. type must not be null, since a
     * String switch throws NullPointerException on null.
     */
    private String buildMessageText(String type, String userName, String message) {
        String text = message;
        switch (type) {
            case "p":
                text = getInstance().getApplicationContext().getString(R.string.user_shared_pic, userName);
                break;
            case "l":
                text = getInstance().getApplicationContext().getString(R.string.user_shared_loc, userName);
                break;
            case "t":
                text = message;
                break;
        }
        return text;
    }

    /**
     * Premium users never see ads, and their calls leave the counter untouched. For others, calls
     * with the counter at 0, 1, 2 and 3 return true, false, false and false, resetting to 0 on the
     * fourth, so one call in four returns true.
     */
    public static boolean shouldShowAd() {
        if (isPremium2()) return false;
        if (adCounter == 0) {
            adCounter++;
            return true;
        } else if (adCounter > 2) {
            adCounter = 0;
        } else {
            adCounter++;
        }
        return false;
    }

    /**
     * Posts the event to chat listeners, records it as a push message, then marks status as
     * active.
     */
    @Override
    public void onMessage(AnalyticsEvent event) {
        getChatEventBus().post(event);

        storeAndNotify(event);

        getStatusEventBus().post(new RetryEventBus.ActiveEvent(true));

        Logger2.info("onNewMessage: %s", event.getData());
    }

    @Override
    public void onTyping(String eventData) {
        // Posts the sender with a false flag on the chat bus.
        getChatEventBus().post(new StateEventBus.NamedFlagEvent(eventData, false));
        Logger2.info("onTyping.from: %s", eventData);
    }

    @Override
    public void onHeart(String heart, String from, boolean status) {
        getChatEventBus().post(new StateEventBus.TextFlagEvent(heart, from, status));
        Logger2.info("onHeartReceived.from: " + heart + " - " + from);
    }

    @Override
    public void onDie(boolean die) {
        // A true value finishes the current activity if it is not already finishing, then posts a
        // logout event; false is ignored.
        if (die) {
            if (MainApplication.getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                MainApplication.getCurrentActivity().finish();
            }
            MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
        }
    }

    @Override
    public void onMessageSent(AnalyticsEvent event) {
        getChatEventBus().post(event);
        Logger2.info("onMessageSent: %s", event.getData());
    }

    @Override
    public void onSeen(String eventData) {
        getChatEventBus().post(new StateEventBus.TextEvent(eventData));
        Logger2.info("onMessageSeen.from: %s", eventData);
    }

    @Override
    public void onUnreadCount(UnreadCount event) {
        // Null counts are dropped rather than posted.
        if (event != null) {
            MainApplication.getEventBus().post(event);
        }
    }

    /**
     * Adds the event to its sender's list in the notification map and hands the map back to
     * MainService. It then notifies through NotificationHelper with the whole map when the service
     * is not ready, or through the notification handler with just this message.
     */
    public void storeAndNotify(AnalyticsEvent event) {
        HashMap<String, ArrayList> messages = MainApplication.getPushMessageMap();

        ArrayList<PushMessage> userMessages = new ArrayList<>();


        // An existing list is reused only when it is non-empty; otherwise a new list starts, so
        // with no prior entry the map gets a one-element list.
        if (messages.get(event.getUserId()) != null && !messages.get(event.getUserId()).isEmpty()) {
            userMessages = messages.get(event.getUserId());
        }

        PushMessage message = new PushMessage();
        message.setUserId(event.getUserId());
        message.setUserName(event.getUserName());
        message.setType(PushMessage.PushType.MESSAGE.toString());
        message.setMessage(buildMessageText(event.getType(), event.getUserName(), event.getData()));

        userMessages.add(message);

        messages.put(event.getUserId(), userMessages);

        // Called whether or not the service is ready. When it is not, the map came from
        // getPushMessageMap as a new empty map, so it holds only this sender's entry.
        MainService.setUserNotifications(messages);

        if (!MainService.isReady()) {
            NotificationHelper.sendNotifications(getApplicationContext(), messages, false, message);
        } else {
            getNotificationHandler().handle(message);
        }
    }

    /**
     * Runs when the process lifecycle stops, after the last activity stops. Clearing the handled
     * flag lets the next foreground event try the lock screen again.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBecameBackground() {

        Logger2.info("OnLifecycleEvent.onBecameBackground: ");

        setForegroundHandled(false);

        setActivityFlag(false);
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onBecameForeground() {
        Logger2.info("OnLifecycleEvent.onBecameForeground: ");

        // Only the first resume after going to the background tries the lock screen. Later resumes
        // see the flag set until ON_STOP clears it.
        if (!MainApplication.isForegroundHandled()) {
            setForegroundHandled(true);
            startLockScreen();
        }
    }

}
