/*
 * Provides shared setup helpers for the location tests and one end-to-end test. In the test, a fix
 * simulated on the shadow LocationManager must reach the backend's lat and lng for alex, the
 * database's last location, and MainApplication's current location. locationOn grants both
 * permissions and enables GPS. startTracking runs locationOn before logging in, while switchGpsOn
 * expects login done and then broadcasts the provider change; both wait until tracking is on.
 */
package com.quadaren.fridae.services;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.LocationSample;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Location allowed and switched on when the app starts: the logged-in main screen starts tracking. */
    public static LocationManager startTracking() {
        // Location is switched on before login, so the main screen finds it available when it
        // starts.
        LocationManager locationManager = locationOn();
        TestApp.loginAs("alex", "alex123");
        TestApp.waitFor("location tracking", MainApplication::isLocationTracking);
        return locationManager;
    }

    /** Logged in, location allowed and the GPS switched on: MainService starts the location service. */
    public static LocationManager switchGpsOn() {
        LocationManager locationManager = locationOn();
        // The app is already running at this point, so the broadcast is how it learns that the
        // provider changed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestApp.waitFor("location tracking", MainApplication::isLocationTracking);
        return locationManager;
    }

    /** Location allowed and switched on. */
    public static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted because the app requests them together.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    public static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The time is set to now; other fields such as accuracy are left at their defaults.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static LocationSample storedFix() {
        // The DAO returns a stream. Subscribing on io moves the database read off the calling
        // thread, and blockingFirst waits for the first row.
        return MainApplication.getDatabase().userLocationDao().getLastLocation().subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void aFixFromTheDeviceReachesTheBackendAndIsStored() {
        LocationManager locationManager = startTracking();

        shadowOf(locationManager).simulateLocation(fix(1.2903, 103.8520));

        // An exact double comparison works because the value passes through unchanged: 1.2903 in,
        // 1.2903 out.
        TestApp.waitFor("the fix on the backend", () -> (double) TestApp.serverValue("alex", "lat") == 1.2903);
        assertEquals(103.8520, (double) TestApp.serverValue("alex", "lng"), 0);
        // The database write can finish after the upload, so it has a wait of its own.
        TestApp.waitFor("the fix in the database", () -> storedFix().getLatitude() == 1.2903);
        assertEquals(103.8520, storedFix().getLongitude(), 0);
        assertEquals(1.2903, MainApplication.getLocation().getLatitude(), 0);
    }
}
