/*
 * Gets a device location fix for a caller through LocationCallback. startTracking checks which of
 * the GPS and network providers are enabled and whether fine or coarse location permission is
 * granted. It then registers a listener on each enabled provider and starts a 20-second timer. The
 * first fix from either listener cancels the timer, goes to the callback and unregisters the other
 * listener. If no fix arrives in time, TimeoutTask unregisters both listeners and reports the
 * newer last known location, or that none is available. When neither permission is granted, these
 * paths ask MainActivity, if started, to check permission and return early.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.quadaren.fridae.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LocationTracker {

    /**
     * Minimum time between updates, passed to requestLocationUpdates, which takes milliseconds;
     * the default is 1000 * 60 * 5 = 300000, five minutes. It is static, so a change applies to
     * every tracker's next startTracking.
     */
    public static long updateInterval = 1000 * 60 * 5;

    /**
     * Stores the value as given; startTracking passes it on as the millisecond interval.
     */
    public static void setUpdateInterval(long micro){
        updateInterval = micro;
    }

    LocationManager locationManager;
    Context context;
    LocationCallback callback;
    /**
     * Provider states found by the last startTracking; TimeoutTask reads cached fixes only from
     * providers marked enabled here. If isProviderEnabled throws, the flag keeps its previous
     * value.
     */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * startTracking replaces it with a new Timer each time, since a cancelled Timer cannot
     * schedule again.
     */
    Timer timeoutTimer;

    public LocationTracker(){}

    /**
     * Runs on the Timer's own background thread 20 seconds after startTracking unless a fix
     * cancels it first, so the callbacks it makes do not arrive on the main thread.
     */
    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if(MainActivity.isStarted()){
                    MainActivity.getInstance().checkLocationPermission();
                }
                return;
            }

            // Stops live updates before falling back to the providers' cached fixes.
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            Location gpsLoc = null;
            Location networkLoc = null;
            if(gpsEnabled) {
                gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if(networkEnabled){
                networkLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // Prefers the newer fix by getTime(), and network wins a tie. For example, GPS at 1000
            // and network at 2000 reports the network location.
            if(gpsLoc != null && networkLoc != null){
                if(gpsLoc.getTime() > networkLoc.getTime())
                {callback.onLocationFound(gpsLoc);
                }else{
                    callback.onLocationFound(networkLoc);
                }
            }else if(gpsLoc !=null){
                callback.onLocationFound(gpsLoc);
            }else if(networkLoc != null){
                callback.onLocationFound(networkLoc);
            }else{
                callback.onLocationUnavailable();
            }
        }
    }

    /**
     * Reports a GPS fix, then drops the network listener. This listener itself stays registered,
     * so later fixes, limited by updateInterval and a 100 m minimum distance, keep reaching the
     * callback until stopTracking. The fix is reported before the permission check runs.
     */
    LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(timeoutTimer != null) timeoutTimer.cancel();
            callback.onLocationFound(location);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if(MainActivity.isStarted()){
                    MainActivity.getInstance().checkLocationPermission();
                }
                return;
            }
            locationManager.removeUpdates(networkListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Counterpart of gpsListener: reports a network fix, then removes the GPS listener.
     */
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(timeoutTimer != null) timeoutTimer.cancel();
            callback.onLocationFound(location);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if(MainActivity.isStarted()){
                    MainActivity.getInstance().checkLocationPermission();
                }
                return;
            }
            locationManager.removeUpdates(gpsListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Returns false without starting a timer when no provider is enabled (after calling
     * onLocationUnavailable) or when neither permission is granted (with no callback call).
     * Otherwise it registers listeners and returns true.
     */
    public boolean startTracking(Context context, LocationCallback callback){
        this.context = context;
        this.callback = callback;

        // The manager comes from the first context given and is reused by later calls.
        if(locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // exceptions will be thrown if provider is not permitted.
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gpsEnabled && !networkEnabled) {
            callback.onLocationUnavailable();
            return false;
        }else{
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if(MainActivity.isStarted()){
                    MainActivity.getInstance().checkLocationPermission();
                }
                return false;
            }

            // Both listeners use updateInterval as the minimum time and 100 m as the minimum
            // distance.
            if(gpsEnabled){
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        LocationTracker.updateInterval, 100.0f, gpsListener);
            }

            if(networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        LocationTracker.updateInterval, 100.0f, networkListener);
            }
        }

        // Cancelling the earlier timer keeps a repeated startTracking from firing two timeouts.
        if(timeoutTimer != null) timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimeoutTask(), 20000);
        return true;
    }

    /**
     * Cancels a pending timeout so that no late fallback report arrives, then unregisters both
     * listeners if permission is granted; exceptions are printed.
     */
    public void stopTracking(){
        if(timeoutTimer != null) timeoutTimer.cancel();
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if(MainActivity.isStarted()){
                    MainActivity.getInstance().checkLocationPermission();
                }
                return;
            }
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }

            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by callers. onLocationFound can fire more than once per startTracking, while
     * onLocationUnavailable comes from either startTracking or the timeout.
     */
    public static abstract class LocationCallback{
        public abstract void onLocationFound(Location location);
        public abstract void onLocationUnavailable();
    }
}
