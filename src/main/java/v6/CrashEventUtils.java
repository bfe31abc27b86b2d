/*
 * Parses a JSON string into a CrashEvent with Gson. When the catch clause fires, it logs under the
 * tag ErrorUtils and returns an event built from two nulls.
 */
package v6;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.android.telemetry.CrashEvent;

import app.json.j;

public abstract class CrashEventUtils {

    public static CrashEvent parseCrashEvent(String json) {

        Gson gson = new GsonBuilder().create();

        try {
            return gson.fromJson(json, CrashEvent.class);
        } catch (j e) {
            Log.e("ErrorUtils", e.toString());
            return new CrashEvent(null, null);
        }
    }
}
