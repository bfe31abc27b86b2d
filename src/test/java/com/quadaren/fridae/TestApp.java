package com.quadaren.fridae;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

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
