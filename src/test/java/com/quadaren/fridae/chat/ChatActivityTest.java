/*
 * Opens alex's chat with bella from the chat list and checks that the three history messages show
 * in order and that bella's name is the toolbar title.
 */
package com.quadaren.fridae.chat;

import android.widget.TextView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aChatOpenedFromTheListShowsItsHistory() {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        // The history arrives asynchronously, so the test waits for all three rows before
        // comparing their texts, oldest first.
        TestApp.waitFor("the three messages", () -> ChatScreens.texts(chat).size() == 3);
        assertEquals(Arrays.asList("Hello!", "Hi Bella, how are you?", "Good, thanks"), ChatScreens.texts(chat));
        assertEquals("bella", ((TextView) chat.findViewById(R.id.simpleToolbarTitle)).getText().toString());
    }
}
