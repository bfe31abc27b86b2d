/*
 * Sends a typed message and checks that the input clears at once. The message shows only when the
 * server echoes it, and then as the last row.
 */
package com.quadaren.fridae.chat;

import android.widget.EditText;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aSentMessageShowsWhenTheServerEchoesIt() {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        EditText input = chat.findViewById(R.id.txtMessageToSend);
        input.setText("See you at seven");
        chat.findViewById(R.id.btnSendMessage).performClick();
        // The input is cleared by the click itself, before any echo arrives.
        assertEquals("", input.getText().toString());
        TestApp.waitFor("the echoed message", () -> ChatScreens.texts(chat).contains("See you at seven"));
        List<String> texts = ChatScreens.texts(chat);
        // The echoed message is appended after the three history messages.
        assertEquals("See you at seven", texts.get(texts.size() - 1));
    }
}
