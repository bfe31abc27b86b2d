/*
 * Taps the hidden-album request on a profile as a user who was never made paid. It checks that
 * only the perks offer appears and that the server records no request.
 */
package com.quadaren.fridae.user_profile_grid;


import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HiddenAlbumUnpaidTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** An unpaid user's tap on the hidden-album placeholder opens the perks offer and sends nothing. */
    @Test
    public void unpaidHiddenAlbumRequestOpensThePerksDialog() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");

        ProfileScreens.page(ProfileScreens.photoPager(profile), 2).findViewById(R.id.btnRequestHidden).performClick();
        // Read without waiting, because the offer is already up right after the click.
        assertEquals(profile.getString(R.string.become_perks_member), ProfileScreens.latestDialogMessage());
        // The condition holds at once, so this call only gives TestApp.waitFor its waiting turn.
        // Any request the tap did send can then land before the list is read.
        TestApp.waitFor("the stand-in's answers", () -> true);
        // An empty list on the server shows that nothing was sent for this user.
        assertTrue(((Collection<?>) TestApp.serverValue("bella", "hiddenRequested")).isEmpty());
    }
}
