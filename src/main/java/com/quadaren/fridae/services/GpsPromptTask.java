/*
 * Delayed check, posted when no location is available, that shows the GPS-disabled dialog only if
 * the user may be asked, no settings resolution is pending and the activity and application states
 * all allow it.
 */
package com.quadaren.fridae.services;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;

import logging.Logger2;

class GpsPromptTask implements Runnable {

    final LocationHandler handler;

    GpsPromptTask(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean canAsk = MainApplication.getActiveUserDao().canAskForGps();
        Logger2.info("canAskForGPS: %s", canAsk);
        if (canAsk && !LocationService.resolutionPending && MainActivity.isStarted() && !MainActivity.getInstance().gpsDialogShowing
                && MainApplication.isAppLocked() && MainApplication.isPaused()) {
            MainActivity.getInstance().showGpsDisabledDialog();
        }
    }
}
