package com.quadaren.fridae.own_profile;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadFailureTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The stand-in refuses an empty picture: the app says the upload failed and lists nothing new. */
    @Test
    public void aRefusedUploadIsReportedAndNotListed() throws Exception {
        OwnProfileActivity own = OwnScreens.open("eric");
        OwnScreens.device(own);
        int cells = OwnScreens.cellCount(own);
        OwnScreens.addPicture(own, false);
        new FileOutputStream(OwnScreens.MediaProvider.path).close();
        OwnScreens.press(OwnScreens.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        TestApp.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(own.getString(R.string.picture_upload_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(cells, OwnScreens.cellCount(own));
    }
}
