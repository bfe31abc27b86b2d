package startup;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;

/**
 * Runs the androidx.startup initializers the app relies on (the manifest declares no
 * InitializationProvider): ProcessLifecycleOwner must be set up before MainApplication observes
 * it.
 */
public class AppInitializer {

    public static void init(Context context) {
        androidx.startup.AppInitializer.getInstance(context)
                .initializeComponent(ProcessLifecycleInitializer.class);
    }
}
