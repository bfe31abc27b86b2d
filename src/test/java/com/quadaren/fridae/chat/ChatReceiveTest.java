/*
 * Plays bella's side over a second socket. It checks that the chat shows her typing mark and her
 * message, and that the app sends her a seen mark. It also checks that she is told when alex
 * types, and that alex's answer shows a seen mark after she reads it.
 */
package com.quadaren.fridae.chat;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatReceiveTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theOtherUsersTypingMessageAndSeenMarkShow() throws Exception {
        ChatActivity chat = ChatScreens.openChat("alex", "bella");
        TestApp.waitFor("the history", () -> ChatScreens.texts(chat).size() == 3);
        String alex = MainApplication.getUserProfile().getId();
        View typing = chat.findViewById(R.id.tv_typing);
        ChatScreens.OtherUser bella = new ChatScreens.OtherUser("bella");
        try {
            // The payload names the receiver in uid, here alex's own id.
            bella.emit("typing", "uid", alex);
            TestApp.waitFor("bella typing", typing::isShown);

            // her message shows, ends the typing mark, and the app tells her it was read
            bella.emit("message", "uid", alex, "data2", "Are you free tonight?");
            TestApp.waitFor("bella's message", () -> ChatScreens.texts(chat).contains("Are you free tonight?"));
            // Her arriving message must also hide the typing mark.
            assertTrue(!typing.isShown());
            TestApp.waitFor("the seen mark at bella", () -> bella.first("seen") != null);
            // The seen mark carries the reader's id, here alex.
            assertEquals(alex, bella.first("seen").getString("id"));

            // alex types (she is told) and answers; she reads the answer: it gets the seen mark
            ((EditText) chat.findViewById(R.id.txtMessageToSend)).setText("Yes!");
            // Setting the text alone, with no send, must make the app emit typing to bella.
            TestApp.waitFor("alex typing at bella", () -> bella.first("typing") != null);
            assertEquals(alex, bella.first("typing").getString("id"));
            chat.findViewById(R.id.btnSendMessage).performClick();
            TestApp.waitFor("the answer", () -> ChatScreens.texts(chat).contains("Yes!"));
            // bella's read event must mark alex's messages as seen on his side.
            bella.emit("read", "uid", alex);
            RecyclerView rows = chat.findViewById(R.id.rv_chat);
            // The last row is alex's answer; its seen label shows once the read event is handled.
            TestApp.waitFor("the seen mark", () -> rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_seen_status).isShown());
        } finally {
            bella.disconnect();
        }
    }
}
