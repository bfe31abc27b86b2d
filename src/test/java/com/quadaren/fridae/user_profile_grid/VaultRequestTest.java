/*
 * Taps the vault request on another user's profile and confirms it. It then checks through the
 * server, as the profile's owner, that the request arrived.
 */
package com.quadaren.fridae.user_profile_grid;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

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
public class VaultRequestTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The vault placeholder asks for a key once confirmed; alex then finds bella among his vault requests. */
    @Test
    public void aConfirmedVaultRequestReachesTheOwner() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");

        // Page 3 of the photo pager is the vault placeholder.
        ProfileScreens.page(ProfileScreens.photoPager(profile), 3).findViewById(R.id.btnVaultRequest).performClick();
        assertEquals(profile.getString(R.string.send_vault_request, "alex"), ProfileScreens.latestDialogMessage());
        // Kept in a variable so its state can still be checked once the request is done.
        AlertDialog confirm = (AlertDialog) TestApp.latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each poll posts to the server as the owner and looks for the requester's name in quotes
        // in the raw answer.
        TestApp.waitFor("the stored request",
                () -> TestApp.postAs("alex", "alex123", "access/vault/requests").contains("\"bella\""));
        // Pressing the positive button also closed the confirmation.
        assertTrue(!confirm.isShowing());
    }
}
