package com.quadaren.fridae.services.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;

/**
 * The periodic job that MainService schedules when it goes away: it starts MainService again if
 * it is not running.
 */
public class KeepAliveHandler extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!MainService.isReady()) {
            startService(new Intent(this, MainService.class));
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * The receiver of LocationService's watchdog alarm (action LOCATION_WATCHDOG): it starts
     * LocationService again if it is not running.
     */
    public static class WatchdogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quadaren.fridae.LOCATION_WATCHDOG".equals(intent.getAction()) && !LocationService.isRunning()) {
                context.startService(new Intent(context, LocationService.class));
            }
        }
    }
}
