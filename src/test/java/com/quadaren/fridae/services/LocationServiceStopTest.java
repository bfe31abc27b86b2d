/*
 * Checks the stop action on the location service's foreground notification. Background location is
 * switched on through updateProfileSettings and then GPS is turned on; at that point notification
 * 52463 and a scheduled alarm both exist. Sending the notification's first action must stop the
 * service, turn tracking off, remove the notification and cancel the alarm.
 */
package com.quadaren.fridae.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.db.AppDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ProfileSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceStopTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theForegroundNotificationsStopStopsTheService() throws PendingIntent.CanceledException {
        TestApp.loginAs("alex", "alex123");
        // Location in the background switched on in the settings, which is when the service runs in the foreground.
        ProfileSettings settings = AppDatabase.createDefaultUserSetting();
        settings.setVerified(true);
        // The settings are posted before GPS is switched on, so the service starts with them
        // already in effect.
        MainApplication.getNotificationHandler().updateProfileSettings(settings);
        // Returns only once tracking is on, so the foreground notification is present when it is
        // read below.
        LocationServiceTest.switchGpsOn();

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification foreground = shadowOf(notifications).getNotification(52463);
        assertNotNull(foreground);
        // The alarm is checked both before and after stopping; this shows that stopping removes
        // it, rather than that it never existed.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        Notification.Action stop = foreground.actions[0];
        // Comparing with the string resource pins the stop action to actions[0].
        assertEquals(app.getString(R.string.action_stop), stop.title.toString());

        stop.actionIntent.send();
        // Sending the action does not stop the service at once, so the test polls isRunning before
        // checking the other effects.
        TestApp.waitFor("the service to stop", () -> !LocationService.isRunning());

        assertNull(TestApp.runningService(LocationService.class));
        assertFalse(MainApplication.isLocationTracking());
        assertNull(shadowOf(notifications).getNotification(52463));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
