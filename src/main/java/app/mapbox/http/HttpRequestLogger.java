/*
 * Static logging gate for HTTP request messages. Every message passes through log, which drops it
 * while enabled is false, and logFailure turns a failure type into a priority and a label before
 * logging.
 */
package app.mapbox.http;

import com.mapbox.mapboxsdk.log.Logger;

public abstract class HttpRequestLogger {
    public static boolean enabled = true;
    public static boolean verbose = false;

    public static void log(int priority, String message) {
        if (enabled) {
            Logger.log(priority, "Mbgl-HttpRequest", message);
        }
    }

    public static void logFailure(int type, String request, String message) {
        // Type 1 maps to priority 3 ("temporary"), type 0 to 4 ("connection"), and any other value
        // keeps 5 ("permanent"). The raw message is appended only while verbose is true.
        int priority = 5;
        if (type == 1) {
            priority = 3;
        } else if (type == 0) {
            priority = 4;
        }

        log(priority, String.format("Request failed due to a %s error: %s %s", new Object[]{type == 1 ? "temporary" : (type == 0 ? "connection" : "permanent"), request, verbose ? message : ""}));
    }
}
