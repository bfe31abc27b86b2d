/*
 * Blocks the other user through the chat's toolbar menu and checks that the server records the
 * block for alex.
 */
package com.quadaren.fridae.chat;

import androidx.appcompat.widget.Toolbar;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatBlockTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theMenusBlockBlocksTheOtherUser() {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        Toolbar toolbar = chat.findViewById(R.id.toolbar_ChatActivity);
        // The menu is filled in after the screen starts, so the block item is waited for before it
        // is triggered.
        TestApp.waitFor("the chat menu", () -> toolbar.getMenu().findItem(R.id.block_user) != null);
        toolbar.getMenu().performIdentifierAction(R.id.block_user, 0);
        // The map is fetched once, and the wait below then polls it until key "102" shows up.
        Map<?, ?> blocked = (Map<?, ?>) TestApp.serverValue("alex", "blocked");
        TestApp.waitFor("the block on the server", () -> blocked.containsKey("102"));
    }
}
