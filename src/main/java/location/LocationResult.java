package location;

import android.location.Location;

/**
 * The answer of LocationPicker: the fix that was found.
 */
public class LocationResult {

    private final Location location;

    public LocationResult(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
