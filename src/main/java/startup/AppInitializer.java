package startup;

import android.content.ContentProviderClient;
import android.content.Context;

/**
 * Makes sure the androidx.startup provider that the manifest declares has run, also where the
 * host creates providers only on first use, so ProcessLifecycleOwner is set up before
 * MainApplication observes it.
 */
public class AppInitializer {

    public static void init(Context context) {
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient(context.getPackageName() + ".androidx-startup");
        if (client != null) {
            client.close();
        }
    }
}
