/*
 * Checks start-up when the account manager already holds an account with a password. The test
 * seeds that account and launches the main activity through TestApp against its server. It waits
 * until MainApplication.isAppLocked() is true and the main view is visible. It then checks the own
 * profile's user name and that no started activity was the login screen.
 */
package app.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.services.main_service.MainService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aStoredAccountIsLoggedInAtTheStartWithoutTheLoginScreen() {
        // The account as a log-in leaves it (credentials.CredentialStore.save).
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("bella", "com.quadaren.fridae");
        accounts.addAccountExplicitly(account, "bella123", null);
        accounts.setUserData(account, "USER_NAME", "bella");

        MainActivity main = TestApp.launch();
        TestApp.waitFor("the logged-in main screen", () -> MainApplication.isAppLocked() && main.isViewVisible());

        assertEquals("bella", MainService.getOwnProfile().getUsername());
        Intent started;
        // Drains every activity the main screen started, so the test fails if a login screen was
        // started at any point, not only last.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
