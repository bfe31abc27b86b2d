/*
 * Has bella request vault access from alex through the server, then has alex grant it with the
 * chat's vault button. It checks that the grant reaches the server.
 */
package com.quadaren.fridae.chat;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatVaultTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theVaultButtonGrantsTheOtherUsersRequest() {
        // bella posts her vault request naming "101" before alex opens the chat.
        TestApp.postAs("bella", "bella123", "access/vault", "id", "101");
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        chat.findViewById(R.id.btnSendVault).performClick();
        // A dialog titled with the vault access title asks first; its positive button grants the
        // request.
        assertEquals(chat.getString(R.string.title_vault_access), ChatScreens.dialogTitle());
        ((AlertDialog) TestApp.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The set is fetched once, and the wait below then polls it until "102" appears.
        Set<?> granted = (Set<?>) TestApp.serverValue("alex", "vaultGranted");
        TestApp.waitFor("the grant on the server", () -> granted.contains("102"));
    }
}
