package com.quadaren.fridae.settings;

import android.widget.Spinner;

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
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GpsSettingsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * The GPS switches and interval land in ProfileSettings where the location service reads them
     * (high accuracy, background location, interval in minutes; the spinner position kept beside
     * it), and are stored.
     */
    @Test
    public void gpsChoicesReachWhatTheLocationServiceReads() {
        // The settings screen is opened as bella.
        SettingsActivity settings = SettingsScreens.open("bella");
        // The starting state is checked so the click below is known to turn high accuracy on, not
        // off.
        assertFalse(MainApplication.getActiveUserDao().isHighAccuracy());

        settings.findViewById(R.id.swtLocationAccuracy).performClick();
        settings.findViewById(R.id.swtLocationService).performClick();
        ((Spinner) settings.findViewById(R.id.mspGPSInterval)).setSelection(2);
        // Spinner selection changes arrive asynchronously, so the interval is polled; position 2
        // gives 30.
        TestApp.waitFor("the interval", () -> MainApplication.getActiveUserDao().getGpsInterval() == 30);

        ProfileSettings local = MainApplication.getActiveUserDao();
        assertTrue(local.isHighAccuracy());
        assertTrue(local.isBackgroundLocationEnabled());
        // maxAge holds the spinner position, 2, not the 30-minute interval.
        assertEquals(2, local.getMaxAge());
        TestApp.waitFor("the stored settings", () -> {
            // Reads the stored row fresh on each poll, off the calling thread, until the write
            // shows up.
            ProfileSettings stored = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userSettingDao()
                    .getProfileSettings().subscribeOn(Schedulers.io()).blockingFirst();
            return stored.isHighAccuracy() && stored.isBackgroundLocationEnabled() && stored.getGpsInterval() == 30;
        });

    }
}
