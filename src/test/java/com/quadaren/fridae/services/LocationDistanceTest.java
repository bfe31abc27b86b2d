/*
 * Checks the distance thresholds by feeding fixes straight into the running LocationService. The
 * second fix is about 33 m from the first and the third about 72 m from it, and together they must
 * yield exactly two local location events. The first event is also sent to the backend; the second
 * is kept on the device only. Local events are collected in a CopyOnWriteArrayList, so the test
 * thread can read the list while the subscriber adds to it.
 */
package com.quadaren.fridae.services;

import android.location.Location;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import location.NotificationEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How far a fix must have moved: under 50 m it is dropped, under 100 m it is kept on the device
 * only, from 100 m on it also goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDistanceTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aFixThatMovedLessThan50mIsNotPosted() {
        // Grants the permissions, logs in as alex and waits for tracking, so the service exists
        // before any fix is fed in.
        LocationServiceTest.startTracking();
        List<NotificationEvents.LocationEvent> posted = new CopyOnWriteArrayList<>();
        MainApplication.getEventBus().observe().subscribe(event -> {
            if (event instanceof NotificationEvents.LocationEvent && ((NotificationEvents.LocationEvent) event).isLocal()) {
                posted.add((NotificationEvents.LocationEvent) event);
            }
        });
        LocationService service = TestApp.runningService(LocationService.class);

        // The first fix has nothing to compare with, so it is kept and sent to the backend.
        Location start = LocationServiceTest.fix(1.30000, 103.8300);
        service.onLocationChanged(start);
        service.onLocationChanged(LocationServiceTest.fix(1.30030, 103.8300)); // about 33 m
        // This fix is measured against the last kept fix, not the dropped 33 m one. From 1.30000
        // the gap is 0.00065° ≈ 72 m, so it is kept locally; measured from 1.30030 it would be
        // 0.00095° ≈ 105 m and would be uploaded.
        service.onLocationChanged(LocationServiceTest.fix(1.29935, 103.8300)); // about 72 m
        // Waiting for the backend's lat ensures the first upload has finished before the counts
        // are asserted.
        TestApp.waitFor("the first fix on the backend", () -> (double) TestApp.serverValue("alex", "lat") == 1.3);

        assertEquals(2, posted.size());
        assertEquals(start, posted.get(0).getLocation());
        assertTrue(posted.get(0).isRemote());
        assertEquals(1.29935, posted.get(1).getLocation().getLatitude(), 0);
        assertFalse(posted.get(1).isRemote());
        assertEquals(1.29935, MainApplication.getLocation().getLatitude(), 0);
        assertEquals(1.3, (double) TestApp.serverValue("alex", "lat"), 0);
    }
}
