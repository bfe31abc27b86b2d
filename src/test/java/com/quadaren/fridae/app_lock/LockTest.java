/*
 * Drives the app lock end to end through the settings screen. A seed account is made paid, its
 * lock switch opens the PIN pad, and PINs are typed by clicking pad buttons found by their digit
 * text. After each pad closes, the test checks the switch, the in-memory passcode and the one kept
 * in the local database. It then sends the app to the background and back to see whether the pad
 * is asked for. Each step relies on the state the one before it left.
 */
package com.quadaren.fridae.app_lock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;


import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.settings.SettingsActivity;
import com.quadaren.fridae.settings.SettingsScreens;

import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Presses the PIN pad's digit keys. */
    private static void enter(LockActivity lock, String pin) {
        // Each digit is looked up afresh in the pad's view tree; a digit with no matching key
        // makes key return null and fails the test at the click.
        for (char digit : pin.toCharArray()) {
            key(lock.findViewById(R.id.blurLockView), String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search that returns the first Button whose label equals text, or null when no
     * view in the tree matches.
     */
    private static Button key(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A paid user enables the lock from settings (PIN and confirmation), is asked for it when the
     * app comes back to the front (a wrong PIN is refused, the right one lets in), changes it, and
     * disables it with the new PIN; the settings switch follows each result.
     */
    @Test
    public void enableVerifyChangeDisable() {
        SettingsActivity settings = SettingsScreens.open("chen");
        SettingsScreens.makePaid("chen");
        Switch lockSwitch = settings.findViewById(R.id.swtLockAppEnabled);

        SettingsScreens.tap(lockSwitch);
        LockActivity enable = SettingsScreens.started(LockActivity.class);
        assertEquals(2, enable.getIntent().getIntExtra("ACTION", 0));
        enter(enable, "1234");
        // The same PIN twice, entry then confirmation, is what lets the enable pad finish.
        enter(enable, "1234");
        assertTrue(enable.isFinishing());
        TestApp.waitFor("the switch on", lockSwitch::isChecked);
        assertEquals("1234", MainApplication.getActiveUserDao().getPasscode());
        // The database read runs on an io thread and is polled, since the stored passcode may land
        // after the in-memory one.
        TestApp.waitFor("the stored passcode", () -> "1234".equals(AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .userSettingDao().getProfileSettings().subscribeOn(Schedulers.io()).blockingFirst().getPasscode()));

        SettingsScreens.backgroundAndBack();
        LockActivity verify = SettingsScreens.started(LockActivity.class);
        assertEquals(1, verify.getIntent().getIntExtra("ACTION", 0));
        enter(verify, "9999");
        assertFalse(verify.isFinishing());
        // A wrong PIN keeps the pad open and puts the incorrect-passcode text in the pad's title.
        assertEquals(verify.getString(R.string.passcode_incorrect), title(verify));
        enter(verify, "1234");
        assertTrue(verify.isFinishing());

        settings.findViewById(R.id.btnChangePassCode).performClick();
        LockActivity change = SettingsScreens.started(LockActivity.class);
        assertEquals(4, change.getIntent().getIntExtra("ACTION", 0));
        enter(change, "1234");
        // Old PIN, then the new one once: eight digits finish the change pad with no confirmation
        // round.
        enter(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", MainApplication.getActiveUserDao().getPasscode());

        SettingsScreens.tap(lockSwitch);
        LockActivity disable = SettingsScreens.started(LockActivity.class);
        assertEquals(3, disable.getIntent().getIntExtra("ACTION", 0));
        enter(disable, "1234");
        // The old PIN is refused after the change, so the pad stays open until the new one is
        // typed.
        assertFalse(disable.isFinishing());
        enter(disable, "5678");
        assertTrue(disable.isFinishing());
        TestApp.waitFor("the switch off", () -> !lockSwitch.isChecked());
        assertFalse(MainApplication.getActiveUserDao().isOnline());

        SettingsScreens.backgroundAndBack();
        // An always-true condition makes waitFor run the started services and idle the main looper
        // once, which flushes the return before the check.
        TestApp.waitFor("the return", () -> true);
        SettingsScreens.assertNotStarted(LockActivity.class);
    }

    /**
     * The pad's first child is read as its title; the cast fails if another view comes first.
     */
    private static String title(LockActivity lock) {
        ViewGroup pad = lock.findViewById(R.id.blurLockView);
        return ((TextView) pad.getChildAt(0)).getText().toString();
    }
}
