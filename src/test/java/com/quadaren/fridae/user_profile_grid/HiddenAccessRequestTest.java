/*
 * Drives the hidden-photos request button on another user's profile for a paid user. It runs once
 * with that user's perks code cleared on the server and once with it set, and checks the offer
 * dialog, the button state and the server's record of requests.
 */
package com.quadaren.fridae.user_profile_grid;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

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
public class HiddenAccessRequestTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Used by both halves: it taps the button, checks that the confirmation names the profile's
     * owner, and presses the confirmation's positive button.
     */
    private static void confirmRequest(ProfileActivity profile, Button request) {
        request.performClick();
        assertEquals(profile.getString(R.string.send_hidden_request, "alex"), ProfileScreens.latestDialogMessage());
        ((AlertDialog) TestApp.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A paid user confirms the request. When the server answers "0600" (perks ended there) the
     * perks offer opens and the button stays; with perks the request is stored and the button waits.
     */
    @Test
    public void paidRequestIsSentOrRestrictedAsTheServerAnswers() {
        // Made paid before login, so the profile the app reads at login is already paid.
        TestApp.makePaid("bella");
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        // Page 2 of the photo pager holds the hidden-album placeholder with the request button.
        Button request = ProfileScreens.page(ProfileScreens.photoPager(profile), 2).findViewById(R.id.btnRequestHidden);

        // Only the server's record is cleared. The app still holds the paid state it read, so the
        // refusal has to come from the server's answer.
        ProfileScreens.serverPerks("102", "");
        confirmRequest(profile, request);
        TestApp.waitFor("the perks offer",
                () -> profile.getString(R.string.become_perks_member).equals(ProfileScreens.latestDialogMessage()));
        assertTrue(request.isEnabled());
        // Closed so that the next message check cannot see this offer again.
        TestApp.latestDialog().dismiss();

        // A non-empty code on the server; the app's copy is unchanged, as before.
        ProfileScreens.serverPerks("102", "TEST");
        confirmRequest(profile, request);
        TestApp.waitFor("the waiting request", () -> !request.isEnabled());
        assertEquals(profile.getString(R.string.av_waiting_access), request.getText().toString());
        // The server's list of requested profile ids for the requesting user must now include the
        // profile's owner.
        assertTrue(((Collection<?>) TestApp.serverValue("bella", "hiddenRequested")).contains("101"));
    }
}
