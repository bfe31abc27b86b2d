package com.quadaren.fridae.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import location.NotificationEvents;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings-area tests' ways in: the settings screen from the main screen's drawer, the screen
 * the app asked Android to start, a paid account as the app learns of it, and the perks dialog.
 */
public final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Logs user in and opens the settings screen from the drawer. */
    public static SettingsActivity open(String user) {
        return fromDrawer(TestApp.loginAs(user, user + "123"));
    }

    public static SettingsActivity fromDrawer(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return started(SettingsActivity.class);
    }

    /** Starts the next screen of type that the app asked Android for (others asked for are passed over). */
    public static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, TestApp.waitForStart(type)).setup().get();
    }

    /** The app asked Android for no screen of type (since the last look). */
    public static void assertNotStarted(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()));
        }
    }

    /**
     * Test-only paid account (TestApp.makePaid), which the app learns as on a device: the answer
     * to its next location report says perks, and it re-reads its profile.
     */
    public static void makePaid(String user) {
        TestApp.makePaid(user);
        Location here = new Location("gps");
        here.setLatitude(1.3138);
        here.setLongitude(103.8159);
        MainApplication.getNotificationHandler().dispatch(new NotificationEvents.LocationEvent(here, true, true));
        TestApp.waitFor("the paid profile", MainApplication::isPremium2);
    }

    /** The app goes to the background and comes back, as the process lifecycle reports it. */
    public static void backgroundAndBack() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /** A finger lifted on the view (what its touch listener sees), then the click that follows. */
    public static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        view.performClick();
    }

    /**
     * The perks dialog (AppUtils.showPerksDialog) is showing; returns the latest one (a location
     * prompt the main screen may show meanwhile is passed over).
     */
    public static Dialog perksDialog() {
        String perks = RuntimeEnvironment.getApplication().getString(R.string.become_perks_member_title);
        Dialog[] found = new Dialog[1];
        TestApp.waitFor("the perks dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (dialog.isShowing() && title != null && perks.equals(title.getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
