/*
 * Tests an account moved from an older site logging in for the first time. After the first login
 * attempt the screen asks for a new password, with the username locked and a confirmation field
 * shown. The test first submits a mismatching pair and checks the refusal. It then submits a
 * matching pair and checks the screen closes logged in. Last, it calls the API client directly
 * with the new password to confirm the server now accepts it.
 */
package com.quadaren.fridae.login;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.UserHTTP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SsoTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void anSsoAccountChoosesANewPasswordAndIsLoggedIn() {
        TestApp.launch();
        LoginActivity login = LoginScreen.open(TestApp.waitForStart(LoginActivity.class));

        LoginScreen.type(login, R.id.username, "fong");
        LoginScreen.type(login, R.id.password, "fong123");
        LoginScreen.click(login, R.id.loginButton);
        TextView message = login.findViewById(R.id.tv_newPasswordMessage);
        // The prompt appears only after the server answers, hence the wait.
        TestApp.waitFor("the new-password prompt", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Your account moved from our old site. Please choose a new password.", message.getText().toString());
        // The username is locked, the confirmation field appears and the register button becomes
        // Cancel.
        assertFalse(login.findViewById(R.id.username).isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_ConfirmPassword).getVisibility());
        assertEquals(login.getString(R.string.cancel), ((Button) login.findViewById(R.id.registerButton)).getText().toString());

        // The two new passwords differ, so the submit is refused locally and the confirmation
        // field stays shown with the mismatch error.
        LoginScreen.type(login, R.id.password, "fongNew1");
        LoginScreen.type(login, R.id.confirmPassword, "fongNew2");
        LoginScreen.click(login, R.id.loginButton);
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_ConfirmPassword).getVisibility());
        assertEquals(login.getString(R.string.passwords_not_match),
                ((TextView) login.findViewById(R.id.confirmPassword)).getError().toString());

        LoginScreen.type(login, R.id.confirmPassword, "fongNew1");
        LoginScreen.click(login, R.id.loginButton);
        // The result is a login, not a registration, and the application holds this account's
        // profile.
        assertFalse(LoginScreen.closed(login).getBooleanExtra("fromRegister", true));
        assertEquals("fong", MainApplication.getUserHttp().getOwnProfile().getUsername());

        // A direct API login with the new password proves the server stored it; blockingFirst
        // waits for the first emission.
        UserHTTP again = MainApplication.getApiClient().loginUser("fong", "fongNew1", APIClient.language, "Android",
                Build.BRAND, Build.MODEL, "" + Build.VERSION.SDK_INT, "3.1.8").blockingFirst();
        // The second login returns the status code the test expects and carries a profile.
        assertEquals("0000", again.getStatusCode());
        assertNotNull(again.getOwnProfile());
    }
}
