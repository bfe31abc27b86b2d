/*
 * Abstract base with an empty applyOptions hook, so subclasses override only what they need.
 */
package melnezo;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.bumptech.glide.Registry;

public abstract class GlideModule {

    public void applyOptions(Context context, Glide glide, Registry registry) {
    }
}
