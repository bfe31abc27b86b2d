/*
 * Logs alex in through TestApp and posts a LogoutEvent on the application event bus, then checks
 * each effect. LoginActivity must start with the name prefilled, and the app lock flag and the
 * main view must both be off. The stored account must keep its name but lose its password, and the
 * server must end the session.
 */
package app.resources;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void loggingOutClearsTheSessionAndGoesBackToTheLoginScreen() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());

        Intent login = TestApp.waitForStart(LoginActivity.class);
        assertEquals("alex", login.getStringExtra("USERNAME"));
        assertFalse(MainApplication.isAppLocked());
        assertFalse(main.isViewVisible());
        AccountManager accounts = AccountManager.get(main);
        Account account = accounts.getAccountsByType("com.quadaren.fridae")[0];
        assertEquals("alex", accounts.getUserData(account, "USER_NAME"));
        assertNull(accounts.getPassword(account));
        // The server may end the session after the client has finished, so the check polls the
        // own-profile call until it answers with status code 0005 rather than asserting once.
        TestApp.waitFor("the server session to end",
                () -> "0005".equals(MainApplication.getApiClient().getOwnProfile().blockingFirst().getStatusCode()));
    }
}
