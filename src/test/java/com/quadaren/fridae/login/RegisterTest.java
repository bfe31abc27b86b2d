/*
 * Tests registering a new account from the login screen MainActivity opens at launch. The test
 * fills and submits the register form and waits for the screen to close with a register-flagged
 * result. It then hands that result to MainActivity. It checks the new user is logged in and that
 * BasicInfoActivity is started next.
 */
package com.quadaren.fridae.login;

import android.content.Intent;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.basic_info.BasicInfoActivity;
import com.quadaren.fridae.services.main_service.MainService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void registeringLogsTheNewUserInAndOpensBasicInfo() {
        MainActivity main = TestApp.launch();
        Intent request = TestApp.waitForStart(LoginActivity.class);
        LoginActivity login = LoginScreen.open(request);

        // The first click switches the form to register mode; the click after the terms box is
        // ticked submits it.
        LoginScreen.click(login, R.id.registerButton);
        LoginScreen.type(login, R.id.username, "newbie");
        LoginScreen.type(login, R.id.password, "newbie123");
        LoginScreen.type(login, R.id.confirmPassword, "newbie123");
        LoginScreen.type(login, R.id.email, "newbie@mail.example");
        LoginScreen.click(login, R.id.cb_agree_terms);
        LoginScreen.click(login, R.id.registerButton);
        Intent result = LoginScreen.closed(login);
        // The fromRegister extra being true is what sets this result apart from a plain login.
        assertTrue(result.getBooleanExtra("fromRegister", false));

        LoginScreen.returnResult(main, request, result);
        TestApp.waitFor("the new user's profile", () -> MainApplication.isAppLocked() && main.isViewVisible());
        assertEquals("newbie", MainService.getOwnProfile().getUsername());
        // The test relies on waitForStart finding BasicInfoActivity started after a registration.
        TestApp.waitForStart(BasicInfoActivity.class);
    }
}
