/*
 * Drives the push path end to end under Robolectric. After login the test waits until the push
 * token has reached the backend. It then broadcasts a heart push carrying the same extras a
 * provider delivery has, checks the notification's title and text, taps it, and checks that the
 * opened hearts screen gets the sender and clears the notification. The push and tap helpers are
 * public and static so other tests can reuse them, and the chat notification test does use tap.
 */
package com.quadaren.fridae.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.hearts.HeartsActivity;
import com.quadaren.fridae.model.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Runs once before any test in the class, so the server is up before login or any push.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A push as the push provider hands it to the app. */
    public static void push(String senderId, String senderName, String type, String body) {
        // Sends an ordinary broadcast with the action "pushy.me" and all four values as string
        // extras, so the app's receiver for that action sees a normal delivery; nothing here waits
        // for it to be handled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("pushy.me").putExtra("sender_id", senderId)
                .putExtra("sender_name", senderName).putExtra("type", type).putExtra("body", body));
    }

    /** Waits for the notification with that id and taps it: returns the screen it opens. */
    public static Intent tap(int id, Class<? extends android.app.Activity> screen) throws PendingIntent.CanceledException {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the helper polls until the shadow manager
        // has it; reading contentIntent earlier would hit a null. In both callers the id is the
        // sender's user id, 102.
        TestApp.waitFor("notification " + id, () -> shadowOf(notifications).getNotification(id) != null);
        // Sending the content intent is what a user's tap does; waitForStart then returns the
        // intent of the activity it started.
        shadowOf(notifications).getNotification(id).contentIntent.send();
        return TestApp.waitForStart(screen);
    }

    @Test
    public void theDeviceRegistersAndAHeartPushShowsANotificationThatOpensTheHearts() throws PendingIntent.CanceledException {
        TestApp.loginAs("alex", "alex123");
        // The device's push token goes to the backend once logged in.
        TestApp.waitFor("the push token on the backend", () -> TestApp.serverValue("alex", "pushToken") != null
                && MainApplication.isConnected());

        // Sender id 102 is also the notification id checked below.
        push("102", "bella", "HEART", "bella sent you a heart");

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        TestApp.waitFor("the notification", () -> shadowOf(notifications).getNotification(102) != null);
        Notification shown = shadowOf(notifications).getNotification(102);
        assertEquals("bella", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("bella sent you a heart", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent opened = tap(102, HeartsActivity.class);
        // The tapped intent carries the sender as a Parcelable UserInfo under "userInfo".
        assertEquals("102", opened.<UserInfo>getParcelableExtra("userInfo").getId());
        // Setting the activity up with that intent runs its lifecycle; the following wait shows
        // that opening the screen is what cancels notification 102.
        Robolectric.buildActivity(HeartsActivity.class, opened).setup();
        TestApp.waitFor("the notification to clear", () -> shadowOf(notifications).getNotification(102) == null);
    }
}
