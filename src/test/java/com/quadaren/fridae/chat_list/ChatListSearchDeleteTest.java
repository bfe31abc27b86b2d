/*
 * Drives the chat list's toolbar search and its delete flow over alex's three chats. Typing
 * filters the rows: "da" leaves dana, "zzz" leaves none and shows the empty view, and an empty
 * query brings all three back. A long press starts the action mode, and its delete hides the row
 * behind an undo bar. Undo restores the row, while a second delete left to time out reaches the
 * server and the list reloads with two rows. Every step works on the one activity, so each relies
 * on the state the previous step left.
 */
package com.quadaren.fridae.chat_list;

import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListSearchDeleteTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void searchesThenDeletesAChatWithUndo() {
        ChatListActivity list = ChatScreens.openList(TestApp.loginAs("alex", "alex123"), 3);
        RecyclerView rows = list.findViewById(R.id.rv_chatlist);
        Toolbar toolbar = list.findViewById(R.id.toolbar_ChatListActivity);
        TestApp.waitFor("the search item", () -> toolbar.getMenu().findItem(R.id.search) != null);
        // The search view exists as the item's action view only once the item is expanded.
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        // The false argument leaves the query unsubmitted; the list is expected to filter on the
        // typed text alone.
        search.setQuery("da", false);
        TestApp.waitFor("the search result", () -> rows.getChildCount() == 1);
        assertEquals(Collections.singletonList("dana"), ChatScreens.names(rows, R.id.txtMessageUserName));
        search.setQuery("zzz", false);
        TestApp.waitFor("the empty view", () -> list.findViewById(R.id.rl_EmptyView).isShown());
        // The adapter itself is empty, not merely showing no rows.
        assertEquals(0, rows.getAdapter().getItemCount());
        search.setQuery("", false);
        TestApp.waitFor("all chats again", () -> rows.getChildCount() == 3);

        // long press selects dana's chat; the action mode's delete removes it with an undo bar
        rows.getChildAt(2).performLongClick();
        // The long press above left dana's row selected, so the action mode's delete applies to
        // it.
        deleteSelected(list);
        TestApp.waitFor("the removed row", () -> rows.getChildCount() == 2);
        // snackbar_action is the undo button of the bar that appeared with the delete.
        list.findViewById(R.id.snackbar_action).performClick();
        TestApp.waitFor("the restored row", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("chen", "bella", "dana"), ChatScreens.names(rows, R.id.txtMessageUserName));

        // deleted again (the undo left it selected); the bar times out and the server deletes it
        deleteSelected(list);
        // Advances the main looper's clock by 4 s with no undo, so the bar runs out and the delete
        // goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The server's chatDeletedUpTo map for alex is expected to gain key "104" once the chat
        // deleted here is gone.
        Map<?, ?> deleted = (Map<?, ?>) TestApp.serverValue("alex", "chatDeletedUpTo");
        TestApp.waitFor("the delete on the server", () -> deleted.containsKey("104"));
        TestApp.waitFor("the reloaded list", () -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("chen", "bella"), ChatScreens.names(rows, R.id.txtMessageUserName));
    }

    /**
     * Waits until the action mode bar is on screen, taps its delete item, and then runs 600 ms of
     * main-looper time so the removal and the undo bar settle before the caller counts rows. A row
     * must already be selected.
     */
    private static void deleteSelected(ChatListActivity list) {
        TestApp.waitFor("the action mode", () -> list.findViewById(R.id.action_mode_bar) != null
                && list.findViewById(R.id.action_mode_bar).isShown());
        assertTrue(ChatScreens.clickMenuItem(list.findViewById(R.id.action_mode_bar), R.id.item_delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
