/*
 * Exercises swipe-to-delete on the chat list. Swiping bella's row at index 1 turns it into an undo
 * action in place, and tapping undo restores the row's content. After 4 s of looper time all three
 * chats still remain. Swiping chen's row and leaving it sends the delete to the server, and the
 * list then reloads with two rows and no chen.
 */
package com.quadaren.fridae.chat_list;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat.ChatScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListSwipeTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A swiped row offers undo on itself; left alone for 3 s, its chat is deleted. */
    @Test
    public void aSwipedChatCanBeKeptWithUndoOrIsDeleted() {
        ChatListActivity list = ChatScreens.openList(TestApp.loginAs("alex", "alex123"), 3);
        RecyclerView rows = list.findViewById(R.id.rv_chatlist);
        TestApp.swipe(rows, rows.getChildAt(1), true);
        // The undo appears inside the swiped row's own view, not in a separate bar.
        TestApp.waitFor("the undo on the row", () -> rows.getChildAt(1).findViewById(R.id.swiped_action).isShown());
        rows.getChildAt(1).findViewById(R.id.swiped_action).performClick();
        TestApp.waitFor("the row back", () -> rows.getChildAt(1).findViewById(R.id.item_content).isShown());
        // Running past the 3 s timeout after the undo shows that the undone row is not deleted
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("chen", "bella", "dana"), ChatScreens.names(rows, R.id.txtMessageUserName));

        TestApp.swipe(rows, rows.getChildAt(0), true);
        // With no undo this time, the 4 s of looper time let the swipe on row 0 complete as a
        // delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Map<?, ?> deleted = (Map<?, ?>) TestApp.serverValue("alex", "chatDeletedUpTo");
        // The server's chatDeletedUpTo map for alex is expected to gain key "103" for the chat
        // swiped away here.
        TestApp.waitFor("the delete on the server", () -> deleted.containsKey("103"));
        TestApp.waitFor("the reloaded list", () -> rows.getChildCount() == 2);
        assertTrue(!ChatScreens.names(rows, R.id.txtMessageUserName).contains("chen"));
    }
}
