package location;

import android.app.PendingIntent;
import android.content.Intent;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.services.main_service.MainService;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.vault_requests.VaultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserEventBus;
import app.socket.SocketManager;

import static com.quadaren.fridae.push.PushReceiverTest.push;
import static com.quadaren.fridae.push.PushReceiverTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Where a notification's tap leads, by push type; every tap leads to the login screen once
 * logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTargetsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void eachPushTypeOpensItsScreenAndTheLoginScreenWhenLoggedOut() throws PendingIntent.CanceledException {
        TestApp.loginAs("alex", "alex123");

        push("102", "bella", "VAULTR", "bella asks to see your vault");
        assertEquals("102", tap(102, VaultActivity.class).<UserInfo>getParcelableExtra("userInfo").getId());

        // A second sender: one notification (id 0) for all chats.
        push("103", "chen", "VAULTG", "chen opened the vault");
        assertEquals("103", tap(0, ProfileActivity.class).getStringExtra("userId"));
        push("104", "dana", "ADULTG", "dana opened the album");
        assertEquals("104", tap(0, ProfileActivity.class).getStringExtra("userId"));

        // A chat push while the chat connection is up is only kept: the message comes over the connection.
        TestApp.waitFor("the app's chat connection", () -> SocketManager.getInstance().isConnected());
        push("105", "eric", "MESSAGE", "hi alex");
        TestApp.waitFor("the push kept", () -> MainService.getUserNotifications().containsKey("105"));
        assertEquals("104", MainService.getLastPushMessage().getUserId());
        // While it is down, chat pushes are shown; with several chats the tap opens the list.
        SocketManager.getInstance().disconnect();
        TestApp.waitFor("the chat connection down", () -> !SocketManager.getInstance().isConnected());
        push("105", "eric", "MESSAGE", "are you there?");
        assertEquals("newMessage", tap(0, ChatListActivity.class).getAction());

        MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
        TestApp.waitFor("the log-out", () -> !MainApplication.isAppLocked());
        push("102", "bella", "HEART", "bella sent you a heart");
        Intent opened = tap(0, LoginActivity.class);
        assertFalse(opened.hasExtra("userInfo"));
    }
}
