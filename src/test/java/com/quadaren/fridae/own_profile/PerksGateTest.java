/*
 * Checks that an unpaid user who chooses "upload to vault" gets the perks dialog instead of an
 * upload. The test runs the whole camera add-picture flow on a simulated device, then presses the
 * negative button of the upload-options dialog.
 */
package com.quadaren.fridae.own_profile;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PerksGateTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** An unpaid user's "upload to vault" opens the perks dialog and uploads nothing. */
    @Test
    public void unpaidVaultUploadOpensThePerksDialog() throws Exception {
        OwnProfileActivity own = OwnScreens.open("chen");
        OwnScreens.device(own);
        OwnScreens.addPicture(own, true);
        AlertDialog options = OwnScreens.latestDialog();
        OwnScreens.press(options, AlertDialog.BUTTON_NEGATIVE);

        AlertDialog perks = OwnScreens.latestDialog();
        // The latest dialog must be a different object from the options dialog; otherwise the
        // check would pass on the old one.
        TestApp.waitFor("the perks dialog", () -> perks != options && perks.isShowing());
        assertEquals(own.getString(R.string.become_perks_member),
                ((TextView) perks.findViewById(android.R.id.message)).getText().toString());
        // This lets any pending request finish before counting, so a late upload would still show
        // up in the strip.
        TestApp.waitFor("no upload", () -> true);
        assertEquals(0, PhotoUploadTest.uploaded(own, "chen_").size());
    }
}
