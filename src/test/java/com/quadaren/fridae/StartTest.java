/*
 * Launches the app as the launcher does, with no account signed in, and waits until the main
 * screen has asked to start the login screen.
 */
package com.quadaren.fridae;

import android.content.Intent;


import com.quadaren.fridae.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void launcherWithoutAccountOpensLogin() {
        MainActivity main = TestApp.launch();
        TestApp.waitFor("the login screen", () -> {
            // Peeking leaves the start queued, so each poll of waitFor sees the same request
            // again.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
