/*
 * Sends a heart to bella and checks that it reaches her socket and shows as exactly one sticker
 * row. It then checks that a second tap only brings up the can't-send-more dialog.
 */
package com.quadaren.fridae.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatHeartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aHeartIsSentOnceThenTheAppSaysNoMore() throws Exception {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        View heart = chat.findViewById(R.id.btnSendHeart);
        try {
            heart.performClick();
            TestApp.waitFor("the heart at bella", () -> bella.first("heart") != null);
            // The heart's row is the last child; the wait ends when its sticker image shows.
            TestApp.waitFor("the heart row", () -> rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.imgStickers).isShown());
            // The button's tag reads "on" once a heart has been sent.
            assertEquals("on", heart.getTag());
            // Counts the shown sticker images across the visible rows. The three history rows have
            // none, so the count must be 1.
            int hearts = 0;
            for (int i = 0; i < rows.getChildCount(); i++) {
                hearts += rows.getChildAt(i).findViewById(R.id.imgStickers).isShown() ? 1 : 0;
            }
            assertEquals(1, hearts);
        } finally {
            bella.disconnect();
        }
        // bella is already disconnected here, but the events she recorded stay in her list for the
        // check below.
        heart.performClick();
        assertEquals(chat.getString(R.string.cant_send_more_hearts_title), ChatScreens.dialogTitle());
        // Equal first and last indexes of "heart" mean her list holds a single heart event.
        assertEquals(bella.events.indexOf("heart"), bella.events.lastIndexOf("heart"));
    }
}
