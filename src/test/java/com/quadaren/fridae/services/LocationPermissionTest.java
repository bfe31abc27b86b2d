/*
 * Checks that location tracking waits for the runtime permission. With GPS on but no permission,
 * the providers-changed broadcast leads the main screen to request fine and coarse location, and
 * tracking stays off. Tracking starts only after the test grants both permissions and passes the
 * result back to the activity.
 */
package com.quadaren.fridae.services;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Without the location permission the location service has the main screen ask for it; once it
 * is granted, tracking starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void trackingWaitsForTheLocationPermission() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        Application app = RuntimeEnvironment.getApplication();
        // Enabling the GPS provider on the shadow and then broadcasting the change is what prompts
        // the app to react to location becoming available.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));

        TestApp.waitFor("the permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // assertArrayEquals checks order too: fine location first, then coarse.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        assertFalse(MainApplication.isLocationTracking());

        // Granting on the shadow makes later permission checks pass. Calling
        // onRequestPermissionsResult by hand delivers the answer the system would give after its
        // dialog.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestApp.waitFor("location tracking", MainApplication::isLocationTracking);
    }
}
