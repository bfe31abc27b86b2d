/*
 * Checks end to end that a chat message from a second, independent socket.io client reaches the
 * logged-in app as an AnalyticsEvent on the chat event bus. alex logs in through the app, and the
 * test records every AnalyticsEvent from the chat bus and waits for the app's socket. bella logs
 * in over plain HTTP for a session id and connects her own socket. She answers the server's auth
 * event with that session and, on userid, sends a message addressed to alex's id. The test checks
 * the text and sender of the first recorded event.
 */
package app.socket;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.http.APIClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AnalyticsEvent;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Logs a user in over plain HTTP and returns its session id. */
    private static String session(String username, String password) throws Exception {
        Request login = new Request.Builder().url(APIClient.getApiUrl() + "login")
                .post(new FormBody.Builder().add("username", username).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                if (cookie.startsWith("fridae_login=")) {
                    // The session id is the cookie value between the name prefix and the first
                    // semicolon; for example, "fridae_login=abc; Path=/" gives "abc".
                    return cookie.substring("fridae_login=".length(), cookie.indexOf(';'));
                }
            }
        }
        throw new IllegalStateException("no session for " + username);
    }

    @Test
    public void aMessageFromAnotherConnectedUserReachesTheApp() throws Exception {
        TestApp.loginAs("alex", "alex123");
        String alexId = MainApplication.getUserProfile().getId();
        // Copy-on-write because the subscriber may add from another thread while the test thread
        // reads the list.
        List<AnalyticsEvent> received = new CopyOnWriteArrayList<>();
        MainApplication.getChatEventBus().observe().subscribe(event -> {
            if (event instanceof AnalyticsEvent) {
                received.add((AnalyticsEvent) event);
            }
        });
        TestApp.waitFor("the app's socket", () -> SocketManager.getInstance().isConnected());

        IO.Options options = new IO.Options();
        // forceNew gives bella her own connection instead of a manager the app's socket may share
        // for the same URL.
        options.forceNew = true;
        Socket bella = IO.socket(APIClient.getChatUrl(), options);
        String bellaSession = session("bella", "bella123");
        bella.on("auth", args -> bella.emit("sessionid", json("sessionid", bellaSession, "plat", "android")));
        bella.on("userid", args -> bella.emit("message", json("uid", alexId, "data2", "hello alex")));
        bella.connect();
        try {
            TestApp.waitFor("bella's message", () -> !received.isEmpty());
        } finally {
            bella.disconnect();
        }
        assertEquals("hello alex", received.get(0).getData());
        assertEquals("bella", received.get(0).getUserName());
    }

    private static JSONObject json(String... pairs) {
        try {
            JSONObject json = new JSONObject();
            // Reads the arguments as key and value pairs, so json("uid", id, "data2", text) puts
            // two entries. An odd count indexes past the end, and that exception comes back
            // wrapped in IllegalStateException.
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
            return json;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
