/*
 * Receives results from the location tracker and forwards them to the owning service. A found
 * location marks GPS available and is stored only if it lies at least 50 metres from the last one,
 * flagged for saving from 100 metres. When no location is available it marks GPS unavailable and
 * schedules a dialog check after five seconds and, if the tracker and callback exist, a tracking
 * retry after the tracker's update interval. Both go on the service's handlers, so stopTracking
 * can cancel them.
 */
package com.quadaren.fridae.services;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.quadaren.fridae.MainActivity;

import location.LocationTracker;

import logging.Logger2;

class LocationHandler extends LocationTracker.LocationCallback {

    final LocationService service;
    final Context context;

    LocationHandler(LocationService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onLocationFound(Location location) {

        if (!LocationService.gpsAvailable) {
            LocationService.gpsAvailable = true;
        }
        if (service.lastLocation != null) {
            // The service starts with a blank location at latitude and longitude 0, so the first
            // real fix is normally far beyond 100 m and is saved as significant; later, 70 m is
            // stored unflagged and 30 m is ignored.
            float location_dif = service.lastLocation.distanceTo(location);
            Logger2.debug("LocationHandler.gotLocation: " + location.getLatitude() + ", " + location.getLongitude() + " location_dif: " + location_dif);
            if (location_dif >= 100) {
                //
                // Significantly different location
                Logger2.debug("LocationHandler.gotLocation: saving new location...");
                service.updateLocation(location, true);
            } else if (location_dif >= 50f) {
                //
                // Location different enough just save it
                service.updateLocation(location, false);
            }
        } else {
            // No old location exists, so just use the new one
            Logger2.debug("LocationHandler.gotLocation: saving start location...");
            service.updateLocation(location, true);
        }
    }

    // Called when no location is available from the tracker
    @Override
    public void onLocationUnavailable() {
        LocationService.gpsAvailable = false;
        // While a settings-resolution dialog is pending, neither the prompt nor the retry is
        // scheduled.
        if (!LocationService.resolutionPending) {
            Logger2.debug("LocationHandler.gpsDisabled: Enable GPS Please!");
            if (MainActivity.isStarted()) {
                // If null then instantiate
                if (service.promptHandler == null) {
                    service.promptHandler = new Handler();
                }
                service.promptHandler.postDelayed(new GpsPromptTask(this), 5000);
                // Check if we should retry
                if (service.gpsManager != null && service.gpsCallback != null) {
                    // If null then instantiate
                    if (service.retryHandler == null) {
                        service.retryHandler = new Handler();
                    }
                    // The retry waits one tracker update interval, which initGpsManager sets from
                    // the user's interval.
                    service.retryHandler.postDelayed(new GpsRetryTask(this), LocationTracker.updateInterval);
                }
            }
        }
    }

}
