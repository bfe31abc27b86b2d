/*
 * Logs in a seed account, opens the basic-info screen directly and takes its picture from the
 * camera. The test acts as the camera app: it reads the output uri from the capture intent, writes
 * a PNG through it, and returns RESULT_OK with no data. It then waits for the upload toast and for
 * the server profile to show a seed.
 */
package com.quadaren.fridae.basic_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picture row's other source: a photo taken with the camera, written where the screen asked. */
@RunWith(RobolectricTestRunner.class)
public class CameraPictureTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploaded() throws IOException {
        // A device whose shared storage is mounted, with its Pictures folder on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public Pictures directory is pointed at external storage so the screen can create
        // its photo file there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        TestApp.loginAs("eric", "eric123");
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PicturePicker.choose(info, PicturePicker.CAMERA);

        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo through the uri it was given.
        ParcelFileDescriptor target = info.getContentResolver().openFileDescriptor(output, "w");
        // The photo is written through the file descriptor the content resolver opened for
        // writing, as a camera app would write to the uri.
        try (OutputStream out = new FileOutputStream(target.getFileDescriptor())) {
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // No result data, as a camera that wrote to EXTRA_OUTPUT returns none; the screen has to
        // read the photo from the uri it created.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);

        // Either toast ends the wait, so a failed upload shows up at the assertion below instead
        // of as a timeout.
        TestApp.waitFor("the upload", () -> info.getString(R.string.picture_uploaded).equals(ShadowToast.getTextOfLatestToast())
                || info.getString(R.string.picture_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(info.getString(R.string.picture_uploaded), ShadowToast.getTextOfLatestToast());
        // Each poll fetches the profile again until its seed is non-empty.
        TestApp.waitFor("the photo on the server",
                () -> !MainApplication.getApiClient().getOwnProfile().blockingFirst().getOwnProfile().getSeed().isEmpty());
    }
}
