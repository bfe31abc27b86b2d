/*
 * Takes a photo with the chat's camera button and checks that it reaches bella as a picture
 * message. The test points external storage at a folder under the app's files and grants camera
 * and storage permissions. It then catches the capture intent and writes a small JPEG where the
 * intent's output address points. Finally it returns a success result, so that the app sends that
 * file.
 */
package com.quadaren.fridae.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatCameraTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The camera writes its picture to the app's FileProvider address; the app sends that file. */
    @Test
    public void aPhotoTakenWithTheCameraReachesTheOtherUser() throws Exception {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        // a device's storage: the public Pictures folder lies in the external storage
        java.nio.file.Path storage = java.nio.file.Files.createDirectories(chat.getFilesDir().toPath().resolve("sdcard"));
        // The storage root and the public folders resolve to the same folder, and the state is
        // mounted, so the app can place its output file there.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // bella connects before the photo is sent, so her socket records the message event. The
        // finally block disconnects her even when an assertion fails.
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        try {
            chat.findViewById(R.id.btnTakePicture).performClick();
            // The click starts the camera for a result; Robolectric records that start, so its
            // intent can be checked and answered.
            ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The output address is a FileProvider path starting with /external_files/. Stripping
            // that prefix gives the file's place under storage, e.g. /external_files/a.jpg becomes
            // storage/a.jpg.
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the camera writes the file behind the FileProvider address (external-path "." = the storage)
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                    storage.resolve(output.getPath().substring("/external_files/".length())).toFile());
            // The result carries no data intent, so the app has to find the photo at the output
            // address it chose itself.
            shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
            TestApp.waitFor("the photo at bella", () -> bella.first("message") != null);
            // The message's t field must be "p", as for the gallery picture in
            // ChatPictureLocationTest.
            assertEquals("p", bella.first("message").getString("t"));
        } finally {
            bella.disconnect();
        }
    }
}
