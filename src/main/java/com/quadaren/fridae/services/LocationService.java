/*
 * Android service that keeps the device location current from two sources: Google Play fused
 * location updates and a fallback LocationTracker whose callbacks go to LocationHandler. Startup
 * builds the API client and request and connects; onConnected uses a cached location or starts the
 * tracker, then checks location settings, whose result either requests fused updates or asks
 * MainActivity to resolve them, setting resolutionPending. Every accepted location goes through
 * updateLocation, which stores it as lastLocation and dispatches a notification event. Static
 * flags are shared with the handler and tasks, and alarms restart the service.
 */
package com.quadaren.fridae.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.services.utils.KeepAliveHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import location.NotificationEvents;
import location.LocationTracker;

import java.util.concurrent.TimeUnit;

import app.common.AppUtils;
import app.common.StateEventBus;

import logging.Logger2;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult> {

    // Constants
    private static final String CHANNEL_ID = "fridae.foreground";
    private static final String CHANNEL_NAME = "Fridae Foreground Location";
    /**
     * Default fused interval of five minutes; buildLocationRequest overwrites both static
     * intervals from the user's setting unless that setting is -1.
     */
    public static long gpsIntervalMs = 5 * 60L * 1000L;
    public static long fastestIntervalMs = gpsIntervalMs / 2;

    // Static variables
    static boolean gpsAvailable = false;
    /**
     * True once the settings-resolution dialog has been launched; it suppresses the GPS prompt,
     * the retry and fallback tracking until cleared by clearResolutionPending, a failed connection
     * or a new service instance.
     */
    static boolean resolutionPending = false;
    /**
     * True once a fused or cached location has arrived; cleared whenever fused updates are
     * removed.
     */
    private static boolean locationReceived = false;
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning reflects whether a service object is
     * alive.
     */
    private static LocationService instance = null;

    // Member variables
    LocationTracker.LocationCallback gpsCallback;
    /**
     * Reference point for distance checks; replaced only by locations that pass through
     * updateLocation.
     */
    Location lastLocation;
    protected GoogleApiClient apiClient;
    protected LocationSettingsRequest settingsRequest;
    protected LocationRequest locationRequest;
    LocationTracker gpsManager;
    /**
     * These handlers carry the delayed prompt and retry tasks; stopTracking drops everything
     * queued on them.
     */
    Handler promptHandler = new Handler();
    Handler retryHandler = new Handler();
    private Context context;
    /**
     * User GPS interval in minutes, reloaded in onCreate and on each onStartCommand; -1 means the
     * interval is off, which adds a 100 m displacement filter and never marks posted locations for
     * saving.
     */
    private int intervalMinutes = AppUtils.MAX_RETRIES;
    private PendingIntent watchdogIntent;
    private boolean shareLocation = false;

    /**
     * Stops the tracker and its queued tasks first, removes fused updates only while the client is
     * connected, then stops the service, which leads to onDestroy.
     */
    private void shutdown() {
        stopTracking();

        if (apiClient != null && apiClient.isConnected()) {
            removeFusedUpdates();
        }
        this.stopSelf();
    }

    private void handleIntent(Intent intent) {
        // Any intent other than a GPS status change, including the null intent of a sticky
        // restart, resets lastLocation to a blank location so the next fix counts as a fresh
        // start.
        if (intent == null || !"com.quadaren.fridae.GPS_STATUS_CHANGED".equals(intent.getAction())) {
            lastLocation = new Location("");
        }
        // A share request is remembered until the next posted location, which clears it and posts
        // a reset event.
        if (intent != null && "com.quadaren.fridae.SHARE_LOCATION".equals(intent.getAction())) {
            shareLocation = true;
        }
        // Create google api client
        if (apiClient == null || locationRequest == null) {
            buildApiClient();
            apiClient.connect();
        }
        // A settings change rebuilds the request from the current interval and accuracy
        // preference.
        if (intent != null && "com.quadaren.fridae.UPDATE_GPS_SETTING".equals(intent.getAction())) {
            buildLocationRequest();
        }
        // A connected client checks settings at once; otherwise onConnected checks them after
        // connecting.
        if (apiClient.isConnected()) {
            this.checkSettings();
        } else {
            apiClient.connect();
        }
    }

    /**
     * Creates the fallback tracker and its callback; e.g. an interval of 15 minutes sets the
     * tracker's update interval to 900000 ms, while -1 leaves it unchanged.
     */
    private void initGpsManager(Context context) {
        gpsCallback = new LocationHandler(this, context);
        gpsManager = new LocationTracker();
        if (intervalMinutes != -1) {
            LocationTracker.setUpdateInterval(TimeUnit.MINUTES.toMillis(intervalMinutes));
        }
    }

    public static boolean isLocationActive() {
        // Active means either source has delivered: a fused or cached location, or a tracker that
        // started or found a location.
        return locationReceived || gpsAvailable;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static boolean isResolutionPending() {
        return resolutionPending;
    }

    /**
     * Clears both activity flags but leaves resolutionPending as it is.
     */
    public static void clearFlags() {
        locationReceived = false;
        gpsAvailable = false;
    }

    public static void clearResolutionPending() {
        resolutionPending = false;
    }

    //
    // Posts the new location
    private void postLocation(Location location, boolean saveData) {
        // With the interval off the event is never marked for saving; otherwise the caller's flag
        // passes through unchanged.
        if (intervalMinutes == -1) {
            //
            // Interval is off
            MainApplication.getNotificationHandler().dispatch(new NotificationEvents.LocationEvent(location, true, false));
        } else {
            MainApplication.getNotificationHandler().dispatch(new NotificationEvents.LocationEvent(location, true, saveData));
        }

        // Only the first location after a share request triggers the reset event.
        if (shareLocation) {
            shareLocation = false;
            MainApplication.getChatEventBus().post(new StateEventBus.ResetEvent());
        }
    }

    //
    // Ensures background service is recreated
    // so restart of app isn't necessary.
    // ( 1800000 = 30 minutes )
    private void scheduleWatchdog(Boolean start) {
        // Start and stop build an equal intent with request code 0, so cancel finds the alarm set
        // by start and FLAG_CANCEL_CURRENT replaces any earlier PendingIntent.
        Intent intent = new Intent(this, KeepAliveHandler.WatchdogReceiver.class)
                .setAction("com.quadaren.fridae.LOCATION_WATCHDOG");
        int iFlag;
        // FLAG_IMMUTABLE is only available from API 23, hence the version branch.
        if (Build.VERSION.SDK_INT >= 23) {
            iFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            watchdogIntent = PendingIntent.getBroadcast(this, 0, intent, iFlag);
        } else {
            iFlag = PendingIntent.FLAG_CANCEL_CURRENT;
            watchdogIntent = PendingIntent.getBroadcast(this, 0, intent, iFlag);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (start) {
            // First fires half an hour from now on the elapsed-time clock, waking the device, then
            // every half hour; setting it again with an equal intent replaces the earlier alarm.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +
                    AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HALF_HOUR, watchdogIntent);
        } else {
            alarmManager.cancel(watchdogIntent);
        }
    }

    public void startGpsUpdates() {
        // Builds the tracker lazily if missing; the result of startTracking becomes gpsAvailable,
        // so a failed start marks GPS unavailable.
        if (gpsManager == null || gpsCallback == null) {
            this.initGpsManager(context);
        }
        gpsAvailable = gpsManager.startTracking(context, gpsCallback);
    }

    protected void requestFusedUpdates() {
        try {
            // Fused updates need fine or coarse permission; if neither is granted, the activity,
            // when started, is asked to request it and no updates are requested.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (MainActivity.isStarted()) {
                    MainActivity.getInstance().checkLocationPermission();
                }
            } else {
                // This service is the listener, so fused results arrive in onLocationChanged.
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        apiClient,
                        locationRequest,
                        this);
            }
        } catch (Exception e) {
            // Any failure is only printed, leaving the service without fused updates.
            e.printStackTrace();
        }
    }

    public void stopTracking() {
        // Stops the tracker only if it reported available, cancels every pending prompt and retry
        // task, then marks GPS unavailable.
        if (gpsManager != null && gpsAvailable) {
            gpsManager.stopTracking();
        }
        if (promptHandler != null) {
            promptHandler.removeCallbacksAndMessages(null);
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        gpsAvailable = false;
    }

    protected void removeFusedUpdates() {
        // Clearing this first means isLocationActive afterwards depends only on gpsAvailable.
        locationReceived = false;
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Create the Google Api client, add connection callbacks
    // and request the LocationServices API
    protected synchronized void buildApiClient() {
        Logger2.info("Building GoogleApiClient");

        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Building the client also rebuilds the request and settings request, so all three reflect
        // the current preferences.
        this.buildLocationRequest();
    }

    // Create the LocationSettingsRequest object using locationRequest
    protected void buildSettingsRequest() {
        // The settings request is built from locationRequest, so one must exist first.
        if (locationRequest == null) {
            buildLocationRequest();
        }
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    protected void checkSettings() {
        if (settingsRequest == null) {
            this.buildSettingsRequest();
        }

        // The check runs asynchronously; its outcome is handled in onResult.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        result.setResultCallback(this);
    }

    public void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent notificationPendingIntent;
        //
        // Target API 23
        if (Build.VERSION.SDK_INT >= 23) {
            // so use PendingIntent.FLAG_IMMUTABLE
            int pIntentFlag = PendingIntent.FLAG_IMMUTABLE;
            // A later call with the same request code reuses the matching PendingIntent.
            notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, pIntentFlag);
        } else {
            notificationPendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Notification channels exist from Android O on, so the channel is created before the
        // notification refers to CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //
        // Intent that stops the service
        Intent stopIntent = new Intent(this, LocationService.class);
        // assign service stop action...
        stopIntent.setAction("STOP_LOCATION_SERVICE");
        // ...and set flags to match
        int pIntentFlag;
        PendingIntent stopPendingIntent;
        if (Build.VERSION.SDK_INT >= 23) {
            pIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, pIntentFlag);
        } else {
            pIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
            stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, pIntentFlag);
        }

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setOngoing(true)
                .setContentTitle(getText(R.string.foreground_notification_title))
                .setContentText(getText(R.string.foreground_notification_message))
                .setSmallIcon(R.drawable.ic_app_push_icon)
                .setContentIntent(notificationPendingIntent)
                .addAction(new NotificationCompat.Action(R.drawable.ic_close, getString(R.string.action_stop), stopPendingIntent))
                .build();

        // Fixed notification id, so a repeat call updates the same foreground notification.
        startForeground(52463, notification);
    }

    protected void buildLocationRequest() {
        // E.g. 10 minutes gives 600000 ms and a fastest interval of 300000 ms; with -1 the
        // previous static values stay, five and two and a half minutes by default.
        if (intervalMinutes != -1) {
            gpsIntervalMs = TimeUnit.MINUTES.toMillis(intervalMinutes);
            fastestIntervalMs = gpsIntervalMs / 2;
        }

        locationRequest = new LocationRequest();
        Logger2.debug("LocationRequest:GPS Interval 1: " + gpsIntervalMs + " Interval 2: " + fastestIntervalMs);
        locationRequest.setInterval(gpsIntervalMs);
        locationRequest.setFastestInterval(fastestIntervalMs);
        // With the interval off, updates are limited by a 100 m displacement instead of a user
        // interval.
        if (intervalMinutes == -1) {
            locationRequest.setSmallestDisplacement(100f);
        }
        // The accuracy preference is read on every rebuild, so a settings-change intent picks up a
        // new choice.
        if (MainApplication.getActiveUserDao().isHighAccuracy()) {
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }

        // Keeps the settings request in step with the new request.
        buildSettingsRequest();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger2.info("Connected to GoogleApiClient");
        // Only look for a cached location while no real location is known yet
        if (lastLocation == null || (lastLocation.getLatitude() == 0 && lastLocation.getLongitude() == 0)) {
            // Without any location permission the method returns early, so settings are not
            // checked until a later connection or start.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (MainActivity.isStarted()) {
                    MainActivity.getInstance().checkLocationPermission();
                }
                return;
            } else {
                // See if the API has cached an already known location
                Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                // If we couldn't find a cached location
                if (location == null) {
                    // Then go ahead and start the GPS location manager,
                    if (!resolutionPending) {
                        // Skipped while a settings dialog is pending.
                        startGpsUpdates();
                    }
                } else {
                    // Otherwise we found cached one right away, so go ahead and process it
                    Logger2.debug("onConnected.getLastLocation: %s", location.toString());
                    // A cached location is treated as significant and marked for saving, unless
                    // the interval is off.
                    updateLocation(location, true);
                    if (!locationReceived) {
                        locationReceived = true;
                    }
                }
            }
        }
        // Reached when a real location is already known or permission is granted, so fused updates
        // can start once settings pass.
        this.checkSettings();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger2.info("GoogleApiClient, Connection failed: ConnectionResult.getErrorCode() = %s", connectionResult.getErrorCode());
        // A failed connection cannot have a dialog pending, so the flag is cleared before tracker
        // fallback.
        resolutionPending = false;
        // Fall back to our own GPS tracking
        this.startGpsUpdates();
    }

    @Override
    public void onConnectionSuspended(int loss) {
        Logger2.info("GoogleApiClient, Connection suspended");
        if (apiClient != null) {
            // Reconnecting triggers onConnected again, which rechecks settings.
            apiClient.connect();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("onCreate");

        // allow for the GPS manager to easily get context
        context = getApplicationContext();
        // Static state outlives instances, so each new service clears the pending flag and
        // registers itself.
        resolutionPending = false;
        instance = this;
        // Update intervalMinutes to current value
        intervalMinutes = MainApplication.getActiveUserDao().getGpsInterval();
        // Init a blank location for starting comparison
        lastLocation = new Location("");

        // Builds both sources, starts connecting and arms the watchdog; the flow continues in
        // onConnected or onConnectionFailed.
        this.initGpsManager(context);
        this.buildApiClient();
        apiClient.connect();

        this.scheduleWatchdog(true);
    }

    @Override
    public void onDestroy() {
        Logger2.debug("onDestroy!");
        // Stop any running GPS operations
        this.shutdown();

        // shutdown only removes fused updates; the client itself is disconnected here.
        if (apiClient != null) {
            apiClient.disconnect();
        }

        resolutionPending = false;

        // Cancels the watchdog so its alarm stops firing for this service.
        this.scheduleWatchdog(false);
        instance = null;
        super.onDestroy();
    }

    //
    // Compares new location update with the last one:
    // a large change is stored and flagged,
    // a smaller change is stored unflagged
    @Override
    public void onLocationChanged(Location location) {
        // A fused fix stops the fallback tracker and its pending tasks, leaving fused updates as
        // the only source.
        stopTracking();
        if (!locationReceived) {
            locationReceived = true;
        }
        // E.g. a move of 120 m is stored and flagged, 70 m stored unflagged, 30 m ignored with
        // lastLocation unchanged, so small drifts add up until they reach 50 m from the last
        // stored point.
        float location_dif = lastLocation.distanceTo(location);
        Logger2.debug("GoogleApiClient.onLocationChanged: " + location.getLatitude() + ", " + location.getLongitude() + " location_dif: " + location_dif);
        if (location_dif >= 100) {
            //
            // Significantly different location
            Logger2.debug("GoogleApiClient.onLocationChanged: saving new location...");
            updateLocation(location, true);
        } else if (location_dif >= 50f) {
            //
            // Location different enough just save it
            updateLocation(location, false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Reloaded on each start, so a changed preference reaches the next request that is built.
        intervalMinutes = MainApplication.getActiveUserDao().getGpsInterval();
        Logger2.debug("onStartCommand: GPSInterval %s", intervalMinutes);

        // The stop action from the notification ends here, without rescheduling the watchdog.
        if (intent != null && "STOP_LOCATION_SERVICE".equals(intent.getAction())) {
            this.shutdown();
        } else {
            // Otherwise, we're starting up
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If the user has enabled background location updates,
                if (MainApplication.getActiveUserDao().isBackgroundLocationEnabled()) {
                    // From Android O on, the foreground notification is only started when
                    // background location is enabled.
                    startForegroundNotification();
                }
            }
            this.handleIntent(intent);
            // reschedule watchdog
            this.scheduleWatchdog(true);
        }
        // START_STICKY makes the system recreate the service after it is killed, passing a null
        // intent that handleIntent treats as a fresh start.
        return START_STICKY;
    }

    //
    // Schedules a restart of the service when its task is removed,
    // otherwise stops it
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // A restart is scheduled only when background location, premium and an active location
        // source all hold.
        if (MainApplication.getActiveUserDao().isBackgroundLocationEnabled() && MainApplication.isPremium2() && isLocationActive()) {
            //
            // Tracking enabled, service was removed
            //  so restart service
            Logger2.warn("onTaskRemoved: GPS In Background Enabled!");
            // Explicit intent to this class, request code 1, fired once 100 ms later on the
            // elapsed clock without waking the device.
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            restartServiceIntent.setPackage(getPackageName());

            PendingIntent restartServicePendingIntent;
            if (Build.VERSION.SDK_INT >= 23) {
                int iFlag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, iFlag);
            } else {
                restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, restartServicePendingIntent);
        } else {
            Logger2.warn("onTaskRemoved, stopping service");
            // Service removed, stop service so we don't continue to hit GPS
            this.shutdown();
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Other status codes fall through the switch with no action.
        switch (status.getStatusCode()) {
            //
            // All loc. settings
            // were satisfied.
            case LocationSettingsStatusCodes.SUCCESS:
                Logger2.info("All location settings are satisfied.");
                this.requestFusedUpdates();
                break;
            //
            // Location won't work.
            // Needs user to change
            // settings
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger2.info("Location settings are not satisfied. Show the user a dialog to " +
                        "upgrade location settings ");

                try {
                    if (MainActivity.isStarted()) {
                        // The flag is set before launching so prompts and fallback tracking stay
                        // suppressed; request code 18 is returned with the activity result.
                        resolutionPending = true;
                        status.startResolutionForResult(MainActivity.getInstance(), 18);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // No dialog is shown, so clear the flag and fall back to our own GPS tracking.
                    Logger2.info("PendingIntent unable to execute request.");
                    resolutionPending = false;
                    // Falls back to the tracker only if it is not already running.
                    if (!gpsAvailable) {
                        this.startGpsUpdates();
                    }
                }

                break;
            // Location settings are not satisfied. However, we have no way
            // to fix the settings so we won't show the dialog.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Logger2.info("Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }

    }

    // Stores a non-null location as the last one
    // and posts it
    public void updateLocation(Location location, boolean store) {
        // A null location is ignored, leaving lastLocation and listeners untouched.
        if (location != null) {
            lastLocation = location;
            postLocation(location, store);
        }
    }
}
