/*
 * Checks the settings screen against the test server. A setting changed on the server without the
 * app's knowledge must appear on the screen, and turning a switch on the screen must be written
 * back to the server and confirmed with a toast.
 */
package com.quadaren.fridae.settings;

import android.widget.Switch;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() {
        // Started once before any test in the class, so every test in it shares one server.
        TestApp.startServer();
    }

    /**
     * The drawer's settings screen shows what the stand-in holds (hide-birthday, changed there
     * after log-in) and a switch change reaches the stand-in (the age switch shows the age, so
     * turning it off hides it).
     */
    @Test
    public void showsTheStandInsSettingsAndSendsAChange() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        // Posts the change straight to the server as the same user, so the app's cached settings
        // are not updated by it.
        TestApp.postAs("bella", "bella123", "settings/change", "code", "0", "value", "1");
        SettingsActivity settings = SettingsScreens.fromDrawer(main);
        // Still false here, so the switch below can only become checked if the screen fetches
        // fresh values.
        assertFalse(MainApplication.getSetting().getHideDob());
        Switch hideBirthday = settings.findViewById(R.id.swtHideBirthday);
        TestApp.waitFor("the stand-in's settings", hideBirthday::isChecked);

        Switch showAge = settings.findViewById(R.id.swtHideAge);
        assertTrue(showAge.isChecked());
        showAge.performClick();
        // The server's own map is held and read again on each poll. String.valueOf turns a number,
        // or a missing entry, into text, so only a stored 1 matches.
        Map<?, ?> stored = (Map<?, ?>) TestApp.serverValue("bella", "settings");
        TestApp.waitFor("the change on the stand-in", () -> "1".equals(String.valueOf(stored.get("hideAge"))));
        // The toast is awaited separately, because it can come after the stored value changes.
        TestApp.waitFor("the result toast", () -> settings.getString(R.string.setting_updated).equals(ShadowToast.getTextOfLatestToast()));
    }
}
