/*
 * Tests MainService's handling of incoming chat messages, using a second real client. Bella logs
 * in over HTTP, takes the session from the login cookie and connects her own socket to the chat
 * server, then sends messages to alex, the logged-in user. The first test shows a message notified
 * under id 102; tapping it opens ChatActivity, which clears it, and a second message sent while
 * that chat is open posts nothing. The second test calls NotificationHelper directly and checks
 * the chat channel's importance after a refresh.
 */
package com.quadaren.fridae.services.main_service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.UserInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import app.socket.SocketManager;
import io.socket.client.IO;
import io.socket.client.Socket;
import location.NotificationHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.quadaren.fridae.push.PushReceiverTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainService's routing of a chat message from another user: with that chat not open it is
 * notified, and the tap opens the chat, which clears it; with the chat open it is not notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Bella connected to the chat server with her own session. */
    private static Socket bella() throws Exception {
        // The login uses a new OkHttpClient with form fields, separate from the app's own client,
        // so alex's session is left alone.
        Request login = new Request.Builder().url(APIClient.getApiUrl() + "login")
                .post(new FormBody.Builder().add("username", "bella").add("password", "bella123").build()).build();
        String session;
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            // The session is taken from the first Set-Cookie header, between "fridae_login=" and
            // the first ';'; for "fridae_login=abc; Path=/" it yields abc. The login cookie must
            // therefore come first.
            String cookie = response.headers("Set-Cookie").get(0);
            session = cookie.substring("fridae_login=".length(), cookie.indexOf(';'));
        }
        IO.Options options = new IO.Options();
        // forceNew gives bella her own connection instead of reusing one the socket.io client may
        // already hold for the same URL, such as the app's.
        options.forceNew = true;
        Socket bella = IO.socket(APIClient.getChatUrl(), options);
        JSONObject auth = new JSONObject().put("sessionid", session).put("plat", "android");
        // When the server sends auth, bella answers with her session and platform; the userid
        // event then marks her as signed in.
        bella.on("auth", args -> bella.emit("sessionid", auth));
        // A one-element array lets the lambda set a flag that the wait can read.
        boolean[] signedIn = new boolean[1];
        bella.on("userid", args -> signedIn[0] = true);
        bella.connect();
        TestApp.waitFor("bella on the chat server", () -> signedIn[0]);
        return bella;
    }

    private static void send(Socket from, String text) throws Exception {
        // The message is addressed by the recipient's uid with the text in data2. The wait matches
        // on the text because MainService keeps only the last push message.
        from.emit("message", new JSONObject().put("uid", MainApplication.getUserProfile().getId()).put("data2", text));
        TestApp.waitFor("the message", () -> MainService.getLastPushMessage() != null && text.equals(MainService.getLastPushMessage().getMessage()));
    }

    @Test
    public void aMessageIsNotifiedUnlessItsChatIsOpen() throws Exception {
        TestApp.loginAs("alex", "alex123");
        // The app's own socket must be connected before bella sends, or her message would have no
        // recipient.
        TestApp.waitFor("the app's chat connection", () -> SocketManager.getInstance().isConnected());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Socket bella = bella();
        try {
            send(bella, "are you there?");
            // The notification id is the sender's id, 102.
            Intent opened = tap(102, ChatActivity.class);
            assertEquals("102", opened.<UserInfo>getParcelableExtra("userInfo").getId());

            Robolectric.buildActivity(ChatActivity.class, opened).setup();
            TestApp.waitFor("the notification to clear", () -> shadowOf(notifications).getNotification(102) == null);

            send(bella, "I see you are reading");
            // send has already waited for MainService to receive this message, so the missing
            // notification and missing entry for "102" come from the chat being open.
            assertNull(shadowOf(notifications).getNotification(102));
            assertFalse(MainService.getUserNotifications().containsKey("102"));
        } finally {
            bella.disconnect();
        }
    }

    @Test
    public void aSilentRefreshLeavesTheChatChannelAlerting() {
        Context app = RuntimeEnvironment.getApplication();
        PushMessage message = new PushMessage();
        message.setUserId("102");
        message.setUserName("bella");
        message.setType(PushMessage.PushType.MESSAGE.toString());
        message.setMessage("are you there?");
        HashMap<String, ArrayList<PushMessage>> chats = new HashMap<>();
        chats.put("102", new ArrayList<>());
        chats.get("102").add(message);

        // Both calls use the same chat map and message; the refresh is the silent path the test
        // name refers to.
        NotificationHelper.sendNotifications(app, chats, false, message);
        NotificationHelper.refreshNotifications(app, chats, message);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel is looked up by NotificationHelper.channelId, so after both calls it must
        // still exist with IMPORTANCE_HIGH.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel(NotificationHelper.channelId).getImportance());
    }
}
