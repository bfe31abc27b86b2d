/*
 * Long-presses a message in the chat, picks copy from the action mode bar, and checks that the
 * message text lands on the clipboard.
 */
package com.quadaren.fridae.chat;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatCopyTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aLongPressedMessageIsCopiedToTheClipboard() {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        // The child index equals the message's index in texts only while every shown row is a text
        // message, as the three history rows are here.
        rows.getChildAt(ChatScreens.texts(chat).indexOf("Hi Bella, how are you?")).performLongClick();
        // The long press starts an action mode. Its bar exists and shows only after layout, so
        // both conditions are checked.
        TestApp.waitFor("the action mode", () -> chat.findViewById(R.id.action_mode_bar) != null
                && chat.findViewById(R.id.action_mode_bar).isShown());
        // clickMenuItem searches the bar for the copy item's view; it returns false, failing the
        // test, when no such view is shown.
        assertTrue(ChatScreens.clickMenuItem(chat.findViewById(R.id.action_mode_bar), R.id.item_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi Bella, how are you?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
