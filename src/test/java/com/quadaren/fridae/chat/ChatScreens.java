package com.quadaren.fridae.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.http.APIClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the chat tests share: the screens reached from the main screen, the rows they show, and
 * the other user of a chat as a second socket client of the chat stand-in.
 */
public final class ChatScreens {

    private ChatScreens() {
    }

    /** The chat list as the main screen's messages button opens it, once its chats are shown. */
    public static ChatListActivity openList(MainActivity main, int rows) {
        main.findViewById(R.id.imgBtnMessages).performClick();
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView chats = list.findViewById(R.id.rv_chatlist);
        TestApp.waitFor(rows + " chats", () -> chats.getChildCount() == rows);
        return list;
    }

    /** Logs in, opens the chat list and taps the chat with other. */
    public static ChatActivity openChat(String me, String other) {
        return openChat(openList(TestApp.loginAs(me, me + "123"), 3), other);
    }

    /** Taps the chat with other in the list. */
    public static ChatActivity openChat(ChatListActivity list, String other) {
        RecyclerView chats = list.findViewById(R.id.rv_chatlist);
        chats.getChildAt(names(chats, R.id.txtMessageUserName).indexOf(other)).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The text of view id in each shown row ("" where the row has none showing). */
    public static List<String> names(RecyclerView rows, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id);
            names.add(text != null && text.isShown() ? text.getText().toString() : "");
        }
        return names;
    }

    /** The texts of a chat's shown text messages, oldest first. */
    public static List<String> texts(ChatActivity chat) {
        List<String> texts = names(chat.findViewById(R.id.rv_chat), R.id.txtMessage);
        texts.removeIf(String::isEmpty);
        return texts;
    }

    /** The title of the dialog showing now, once one shows. */
    public static String dialogTitle() {
        TestApp.waitFor("a dialog", () -> TestApp.latestDialog() != null && TestApp.latestDialog().isShowing());
        return ((TextView) TestApp.latestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Clicks the shown action view (action mode or toolbar) of the menu item itemId under root. */
    public static boolean clickMenuItem(View root, int itemId) {
        if (root instanceof ActionMenuItemView && ((ActionMenuItemView) root).getItemData().getItemId() == itemId) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickMenuItem(((ViewGroup) root).getChildAt(i), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The other user of a chat: a second socket client of the chat stand-in, signed in as username. */
    public static final class OtherUser {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public final List<JSONObject> data = new CopyOnWriteArrayList<>();
        private final Socket socket;

        public OtherUser(String username) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            socket = IO.socket(APIClient.getChatUrl(), options);
            String session = session(username, username + "123");
            socket.on("auth", args -> socket.emit("sessionid", json("sessionid", session, "plat", "android")));
            for (String event : new String[]{"userid", "message", "messages", "typing", "seen", "heart"}) {
                socket.on(event, args -> {
                    data.add((JSONObject) args[0]);
                    events.add(event);
                });
            }
            socket.connect();
            TestApp.waitFor(username + "'s socket", () -> events.contains("userid"));
        }

        /** The data of the first event received under that name, or null. */
        public JSONObject first(String event) {
            int i = events.indexOf(event);
            return i < 0 ? null : data.get(i);
        }

        public void emit(String event, String... pairs) {
            socket.emit(event, json(pairs));
        }

        public void disconnect() {
            socket.disconnect();
        }

        private static String session(String username, String password) throws Exception {
            Request login = new Request.Builder().url(APIClient.getApiUrl() + "login")
                    .post(new FormBody.Builder().add("username", username).add("password", password).build()).build();
            try (Response response = new OkHttpClient().newCall(login).execute()) {
                for (String cookie : response.headers("Set-Cookie")) {
                    if (cookie.startsWith("fridae_login=")) {
                        return cookie.substring("fridae_login=".length(), cookie.indexOf(';'));
                    }
                }
            }
            throw new IllegalStateException("no session for " + username);
        }

        private static JSONObject json(String... pairs) {
            try {
                JSONObject json = new JSONObject();
                for (int i = 0; i < pairs.length; i += 2) {
                    json.put(pairs[i], pairs[i + 1]);
                }
                return json;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
