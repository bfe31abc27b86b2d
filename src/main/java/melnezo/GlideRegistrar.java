/*
 * Interface for code that registers Glide components on a Registry and sets up library options on
 * a GlideBuilder, each given the context.
 */
package melnezo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.Registry;

public interface GlideRegistrar {

    void registerComponents(Context context, Glide glide, Registry registry);

    void registerLibraries(Context context, GlideBuilder builder);
}
