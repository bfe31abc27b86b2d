/*
 * Tests logging in on the screen that MainActivity starts at launch. The first test types valid
 * credentials and waits for the screen to finish. It hands the result back to MainActivity and
 * then checks the main screen, the loaded profile and the account stored in AccountManager. The
 * second test holds the login request on a scheduler that never runs and sends the screen through
 * a stop and restart. It then checks that the form is shown again.
 */
package com.quadaren.fridae.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.services.main_service.MainService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void logInOnTheLoginScreenShowsTheMainScreenAndStoresTheAccount() {
        MainActivity main = TestApp.launch();
        Intent request = TestApp.waitForStart(LoginActivity.class);
        // The request intent is kept because returnResult needs it to match the result to
        // MainActivity's request.
        LoginActivity login = LoginScreen.open(request);

        LoginScreen.type(login, R.id.username, "alex");
        LoginScreen.type(login, R.id.password, "alex123");
        LoginScreen.click(login, R.id.loginButton);
        Intent result = LoginScreen.closed(login);
        // The default here is true, so the test passes only when the extra is present and false,
        // marking a login rather than a registration.
        assertFalse(result.getBooleanExtra("fromRegister", true));

        // Delivers the result to MainActivity through its shadow, with RESULT_OK for a non-null
        // result.
        LoginScreen.returnResult(main, request, result);
        // Both the app-locked flag and a visible main view are awaited, because the result is
        // processed asynchronously.
        TestApp.waitFor("the logged-in main screen", () -> MainApplication.isAppLocked() && main.isViewVisible());
        assertEquals("alex", MainService.getOwnProfile().getUsername());
        assertEquals("alex", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertFalse(main.isFinishing());

        // Exactly one account of the app's type is stored, keyed by username in USER_NAME, with a
        // non-empty password.
        AccountManager accounts = AccountManager.get(main);
        Account[] stored = accounts.getAccountsByType("com.quadaren.fridae");
        assertEquals(1, stored.length);
        assertEquals("alex", accounts.getUserData(stored[0], "USER_NAME"));
        assertTrue(accounts.getPassword(stored[0]) != null && !accounts.getPassword(stored[0]).isEmpty());
    }

    /** Alex leaves the app while his log-in is on its way: back on the screen, he can send it again. */
    @Test
    public void leavingDuringTheLogInBringsTheFormBack() {
        TestApp.launch();
        ActivityController<LoginActivity> screen =
                Robolectric.buildActivity(LoginActivity.class, TestApp.waitForStart(LoginActivity.class)).setup();
        LoginActivity login = screen.get();

        LoginScreen.type(login, R.id.username, "alex");
        LoginScreen.type(login, R.id.password, "alex123");
        // The request waits on a scheduler that never runs, so it is still on its way at the stop.
        RxJavaPlugins.setIoSchedulerHandler(io -> new TestScheduler());
        // Resetting in finally keeps the never-running IO scheduler from leaking into other tests,
        // even if the click or the lifecycle calls throw.
        try {
            LoginScreen.click(login, R.id.loginButton);
            // Runs the full pause, stop, restart, start, resume cycle that leaving and coming back
            // produces.
            screen.pause().stop().restart().start().resume();
        } finally {
            RxJavaPlugins.reset();
        }
        // After returning, the form is visible again, so the user can resend the login.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
    }
}
