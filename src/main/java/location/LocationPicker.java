package location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.quadaren.fridae.services.LocationService;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-shot location fetch for sharing a place in a chat, built on LocationTracker. The first fix
 * goes once to the callback on the activity's main thread. When no fix can be had, LocationService
 * is started in share mode instead: after its next fix it posts StateEventBus.ResetEvent on the
 * chat bus, and the chat asks again.
 */
public class LocationPicker {

    public static final LocationPicker INSTANCE = new LocationPicker();

    private LocationPicker() {
    }

    public void requestLocation(final Activity activity, final Function1<? super LocationResult, Unit> callback) {
        final LocationTracker tracker = new LocationTracker();
        final AtomicBoolean answered = new AtomicBoolean(false);
        tracker.startTracking(activity, new LocationTracker.LocationCallback() {
            @Override
            public void onLocationFound(Location location) {
                // Trackers report every later fix too; only the first one is passed on.
                if (answered.compareAndSet(false, true)) {
                    tracker.stopTracking();
                    activity.runOnUiThread(() -> {
                        if (!activity.isFinishing()) {
                            callback.invoke(new LocationResult(location));
                        }
                    });
                }
            }

            @Override
            public void onLocationUnavailable() {
                if (answered.compareAndSet(false, true)) {
                    activity.startService(new Intent(activity, LocationService.class)
                            .setAction("com.quadaren.fridae.SHARE_LOCATION"));
                }
            }
        });
    }
}
