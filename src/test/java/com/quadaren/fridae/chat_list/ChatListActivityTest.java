/*
 * Logs in as alex, opens the chat list once its three rows are in, and checks what the list shows
 * by default. The rows come unread first, each with its last message and with an unread count only
 * where one exists. Three readings of the same rows by different view ids must line up index by
 * index.
 */
package com.quadaren.fridae.chat_list;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat.ChatScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @BeforeClass
    public static void server() {
        // The server is started once for the class, before any test logs in.
        TestApp.startServer();
    }

    @Test
    public void showsTheChatsUnreadFirstWithTheirUnreadCounts() {
        ChatListActivity list = ChatScreens.openList(TestApp.loginAs("alex", "alex123"), 3);
        RecyclerView rows = list.findViewById(R.id.rv_chatlist);
        // Index 0 of this and the next two lists all describe chen's row, so chen's chat is the
        // one with "Coffee later?" and a count of 2.
        assertEquals(Arrays.asList("chen", "bella", "dana"), ChatScreens.names(rows, R.id.txtMessageUserName));
        assertEquals(Arrays.asList("Coffee later?", "Good, thanks", "Yes, see you there"), ChatScreens.names(rows, R.id.txtMessage));
        // Chats with no unread messages show a blank count text, read here as empty strings.
        assertEquals(Arrays.asList("2", "", ""), ChatScreens.names(rows, R.id.tvMessagesCount));
    }
}
