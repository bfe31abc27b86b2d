package com.quadaren.fridae.services.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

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
}
