package location;

/**
 * Events posted on MainApplication.getNotificationHandler() for the app's analytics.
 */
public class AnalyticsEvents {

    /**
     * Posted when the basic-info screen has saved every mandatory field.
     */
    public static class BasicInfoCompletedEvent {
    }
}
