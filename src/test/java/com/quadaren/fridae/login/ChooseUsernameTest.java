/*
 * Tests the choose-username step for an account signed in with an email-style login. It logs in
 * and waits for the form to switch into username mode. It submits a taken name and checks the
 * server's error. It then submits a free name and checks the screen closes with a register-flagged
 * result and the chosen username stored.
 */
package com.quadaren.fridae.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseUsernameTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void anOutsideAccountChoosesAUsernameAndGoesOnToBasicInfo() {
        // Launching starts MainActivity, which asks for LoginActivity; waitForStart returns that
        // request and LoginScreen.open builds the screen from it.
        TestApp.launch();
        LoginActivity login = LoginScreen.open(TestApp.waitForStart(LoginActivity.class));

        LoginScreen.type(login, R.id.username, "gina@mail.example");
        LoginScreen.type(login, R.id.password, "gina123");
        LoginScreen.click(login, R.id.loginButton);
        // The password field going away is the sign that the form switched into choose-username
        // mode.
        TestApp.waitFor("the choose-username prompt", () -> login.findViewById(R.id.til_Password).getVisibility() == View.GONE);
        assertEquals(login.getString(R.string.choose_username),
                ((TextInputLayout) login.findViewById(R.id.til_Username)).getHint().toString());
        // The register button is hidden while a username is being chosen.
        assertEquals(View.GONE, login.findViewById(R.id.registerButton).getVisibility());

        // A taken name brings the server's error under the field, and the hint shows the form
        // stays in choose-username mode.
        LoginScreen.type(login, R.id.username, "alex");
        LoginScreen.click(login, R.id.loginButton);
        TextView username = login.findViewById(R.id.username);
        TestApp.waitFor("the taken-name error", () -> username.getError() != null);
        assertEquals("This username is taken.", username.getError().toString());
        assertEquals(login.getString(R.string.choose_username),
                ((TextInputLayout) login.findViewById(R.id.til_Username)).getHint().toString());

        LoginScreen.type(login, R.id.username, "gina");
        LoginScreen.click(login, R.id.loginButton);
        // closed returns null unless the result code is RESULT_OK, so reading the extra on the
        // next line also relies on an OK result.
        Intent result = LoginScreen.closed(login);
        assertTrue(result.getBooleanExtra("fromRegister", false));
        // The profile held by the application now carries the name just chosen.
        assertEquals("gina", MainApplication.getUserHttp().getOwnProfile().getUsername());
    }
}
