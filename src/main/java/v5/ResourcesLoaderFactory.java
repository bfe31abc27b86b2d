/*
 * Supplies a new, empty ResourcesLoader on each call, with no providers added to it.
 */
package v5;

import android.content.res.loader.ResourcesLoader;

public abstract class ResourcesLoaderFactory {

    public static ResourcesLoader createResourcesLoader() {
        /*
         * Return a new ResourcesLoader.
         */
        return new ResourcesLoader();
    }
}
