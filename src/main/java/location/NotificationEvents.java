package location;

import android.location.Location;

/**
 * Events that MainService reads from MainApplication.getEventBus().
 */
public class NotificationEvents {

    /**
     * Clears the notifications of one user, e.g. when that user's chat or hearts are opened.
     */
    public static class CancelNotificationEvent {
        private final String userId;

        public CancelNotificationEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class CancelAllEvent {
    }

    public static class ResetEvent {
    }

    /**
     * A local fix is stored on the device; with isRemote it is also sent to the server.
     */
    public static class LocationEvent {
        private final Location location;
        private final boolean local;
        private final boolean remote;

        public LocationEvent(Location location, boolean isLocal, boolean isRemote) {
            this.location = location;
            this.local = isLocal;
            this.remote = isRemote;
        }

        public Location getLocation() {
            return location;
        }

        public boolean isLocal() {
            return local;
        }

        public boolean isRemote() {
            return remote;
        }
    }

    public static class SettingsEvent {
    }

    public static class UserRequestEvent {
    }
}
