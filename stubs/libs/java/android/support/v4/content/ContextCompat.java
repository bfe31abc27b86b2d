package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the old support library's ContextCompat (the support library is not served). Only
 * MultiSlider 1.2 (io.apptik.widget:multislider, built on the support library) calls it; it hands
 * the call to the androidx class that replaced it.
 */
public final class ContextCompat {

    private ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
