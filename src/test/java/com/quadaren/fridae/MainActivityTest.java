/*
 * After a log-in as alex, clicks each toolbar button and two drawer entries and checks the class
 * of the activity each one starts. It then logs out through the event bus and waits for the login
 * screen. Each click is checked right away by taking the next started activity, so the assertions
 * need every click to start exactly one activity, in order.
 */
package com.quadaren.fridae;

import android.content.Intent;
import android.view.MenuItem;

import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.filter.FilterActivity;
import com.quadaren.fridae.grid.GridActivity;
import com.quadaren.fridae.hearts.HeartsActivity;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.settings.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserEventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void toolbarAndDrawerOpenTheirScreensAndLogOutReturnsToLogin() {
        MainActivity main = TestApp.loginAs("alex", "alex123");

        main.findViewById(R.id.imgBtnFilter).performClick();
        assertEquals(FilterActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.imgBtnHeart).performClick();
        assertEquals(HeartsActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.imgBtnMessages).performClick();
        assertEquals(ChatListActivity.class.getName(), next(main).getComponent().getClassName());

        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.navigationView);
        MenuItem tracks = drawer.getMenu().findItem(R.id.nav_tracks);
        // performIdentifierAction runs the item as a tap would, without the drawer having to be
        // opened.
        drawer.getMenu().performIdentifierAction(tracks.getItemId(), 0);
        Intent section = next(main);
        assertEquals(GridActivity.class.getName(), section.getComponent().getClassName());
        // The tracks entry opens the grid as section 4; the default 0 would mean the extra was
        // missing.
        assertEquals(4, section.getIntExtra("section", 0));
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());

        MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
        TestApp.waitForStart(LoginActivity.class);
        // The log-out must also leave the app lock flag off.
        assertEquals(false, MainApplication.isAppLocked());
    }
}
