/*
 * Tests the terms link on the register form and the screen's behaviour after returning from the
 * terms page. The first test captures the intent the link starts and checks it names
 * WebViewActivity with the terms URL. It then builds that activity to check the page is loaded.
 * The second test stops and restarts the screen, as when the terms page covered it, and then
 * checks that the username check still reaches the server.
 */
package com.quadaren.fridae.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.utils.views.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsLinkTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        TestApp.launch();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, TestApp.waitForStart(LoginActivity.class)).setup();
        LoginActivity login = screen.get();

        // The terms link is used only after the form is switched to register mode.
        LoginScreen.click(login, R.id.registerButton);
        LoginScreen.click(login, R.id.tv_agree_terms);
        // Robolectric does not open the started activity, so the intent is taken from the queue
        // and checked by hand.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL travels in the "mapURL" extra.
        assertEquals(login.getString(R.string.terms_url), page.getStringExtra("mapURL"));
        // Building WebViewActivity from the captured intent shows that the extra is what the web
        // view loads.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.aeWebView);
        assertEquals(login.getString(R.string.terms_url), shadowOf(view).getLastLoadedUrl());
    }

    /**
     * After the screen was stopped (the terms page in front) and shown again, it still talks to
     * the server: leaving a taken username flags it.
     */
    @Test
    public void backFromTheTermsPageATakenUsernameIsStillChecked() {
        TestApp.launch();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, TestApp.waitForStart(LoginActivity.class)).setup();
        LoginActivity login = screen.get();
        LoginScreen.click(login, R.id.registerButton);
        LoginScreen.click(login, R.id.tv_agree_terms);
        // Replays the stop and restart the screen goes through while the terms page is in front.
        screen.pause().stop().restart().start().resume();

        LoginScreen.type(login, R.id.username, "alex");
        // Moving focus from the username field to the password field is what triggers the username
        // check here.
        login.findViewById(R.id.username).requestFocus();
        login.findViewById(R.id.password).requestFocus();
        TextView taken = login.findViewById(R.id.tv_UserNameExisting);
        TestApp.waitFor("the username check", () -> taken.getVisibility() == View.VISIBLE);
        // The visible message names the typed username as already existing.
        assertEquals(login.getString(R.string.username_exists_question, "alex"), taken.getText().toString());
    }
}
