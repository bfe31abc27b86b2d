/*
 * Sends a heart from a profile screen and checks the button and the receiver's hearts list on the
 * server. It then checks that a second tap is refused with a dialog.
 */
package com.quadaren.fridae.user_profile_grid;

import android.view.View;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileHeartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Bella's heart reaches alex's hearts list; a second tap only says it was sent already. */
    @Test
    public void aSentHeartShowsInTheOtherUsersHearts() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        View heart = profile.findViewById(R.id.btnHeart);

        heart.performClick();
        // Waited on through the tag before the icon is read.
        TestApp.waitFor("the sent heart", () -> "on".equals(heart.getTag()));
        assertEquals(R.drawable.ic_heart_sent, ProfileScreens.icon(heart));
        // Asks the server, as the receiver, for hearts from offset 0, and looks for the sender's
        // name in quotes in the raw answer.
        assertTrue(TestApp.postAs("alex", "alex123", "hearts", "start", "0").contains("\"bella\""));

        heart.performClick();
        // Checked without waiting, so the refusal has to be shown as soon as the second tap is
        // made.
        assertEquals(profile.getString(R.string.cant_send_more_hearts_body), ProfileScreens.latestDialogMessage());
    }
}
