package com.quadaren.fridae;

import android.view.View;
import android.widget.TextView;

import app.socket.SocketManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnreadBadgesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theToolbarBadgesShowTheServersUnreadCounts() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        TextView messages = main.findViewById(R.id.tvMessagesCount);
        TextView hearts = main.findViewById(R.id.tvHeartsCount);

        // Chen's two unread messages of the seed.
        TestApp.waitFor("the messages badge", () -> "2".equals(messages.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNotBackMsg).getVisibility());
        assertEquals(View.GONE, hearts.getVisibility());

        // Bella's heart: the chat server sends the new counts.
        TestApp.postAs("bella", "bella123", "heart/send", "id", "101");
        TestApp.waitFor("the hearts badge", () -> "1".equals(hearts.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNotBackHearts).getVisibility());

        // Chen's heart while the chat connection is down: the counts the main screen asks for
        // when it comes back to the front.
        SocketManager.getInstance().disconnect();
        TestApp.waitFor("the chat connection down", () -> !SocketManager.getInstance().isConnected());
        TestApp.postAs("chen", "chen123", "heart/send", "id", "101");
        TestApp.backToMain();
        TestApp.waitFor("the hearts badge", () -> "2".equals(hearts.getText().toString()));
    }
}
