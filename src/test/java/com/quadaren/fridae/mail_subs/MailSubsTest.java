/*
 * Tests mail subscriptions edited from settings reaching the server. The test logs in, opens
 * settings from the navigation menu and follows the mailing button to MailSubsActivity with the
 * fromSettings flag. It toggles two checkboxes and picks a second newsletter language, then saves.
 * After the screen closes, it compares the server's stored subscriptions with an exact JSON
 * string.
 */
package com.quadaren.fridae.mail_subs;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;

import com.google.android.material.navigation.NavigationView;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.settings.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailSubsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void subscriptionsChosenFromTheSettingsReachTheServer() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Settings is started through the intent the menu produced, so it sees the same extras.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, TestApp.waitForStart(SettingsActivity.class)).setup().get();
        // The button is looked up only after the settings content exists.
        TestApp.waitFor("the settings", () -> settings.findViewById(R.id.btnUpdateMailingSettings) != null);
        settings.findViewById(R.id.btnUpdateMailingSettings).performClick();
        Intent open = TestApp.waitForStart(MailSubsActivity.class);
        assertTrue(open.getBooleanExtra("fromSettings", false));

        MailSubsActivity mail = Robolectric.buildActivity(MailSubsActivity.class, open).setup().get();
        // The save button becomes enabled once the stored subscriptions are loaded, so the toggles
        // below act on the loaded state.
        TestApp.waitFor("the stored subscriptions", () -> mail.findViewById(R.id.btn_mail_save).isEnabled());
        mail.findViewById(R.id.cb_subscribe_to).performClick();
        mail.findViewById(R.id.cb_accept_content).performClick();
        mail.findViewById(R.id.msp_news_lang).performClick();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the list item at index 1 in the language dialog, and the positive button confirms
        // it.
        shadowOf(languages).clickOnItem(1);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mail.findViewById(R.id.btn_mail_save).performClick();
        // Saving closes the screen, and the server value is read only after that.
        TestApp.waitFor("the screen to close after saving", mail::isFinishing);

        // The comparison is on the JSON string, so key order and every field must match, including
        // fields no tap changed.
        assertEquals("{\"email\":true,\"newsletters\":{\"adult\":true,\"language\":[\"es\"],\"updates\":true},\"terms\":false}",
                TestApp.serverValue("alex", "mailSubscriptions").toString());
    }
}
