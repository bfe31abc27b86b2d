package com.quadaren.fridae;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need around the app: the backend stand-in, the services Android would start, and
 * waiting for answers that arrive on io threads and are delivered on the main looper.
 */
public final class TestApp {

    /** The launched main screen (launch()), driven through its lifecycle by backToMain(). */
    static ActivityController<? extends Activity> mainController;

    private TestApp() {
    }

    public static void startServer() {
        StubServer.start(System.getProperty("fridae.host", "127.0.0.1"));
    }

    /** The running stand-in: the copy the system class loader holds, or this one (the start command). */
    private static Class<?> server() {
        try {
            return Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return StubServer.class;
        }
    }

    /**
     * Test-only: gives the stand-in's account a perks code, which makes it a paid account on its
     * next profile answer.
     */
    public static void makePaid(String username) {
        try {
            Class<?> server = server();
            Field storeField = server.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(null);
            Method byName = store.getClass().getDeclaredMethod("byName", String.class);
            byName.setAccessible(true);
            Object user = byName.invoke(store, username);
            Field perksCode = user.getClass().getDeclaredField("perksCode");
            perksCode.setAccessible(true);
            perksCode.set(user, "TEST");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Test-only: reads what the running stand-in keeps: a field of its store (username null, e.g.
     * "suggestions") or of one of its users (e.g. "lat").
     */
    public static Object serverValue(String username, String field) {
        try {
            Class<?> server = server();
            Field storeField = server.getDeclaredField("store");
            storeField.setAccessible(true);
            Object owner = storeField.get(null);
            if (username != null) {
                Method byName = owner.getClass().getDeclaredMethod("byName", String.class);
                byName.setAccessible(true);
                owner = byName.invoke(owner, username);
            }
            Field value = owner.getClass().getDeclaredField(field);
            value.setAccessible(true);
            return value.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seed user in the way the login screen does (loginUser, then the app takes the
     * answer), after the app has started through its launcher.
     */
    public static MainActivity loginAs(String username, String password) {
        MainActivity main = launch();
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        UserHTTP user = MainApplication.getApiClient().loginUser(username, password, APIClient.language, "Android",
                Build.BRAND, Build.MODEL, "" + Build.VERSION.SDK_INT, "3.1.8").blockingFirst();
        MainApplication.updateUserHttp(user);
        MainApplication.onUserHttpUpdated(user);
        // The login screen that the start-up check opened closes with its answer.
        Intent login = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("fromRegister", false));
        // The logged-in main screen starts the location service, which may ask for the permission.
        waitFor("the logged-in main screen", () -> MainApplication.isAppLocked() && main.isViewVisible()
                && LocationService.isRunning());
        return main;
    }

    /**
     * The main screen back in front after the login screen it opened has closed (use after
     * loginAs): stopped and started again as Android does, which is when its grid loads.
     */
    public static void backToMain() {
        mainController.pause().stop().restart().resume();
    }

    /** The services the app started and that are still running, of the app they run in. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Context servicesApp;

    /**
     * Creates and starts each service the app asked for, as Android would: a start of a running
     * service goes to that instance, and a service that was stopped or stopped itself is destroyed.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(MainApplication.getInstance());
        if (servicesApp != MainApplication.getInstance()) {
            services.clear();
            servicesApp = MainApplication.getInstance();
        }
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, running);
                }
                running.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        services.values().removeIf(running -> {
            boolean stopped = shadowOf(running.get()).isStoppedBySelf();
            if (stopped) {
                running.destroy();
            }
            return stopped;
        });
    }

    /** The running instance of a service the app started (see runStartedServices), or null. */
    public static <T extends Service> T runningService(Class<T> type) {
        ServiceController<? extends Service> running = services.get(type.getName());
        return running == null ? null : type.cast(running.get());
    }

    /**
     * Starts the app the way the launcher does: the manifest's launcher entry (an alias of its
     * target activity) with its launch intent.
     */
    public static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        try {
            mainController = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch).setup();
            return (MainActivity) mainController.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Test-only: another seed user acts through the stand-in's API over plain HTTP (logged in
     * with its own session cookie) and posts the form fields to path; returns the answer body.
     */
    public static String postAs(String username, String password, String path, String... fields) {
        OkHttpClient http = new OkHttpClient();
        Request login = new Request.Builder().url(APIClient.getApiUrl() + "login")
                .post(new FormBody.Builder().add("username", username).add("password", password).build()).build();
        String cookie = null;
        try (Response response = http.newCall(login).execute()) {
            for (String header : response.headers("Set-Cookie")) {
                if (header.startsWith("fridae_login=")) {
                    cookie = header.substring(0, header.indexOf(';'));
                }
            }
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            Request call = new Request.Builder().url(APIClient.getApiUrl() + path).header("Cookie", String.valueOf(cookie))
                    .post(form.build()).build();
            try (Response answer = http.newCall(call).execute()) {
                return answer.body().string();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drags a finger across a list row (left or right, the width of the list) as a user swipes
     * it, then lets the list's swipe animation finish.
     */
    public static void swipe(RecyclerView list, View row, boolean left) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() / 2f;
        float to = left ? -list.getWidth() : list.getWidth() * 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The dialog shown last, passing over the main screen's location prompt (it shows whenever the
     * location is off while the main screen is in front, which it stays in these tests).
     */
    public static Dialog latestDialog() {
        String gps = RuntimeEnvironment.getApplication().getString(R.string.gps_disabled_title);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView title = shown.get(i).findViewById(androidx.appcompat.R.id.alertTitle);
            if (title == null || !gps.contentEquals(title.getText())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Waits until an activity of the given type has been started (from any screen) and returns
     * the latest such request. Starts of other types seen meanwhile are dropped.
     */
    public static Intent waitForStart(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor("a start of " + type.getSimpleName(), () -> {
            Intent next;
            while (found[0] == null && (next = app.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
