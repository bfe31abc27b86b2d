/*
 * Checks that opening a chat with a user who has blocked alex brings up the perks dialog, and that
 * no messages show.
 */
package com.quadaren.fridae.chat;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatBlockedHistoryTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The stand-in answers "0600" to a history asked of a user who blocked me. */
    @Test
    public void aRefusedHistoryOpensThePerksDialog() {
        // bella adds "101" to her block list before alex opens the chat, so the history is refused
        // when the chat asks for it.
        TestApp.postAs("bella", "bella123", "blocked/add", "id", "101");
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        assertEquals(chat.getString(R.string.become_perks_member_title), ChatScreens.dialogTitle());
        // No text rows show once the history is refused.
        assertEquals(0, ChatScreens.texts(chat).size());
    }
}
