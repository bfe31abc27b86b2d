/*
 * Taps the title area of the chat toolbar and checks that it starts the profile screen for the
 * other user.
 */
package com.quadaren.fridae.chat;

import android.content.Intent;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatProfileTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theHeaderOpensTheOtherUsersProfile() {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        chat.findViewById(R.id.rly_toolbar_title).performClick();
        // waitForStart returns the intent that started ProfileActivity; its userId extra must be
        // "102".
        Intent profile = TestApp.waitForStart(ProfileActivity.class);
        assertEquals("102", profile.getStringExtra("userId"));
    }
}
