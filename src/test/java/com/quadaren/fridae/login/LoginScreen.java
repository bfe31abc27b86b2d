package com.quadaren.fridae.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadaren.fridae.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as the launcher opens it: the intent MainActivity starts for a result, the
 * screen built from it, and its result handed back to MainActivity.
 */
final class LoginScreen {

    private LoginScreen() {
    }

    static LoginActivity open(Intent request) {
        return Robolectric.buildActivity(LoginActivity.class, request).setup().get();
    }

    /**
     * Waits for the screen to close and returns its result as it stood then (Android hands on the
     * result at finish(); later setResult calls are lost). Main-looper tasks run one at a time.
     */
    static Intent closed(Activity login) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15000;
        while (!login.isFinishing() && System.currentTimeMillis() < deadline) {
            if (looper.isIdle()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                looper.runOneTask();
            }
        }
        assertTrue("the login screen closes", login.isFinishing());
        return shadowOf(login).getResultCode() == Activity.RESULT_OK ? shadowOf(login).getResultIntent() : null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Hands the finished screen's result to MainActivity, as Android does. */
    static void returnResult(MainActivity main, Intent request, Intent result) {
        shadowOf(main).receiveResult(request, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }
}
