/*
 * Tests two ways a login with a bad password is refused. When the server refuses the password, its
 * message shows on the password field and the form stays open with the app unlocked. A password
 * that is too short is caught on the screen itself, and the progress indicator stays hidden.
 */
package com.quadaren.fridae.login;

import android.view.View;
import android.widget.EditText;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theServersErrorShowsOnThePasswordField() {
        TestApp.launch();
        LoginActivity login = LoginScreen.open(TestApp.waitForStart(LoginActivity.class));
        EditText password = login.findViewById(R.id.password);

        LoginScreen.type(login, R.id.username, "alex");
        LoginScreen.type(login, R.id.password, "not-alex");
        LoginScreen.click(login, R.id.loginButton);
        // The server's error arrives asynchronously, so the test waits for it to be set.
        TestApp.waitFor("the server's answer", () -> password.getError() != null);

        assertEquals("Incorrect username or password.", password.getError().toString());
        // The form is still shown, the screen is not closing and the app is not locked, so the
        // user can retry.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.isAppLocked());
    }

    @Test
    public void aPasswordShorterThanSixIsRefusedBeforeAnythingIsSent() {
        TestApp.launch();
        LoginActivity login = LoginScreen.open(TestApp.waitForStart(LoginActivity.class));
        EditText password = login.findViewById(R.id.password);

        LoginScreen.type(login, R.id.username, "alex");
        // This password has five characters, one short of six, so it is refused locally.
        LoginScreen.type(login, R.id.password, "alex1");
        LoginScreen.click(login, R.id.loginButton);

        assertEquals(login.getString(R.string.error_invalid_password), password.getError().toString());
        // The progress indicator stays hidden, showing that no request was started.
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
    }
}
