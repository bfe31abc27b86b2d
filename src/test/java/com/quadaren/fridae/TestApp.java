package com.quadaren.fridae;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.services.main_service.MainService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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

    private TestApp() {
    }

    public static void startServer() {
        StubServer.start(System.getProperty("fridae.host", "127.0.0.1"));
    }

    /**
     * Test-only: gives the stand-in's account a perks code, which makes it a paid account on its
     * next profile answer. The running server is the copy the system class loader holds.
     */
    public static void makePaid(String username) {
        try {
            Class<?> server = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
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
     * Logs the seed user in the way the login screen does (loginUser, then the app takes the
     * answer), after the app has started through its launcher.
     */
    public static MainActivity loginAs(String username, String password) {
        MainActivity main = launch();
        waitFor("the start-up check", () -> MainService.isReady() && "0005".equals(MainApplication.getUserHttp().getStatusCode()));
        UserHTTP user = MainApplication.getApiClient().loginUser(username, password, APIClient.language, "Android",
                Build.BRAND, Build.MODEL, "" + Build.VERSION.SDK_INT, "3.1.8").blockingFirst();
        MainApplication.updateUserHttp(user);
        MainApplication.onUserHttpUpdated(user);
        waitFor("the logged-in main screen", () -> MainApplication.isAppLocked() && main.isViewVisible());
        return main;
    }

    /**
     * Creates and starts each service the app asked for, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(MainApplication.getInstance());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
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
            return (MainActivity) Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch)
                    .setup().get();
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

    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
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
}
