/*
 * Blocks a profile's user and checks the button icon and the app's blocked list. It then reopens
 * the profile and unblocks from the state the server returned.
 */
package com.quadaren.fridae.user_profile_grid;

import android.view.View;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileBlockTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * The block button marks alex blocked, and he is in the blocked list; opened again, the profile
     * starts marked from the server's answer, so the next tap unblocks him.
     */
    @Test
    public void blockingPutsTheUserInTheBlockedListAndAReopenedProfileUnblocks() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        View block = profile.findViewById(R.id.btnBlock);

        block.performClick();
        // The button's tag holds the state the screen keeps: "on" when blocked, "" when not.
        TestApp.waitFor("the blocked mark", () -> "on".equals(block.getTag()));
        assertEquals(R.drawable.ic_user_blocked_18dp, ProfileScreens.icon(block));
        // Read through the app's own API client; blockingFirst waits on the test thread for the
        // first answer.
        List<User> blocked = MainApplication.getApiClient().getBlockedList().blockingFirst().getUserList();
        assertEquals(1, blocked.size());
        assertEquals("alex", blocked.get(0).getUsername());

        // A fresh screen, so its "on" tag can only come from the server's answer, not from the
        // first screen.
        View again = ProfileScreens.open(main, "101", "alex").findViewById(R.id.btnBlock);
        assertEquals("on", again.getTag());
        again.performClick();
        TestApp.waitFor("the block lifted", () -> "".equals(again.getTag()));
        assertEquals(R.drawable.ic_block_user_18dp, ProfileScreens.icon(again));
        // The list must be empty again, not merely without this user.
        assertEquals(0, MainApplication.getApiClient().getBlockedList().blockingFirst().getUserList().size());
    }
}
