/*
 * Checks that a paid user's vault upload stays in the vault. The app marks the photo as vault and
 * not main, the server stores its kind as "vault", and its cell shows the vault flag. The test
 * runs the gallery path of OwnScreens.addPicture, and the negative button chooses the vault.
 */
package com.quadaren.fridae.own_profile;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VaultUploadTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A paid user's "upload to vault" is kept as a vault photo: flagged, and not the main one. */
    @Test
    public void paidVaultUploadIsKeptInTheVault() throws Exception {
        // This must run before open, so dana is already paid on the server when she logs in.
        TestApp.makePaid("dana");
        OwnProfileActivity own = OwnScreens.open("dana");
        OwnScreens.device(own);
        OwnScreens.addPicture(own, false);
        OwnScreens.press(OwnScreens.latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        TestApp.waitFor("the vault photo in the strip", () -> PhotoUploadTest.uploaded(own, "dana_").size() == 1);
        Photo vault = PhotoUploadTest.uploaded(own, "dana_").get(0);
        assertTrue(vault.isVault());
        assertFalse(vault.getMain());
        assertEquals("vault", OwnScreens.serverPhoto(vault.getSeed(), "kind"));
        List<Photo> all = PhotoUploadTest.uploaded(own, null);
        // The cell position is the photo's index in the full list plus 1, because position 0 holds
        // the add cell.
        View cell = OwnScreens.photoCells(own).findViewHolderForAdapterPosition(all.indexOf(vault) + 1).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ivVaultFlag).getVisibility());
    }
}
