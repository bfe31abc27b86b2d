/*
 * Tests the app's API client against the test server. The own-profile call is refused before
 * login, a wrong password is refused with an error, and the right one logs in and stores a session
 * id. Later calls on the same client are then recognised. The test also checks that the API and
 * chat URLs use https once the test host property is cleared.
 */
package com.quadaren.fridae.http;

import android.os.Build;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.UserHTTP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Logs in with device details taken from Build and the fixed string "3.1.8", then blocks for
     * the first answer.
     */
    private static UserHTTP login(ApiClientInterface api, String username, String password) {
        return api.loginUser(username, password, APIClient.language, "Android", Build.BRAND, Build.MODEL,
                "" + Build.VERSION.SDK_INT, "3.1.8").blockingFirst();
    }

    @Test
    public void logInKeepsTheSessionCookieAndReadsTheProfileBack() {
        ApiClientInterface api = APIClient.getMainApi(RuntimeEnvironment.getApplication());
        // "0005" is the code the own-profile call gets before any login.
        assertEquals("0005", api.getOwnProfile().blockingFirst().getStatusCode());

        UserHTTP refused = login(api, "alex", "wrong");
        assertEquals("0001", refused.getStatusCode());
        assertNotNull(refused.getError());

        assertEquals("0000", login(api, "alex", "alex123").getStatusCode());
        // loadSessionId is called after the login so that getSessionId reflects it.
        MainApplication.loadSessionId();
        assertFalse(MainApplication.getSessionId().isEmpty());

        // The same api instance is used, so the profile reads back only if the client kept the
        // session cookie from the login.
        UserHTTP me = api.getOwnProfile().blockingFirst();
        assertEquals("0000", me.getStatusCode());
        assertEquals("alex", me.getOwnProfile().getUsername());

        // The session cookie goes to the real host only over TLS (a test method of its own would
        // share the app's static client with this one).
        String host = System.clearProperty("fridae.host");
        try {
            assertTrue(APIClient.getApiUrl().startsWith("https://"));
            assertTrue(APIClient.getChatUrl().startsWith("https://"));
        } finally {
            // The property is restored in finally so that later code sees the test host again even
            // when an assertion fails.
            System.setProperty("fridae.host", host);
        }
    }
}
