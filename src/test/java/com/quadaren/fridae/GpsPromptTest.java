/*
 * Logs alex in without any location set up, returns to the main screen and expects an AlertDialog
 * showing the GPS-disabled message, with MainActivity's gpsDialogShowing flag set. Pressing the
 * dialog's positive button must open the system location-source settings, close the dialog and
 * clear the flag.
 */
package com.quadaren.fridae;

import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsPromptTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void withoutLocationTheMainScreenAsksToSwitchTheGpsOn() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        TestApp.backToMain();

        // Only the latest dialog counts, and it must be both an AlertDialog and showing before the
        // test goes on.
        TestApp.waitFor("the GPS prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.gps_disabled_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(main.gpsDialogShowing);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears the activities queued during the log-in, so the next one taken is the one the
        // button starts.
        app.clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the location settings", () -> app.peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
        assertFalse(main.gpsDialogShowing);
    }
}
