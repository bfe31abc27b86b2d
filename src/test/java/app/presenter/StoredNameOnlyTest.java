/*
 * Seeds an account with a null password and only the user name in its user data, then launches the
 * app. The app must start LoginActivity with the name in the USERNAME extra. The test then builds
 * that screen from the same intent to check the name reaches the username field. isAppLocked must
 * stay false throughout.
 */
package app.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.TextView;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A stored account whose password was cleared (after a log-out): the login screen, name filled in. */
@RunWith(RobolectricTestRunner.class)
public class StoredNameOnlyTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aStoredNameWithoutPasswordOpensTheLoginScreenWithTheName() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("bella", "com.quadaren.fridae");
        accounts.addAccountExplicitly(account, null, null);
        accounts.setUserData(account, "USER_NAME", "bella");

        TestApp.launch();
        Intent request = TestApp.waitForStart(LoginActivity.class);
        assertEquals("bella", request.getStringExtra("USERNAME"));
        // Robolectric does not run a started activity on its own, so the test builds it from the
        // captured intent and takes it through setup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();

        assertEquals("bella", ((TextView) login.findViewById(R.id.username)).getText().toString());
        assertFalse(MainApplication.isAppLocked());
    }
}
