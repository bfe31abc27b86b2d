/*
 * Delayed retry that restarts tracker-based tracking and stores in the shared flag whether the
 * start succeeded.
 */
package com.quadaren.fridae.services;

class GpsRetryTask implements Runnable {

    final LocationHandler handler;

    GpsRetryTask(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        LocationService.gpsAvailable = handler.service.gpsManager.startTracking(handler.context, handler.service.gpsCallback);
    }
}
