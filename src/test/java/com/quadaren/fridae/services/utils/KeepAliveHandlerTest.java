/*
 * Checks the two restart paths. When MainService is stopped it leaves job 1245 pointing at
 * KeepAliveHandler, and running that job's onStartJob brings MainService back. For the location
 * service, the intent saved in its next scheduled alarm is broadcast after the service stops, and
 * the service starts again.
 */
package com.quadaren.fridae.services.utils;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.LocationServiceTest;
import com.quadaren.fridae.services.main_service.MainService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveHandlerTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theKeepAliveJobAndTheWatchdogStartTheServicesAgain() {
        TestApp.loginAs("alex", "alex123");
        Context app = RuntimeEnvironment.getApplication();

        // MainService stopped: the job it leaves behind starts it again when the system runs it.
        app.stopService(new Intent(app, MainService.class));
        TestApp.waitFor("MainService to stop", () -> !MainService.isReady());
        // The job is read from the shadow scheduler; its service class name shows which component
        // the system would run.
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1245);
        assertEquals(KeepAliveHandler.class.getName(), job.getService().getClassName());
        // The job is run by hand: the service is created and onStartJob is called with null
        // parameters.
        Robolectric.buildService(KeepAliveHandler.class).create().get().onStartJob(null);
        TestApp.waitFor("MainService to run again", MainService::isReady);

        // The location service's watchdog alarm, firing once the service is gone (as after the
        // process was killed), starts it again.
        LocationServiceTest.switchGpsOn();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm's operation is a PendingIntent, and its shadow returns the intent saved when
        // it was made. It is captured while the alarm is still scheduled, before the service is
        // stopped.
        Intent watchdog = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        app.stopService(new Intent(app, LocationService.class));
        TestApp.waitFor("the location service to stop", () -> !LocationService.isRunning());
        // Broadcasting the saved intent does what the alarm firing would do.
        app.sendBroadcast(watchdog);
        TestApp.waitFor("the location service to run again", LocationService::isRunning);
    }
}
