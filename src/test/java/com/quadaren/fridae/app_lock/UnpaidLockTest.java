/*
 * Seeds the local database with a kept lock (passcode stored, lock enabled) before login. It then
 * logs in an unpaid seed account and checks that the passcode is loaded but no PIN pad is asked
 * for, and that opening settings turns the kept lock off.
 */
package com.quadaren.fridae.app_lock;

import android.widget.Switch;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.settings.SettingsActivity;
import com.quadaren.fridae.settings.SettingsScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ProfileSettings;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnpaidLockTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * A lock kept on the device (passcode stored, lock on) does not lock an unpaid user: no
     * passcode is asked when the app comes back to the front, and the settings screen turns the
     * kept lock off.
     */
    @Test
    public void aKeptLockDoesNotLockAnUnpaidUser() {
        ProfileSettings kept = AppDatabase.createDefaultUserSetting();
        kept.setPasscode("1234");
        kept.setLockEnabled(true);
        // blockingGet makes the io-thread insert finish before the login, so the app finds the
        // kept setting when it starts.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userSettingDao().insertLocalSetting(kept)
                .subscribeOn(Schedulers.io()).blockingGet();

        MainActivity main = TestApp.loginAs("eric", "eric123");
        TestApp.waitFor("the kept lock", () -> "1234".equals(MainApplication.getActiveUserDao().getPasscode()));
        assertTrue(MainApplication.getActiveUserDao().isOnline());
        SettingsScreens.backgroundAndBack();
        // One pass of services and looper idling queues any lock start the return would trigger
        // before the check below.
        TestApp.waitFor("the return", () -> true);
        SettingsScreens.assertNotStarted(LockActivity.class);

        SettingsActivity settings = SettingsScreens.fromDrawer(main);
        assertFalse(((Switch) settings.findViewById(R.id.swtLockAppEnabled)).isChecked());
        // Opening settings for an unpaid account leaves the switch off and turns isOnline false.
        assertFalse(MainApplication.getActiveUserDao().isOnline());
    }
}
