/*
 * Has bella send twenty messages so that alex's chat with her runs past one page. It then opens
 * the chat and checks that the top row is a load older button, and that the button brings in the
 * earlier history.
 */
package com.quadaren.fridae.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatOlderTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A history longer than a page starts with a "load older" row that brings the page before it. */
    @Test
    public void loadOlderBringsThePageBefore() throws Exception {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        for (int i = 1; i <= 20; i++) {
            bella.emit("message", "uid", "101", "data2", "news " + i);
        }
        // With "userid" at index 0, the twentieth "messages" answer lands at index 20 when no
        // other event comes between them.
        TestApp.waitFor("bella's messages", () -> bella.events.lastIndexOf("messages") == 20);
        bella.disconnect();
        // alex is already logged in as main, so the list is opened from it directly, expecting 3
        // chats.
        ChatActivity chat = ChatScreens.openChat(ChatScreens.openList(main, 3), "bella");
        TestApp.waitFor("the latest page", () -> ChatScreens.texts(chat).contains("news 20"));
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        // Scrolling to the top binds row 0, which holds the load older button.
        rows.scrollToPosition(0);
        TestApp.waitFor("the load older row", () -> rows.getChildAt(0).findViewById(R.id.btnLoadOlder).isShown());
        // Row 1 holds "news 1", so the first page ends at the twenty new messages and the three
        // older ones are not shown yet.
        assertEquals("news 1", ChatScreens.names(rows, R.id.txtMessage).get(1));

        rows.getChildAt(0).findViewById(R.id.btnLoadOlder).performClick();
        // 23 matches the 20 news messages plus the 3 earlier history messages.
        TestApp.waitFor("the page before", () -> rows.getAdapter().getItemCount() == 23);
        rows.scrollToPosition(0);
        TestApp.waitFor("the first message", () -> ChatScreens.texts(chat).contains("Hello!"));
        // Rows run oldest first, so the earliest history message heads the list once it is loaded.
        assertEquals("Hello!", ChatScreens.texts(chat).get(0));
    }
}
