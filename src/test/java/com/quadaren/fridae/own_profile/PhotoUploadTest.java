/*
 * Tests public uploads from the camera and from the gallery, and holds uploaded, which other tests
 * use to read the strip's photos. Each upload runs OwnScreens.addPicture on a simulated device and
 * confirms the options dialog with its positive button, the public choice. The strip is then
 * polled until the new photo appears. New uploads are counted by the chen_ seed prefix.
 */
package com.quadaren.fridae.own_profile;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.own_profile.adapters.PhotoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * A camera shot and then a gallery pick, each uploaded as public: the stand-in keeps them and
     * the strip lists them after chen's three seed photos.
     */
    @Test
    public void cameraAndGalleryPicturesAreUploadedAndListed() throws Exception {
        OwnProfileActivity own = OwnScreens.open("chen");
        OwnScreens.device(own);
        // chen starts with three photos. The checks below count only seeds with the chen_ prefix.
        assertEquals(3, uploaded(own, null).size());

        OwnScreens.addPicture(own, true);
        OwnScreens.press(OwnScreens.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        TestApp.waitFor("the camera shot in the strip", () -> uploaded(own, "chen_").size() == 1);
        assertEquals(own.getString(R.string.picture_uploaded), ShadowToast.getTextOfLatestToast());
        // The loop keeps the last ProgressDialog shown. It must exist and be closed by now, so the
        // upload showed progress and then dismissed it.
        ProgressDialog progress = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            progress = shown instanceof ProgressDialog ? (ProgressDialog) shown : progress;
        }
        assertFalse("the upload progress came and went", progress == null || progress.isShowing());

        OwnScreens.addPicture(own, false);
        OwnScreens.press(OwnScreens.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        TestApp.waitFor("the gallery pick in the strip", () -> uploaded(own, "chen_").size() == 2);
        // Both uploads went through the public button, so none may be flagged as vault.
        for (Photo photo : uploaded(own, "chen_")) {
            assertFalse(photo.isVault());
        }
    }

    /** The photos in the strip whose seed starts with prefix (all with null). */
    static List<Photo> uploaded(OwnProfileActivity own, String prefix) {
        PhotoAdapter cells = (PhotoAdapter) OwnScreens.photoCells(own).getAdapter();
        List<Photo> photos = new ArrayList<>();
        // This walks every adapter position and skips null items, so the list holds only photos.
        for (int i = 0; i < cells.getItemCount(); i++) {
            Photo photo = (Photo) cells.getItem(i);
            // A null prefix matches every photo; otherwise the seed must start with the prefix.
            if (photo != null && (prefix == null || photo.getSeed().startsWith(prefix))) {
                photos.add(photo);
            }
        }
        return photos;
    }
}
