/*
 * main runs the single start test through JUnitCore, prints each failure's trace and exits with 0
 * on success or 1 otherwise. The test waits until the main activity has either queued another
 * activity or shows its own view. If it queued one, that screen is built and shown. With a user
 * set, the test also fills in and submits the login, gives the location manager a fix at the
 * user's place taken from the server's data, and passes the login result back to main. It then
 * resumes main and waits for the grid to fill before the last screenshot.
 */
package com.quadaren.fridae;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quadaren.fridae.services.LocationServiceTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (tools/start.sh): starts the backend stand-in, then the app as Android does
 * (the Application from the manifest, then the launcher activity, then each screen it opens),
 * prints what each screen shows and saves a screenshot of it under target/. With
 * -Dfridae.user=... -Dfridae.password=... it also logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) {
        // Set before the test class runs, because Robolectric reads this property when it prepares
        // its Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Only set when absent, so a -Dfridae.host value given on the command line wins.
        if (System.getProperty("fridae.host") == null) {
            System.setProperty("fridae.host", "127.0.0.1");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        TestApp.startServer();
        MainActivity main = TestApp.launch();
        // Either outcome ends the wait. A queued activity is only peeked here, so it stays in the
        // queue for the next step.
        TestApp.waitFor("the start-up check", () -> shadowOf(main).peekNextStartedActivity() != null || main.isViewVisible());
        show(main, "main");

        // Taking the activity removes it from the queue; null means the main screen showed without
        // opening another.
        Intent next = shadowOf(main).getNextStartedActivity();
        String user = System.getProperty("fridae.user");
        if (next != null) {
            // As Android does, the main screen is paused and stopped while a screen is over it.
            TestApp.mainController.pause().stop();
            Activity login = open(next);
            show(login, "login");
            if (user != null) {
                // Location is on and allowed, as on a phone.
                LocationManager locationManager = LocationServiceTest.locationOn();
                ((EditText) login.findViewById(R.id.username)).setText(user);
                ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("fridae.password", ""));
                login.findViewById(R.id.loginButton).performClick();
                // The login screen finishing is taken as the answer having arrived, whatever that
                // answer was.
                TestApp.waitFor("the log-in answer", login::isFinishing);
                TestApp.waitFor("location tracking", MainApplication::isLocationTracking);
                // The phone's GPS gives a fix at the user's place.
                Location here = LocationServiceTest.fix((double) TestApp.serverValue(user, "lat"),
                        (double) TestApp.serverValue(user, "lng"));
                shadowOf(locationManager).simulateLocation(here);
                // Compares exactly with the simulated fix's latitude, so only that fix, not an
                // earlier location, ends the wait.
                TestApp.waitFor("the fix", () -> MainApplication.getLocation().getLatitude() == here.getLatitude());
                // Robolectric does not route a finished activity's result back, so the login's
                // result code and intent are handed to main as onActivityResult would receive
                // them.
                shadowOf(main).receiveResult(next, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
                TestApp.mainController.restart().resume();
                TestApp.waitFor("the logged-in main screen", main::isViewVisible);
                RecyclerView grid = main.findViewById(R.id.rv_GridFragment);
                TestApp.waitFor("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
                show(main, "main-" + user);
            }
        }
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestApp.waitFor("the screen", () -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        // The bitmap takes the decor view's laid-out size from the w360dp-h640dp xhdpi qualifiers.
        // A view not yet laid out would have zero size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file + ")");
    }

    private static void print(View view) {
        // A navigation drawer is listed by its menu titles, whether or not it is open, and its
        // child views are not walked.
        if (view instanceof NavigationView) {
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  drawer: " + menu.getItem(i).getTitle());
            }
            return;
        }
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text takes precedence over a hint: a field with text prints the text, and an empty one
        // prints its hint in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
