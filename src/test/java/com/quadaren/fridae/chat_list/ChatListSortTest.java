/*
 * Checks that, for a user not made paid, choosing latest first from the sort submenu opens the
 * perks membership dialog. The list is left in its default unread-first order of chen, bella and
 * dana.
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
public class ChatListSortTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void anUnpaidUsersListIsByUnreadAndTheLatestSortOpensThePerksDialog() {
        ChatListActivity list = ChatScreens.openList(TestApp.loginAs("alex", "alex123"), 3);
        Toolbar toolbar = list.findViewById(R.id.toolbar_ChatListActivity);
        TestApp.waitFor("the sort menu", () -> toolbar.getMenu().findItem(R.id.sort) != null);
        toolbar.getMenu().findItem(R.id.sort).getSubMenu().performIdentifierAction(R.id.sort_by_latest, 0);
        // No wait precedes this check; the dialog is expected as soon as the menu action returns.
        assertEquals(list.getString(R.string.become_perks_member_title), ChatScreens.dialogTitle());
        // This is the same order as the default list in ChatListActivityTest, showing that the
        // latest-first choice was not applied.
        assertEquals(Arrays.asList("chen", "bella", "dana"),
                ChatScreens.names((RecyclerView) list.findViewById(R.id.rv_chatlist), R.id.txtMessageUserName));
    }
}
