/*
 * Checks that a paid user can switch the chat list's order from the toolbar's sort submenu. Unread
 * first puts chen on top and latest first puts bella on top, with dana last both times. Each
 * switch is applied asynchronously, so the test waits for the expected top row before asserting
 * the whole order.
 */
package com.quadaren.fridae.chat_list;

import androidx.appcompat.widget.Toolbar;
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
public class ChatListPaidSortTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aPaidUserSortsByUnreadAndBackByLatest() {
        // Made paid before the login, so the list opens for a paid account; for an account not
        // made paid, latest first opens the perks dialog instead (see ChatListSortTest).
        TestApp.makePaid("alex");
        ChatListActivity list = ChatScreens.openList(TestApp.loginAs("alex", "alex123"), 3);
        RecyclerView rows = list.findViewById(R.id.rv_chatlist);
        Toolbar toolbar = list.findViewById(R.id.toolbar_ChatListActivity);
        // The toolbar menu is filled after the activity starts, so the sort item may not exist
        // yet.
        TestApp.waitFor("the sort menu", () -> toolbar.getMenu().findItem(R.id.sort) != null);
        toolbar.getMenu().findItem(R.id.sort).getSubMenu().performIdentifierAction(R.id.sort_by_unread, 0);
        // Waiting on row 0 alone marks the moment the re-sort has landed; the next line then
        // checks the full order.
        TestApp.waitFor("unread first", () -> ChatScreens.names(rows, R.id.txtMessageUserName).get(0).equals("chen"));
        assertEquals(Arrays.asList("chen", "bella", "dana"), ChatScreens.names(rows, R.id.txtMessageUserName));
        toolbar.getMenu().findItem(R.id.sort).getSubMenu().performIdentifierAction(R.id.sort_by_latest, 0);
        // bella now leads because this order goes by the newest message rather than by unread
        // count.
        TestApp.waitFor("newest first", () -> ChatScreens.names(rows, R.id.txtMessageUserName).get(0).equals("bella"));
        assertEquals(Arrays.asList("bella", "chen", "dana"), ChatScreens.names(rows, R.id.txtMessageUserName));
    }
}
