/*
 * Checks that an upload refused by the server shows the failure toast and leaves the strip
 * unchanged. The server's sessions are cleared after the picture is picked but before the public
 * upload is confirmed, so the upload request is the one that finds no session.
 */
package com.quadaren.fridae.own_profile;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadFailureTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The session ran out on the server: the upload is refused, the app says so and lists nothing new. */
    @Test
    public void aRefusedUploadIsReportedAndNotListed() throws Exception {
        OwnProfileActivity own = OwnScreens.open("eric");
        OwnScreens.device(own);
        // The count is taken before the upload, so the final check compares with the starting
        // strip.
        int cells = OwnScreens.cellCount(own);
        OwnScreens.addPicture(own, false);
        ((java.util.Map<?, ?>) TestApp.serverValue(null, "sessions")).clear();
        OwnScreens.press(OwnScreens.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        // This waits for any toast to appear, then checks that it is the failure message.
        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(own.getString(R.string.picture_upload_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(cells, OwnScreens.cellCount(own));
    }
}
