/*
 * Guards calls that must run on the main thread. initialize stores the app's debuggable flag, and
 * assertMainThread enforces the check only when that flag is set.
 */
package v7;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

public abstract class ThreadUtils {

    /**
     * The Boolean wrapper lets null mark "not initialised yet".
     */
    private static Boolean debuggable;

    public static ThreadUtils initialize(Context appContext) {

        debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        return null;
    }

    /*
     * @param message
     *              Name of the caller, included in the thrown exception's message.
     */
    public static void assertMainThread(String message) {

        // This check comes first, so calling before initialize throws even in non-debuggable
        // builds.
        if (debuggable == null) {
            throw new IllegalStateException("ThreadUtils isn't correctly initialised");
        }

        boolean assertionEnabled = debuggable;

        // For message "Map", a call off the main looper throws with "Map interactions should
        // happen on the UI thread."
        if (assertionEnabled && Looper.myLooper() != Looper.getMainLooper()) {
            final String ms = String.format("%s interactions should happen on the UI thread.", message);
            throw new i7.a_2(ms);
        }
    }
}
