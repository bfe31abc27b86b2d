/*
 * Static helper that builds a platform EdgeEffect, the overscroll glow, from a context and
 * optional XML attributes.
 */
package edgeeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectFactory {
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        return new EdgeEffect(context, attrs);
    }
}
