/*
 * Sends a gallery picture and a shared location from alex to bella and checks that both arrive on
 * bella's socket. A second test checks that a picture alex sends from a second connection, while
 * one sent here is pending, does not stop bella's reply from showing. pickPicture writes a small
 * JPEG and gives Gallery its path. It then registers Gallery under the "media" authority and
 * answers the chat's pick intent with an address under that authority.
 */
package com.quadaren.fridae.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.Gallery;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatPictureLocationTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A picture picked in the gallery; returns its file. */
    private static File pickPicture(ChatActivity chat) throws Exception {
        File picture = new File(chat.getCacheDir(), "beach.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Gallery.path is assigned before the provider is created and before the pick result
        // arrives, so the returned address can be resolved.
        Gallery.path = picture.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        chat.findViewById(R.id.btnGetPicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The returned address names the "media" authority that Gallery was registered under a few
        // lines above.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return picture;
    }

    @Test
    public void aPictureAndALocationReachTheOtherUser() throws Exception {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        // alex's id is read from the logged-in profile, to compare with the sender id bella
        // receives.
        String alex = MainApplication.getUserProfile().getId();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        try {
            // a picture picked in the gallery
            pickPicture(chat);
            TestApp.waitFor("the picture at bella", () -> bella.first("message") != null);
            JSONObject received = bella.first("message");
            assertEquals("p", received.getString("t"));
            // The picture message names its sender in the id field.
            assertEquals(alex, received.getString("id"));

            // the place where alex is
            chat.findViewById(R.id.btnShareLocation).performClick();
            // A GPS fix stamped with the current time is simulated after the tap, so the app gets
            // a fresh location.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(1.3048);
            here.setLongitude(103.8318);
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            // Before sending, the app asks in a dialog titled with the share location label; its
            // positive button confirms.
            assertEquals(chat.getString(R.string.btn_share_location), ChatScreens.dialogTitle());
            ((androidx.appcompat.app.AlertDialog) TestApp.latestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // A last index of "message" past the first one means a second message reached bella
            // after the picture.
            TestApp.waitFor("the location at bella", () -> bella.events.lastIndexOf("message") > bella.events.indexOf("message"));
            // data and events grow together, one entry per event, so the same index finds that
            // message's payload.
            JSONObject place = bella.data.get(bella.events.lastIndexOf("message"));
            assertEquals("l", place.getString("t"));
            // The lt field holds the latitude, compared within 1e-6.
            assertEquals(1.3048, place.getJSONObject("data").getDouble("lt"), 1e-6);
            androidx.recyclerview.widget.RecyclerView rows = chat.findViewById(R.id.rv_chat);
            // 5 rows are expected: the 3 history messages plus the picture and the location.
            TestApp.waitFor("both rows in the chat", () -> rows.getAdapter().getItemCount() == 5);
        } finally {
            bella.disconnect();
        }
    }

    /** A picture alex sends from another device while one sent here is pending leaves the chat going. */
    @Test
    public void aPictureFromAlexsOtherDeviceKeepsTheChatGoing() throws Exception {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        androidx.recyclerview.widget.RecyclerView rows = chat.findViewById(R.id.rv_chat);
        // The history is counted on the adapter; at least 3 items must be present.
        TestApp.waitFor("the history", () -> rows.getAdapter().getItemCount() >= 3);
        String alex = MainApplication.getUserProfile().getId();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        // A second socket signed in as alex plays alex's other device.
        ChatScreens.OtherUser otherDevice = new ChatScreens.OtherUser("alex");
        try {
            File picture = pickPicture(chat);
            TestApp.waitFor("the picture at bella", () -> bella.first("message") != null);

            // The image goes to the id that bella's socket announced in her userid event. It
            // carries the same picture as base64, with umid "7".
            otherDevice.emit("image", "uid", bella.first("userid").getString("id"),
                    "file", Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())), "umid", "7");
            // A second message at bella is the picture from the other device.
            TestApp.waitFor("the other device's picture at bella", () -> bella.events.lastIndexOf("message") > bella.events.indexOf("message"));
            // bella's reply showing proves the chat still takes in messages after both pictures.
            bella.emit("message", "uid", alex, "data2", "Nice beach!");
            TestApp.waitFor("bella's answer", () -> ChatScreens.texts(chat).contains("Nice beach!"));
        } finally {
            // Both sockets are closed whatever happens, the other device first.
            otherDevice.disconnect();
            bella.disconnect();
        }
    }
}
