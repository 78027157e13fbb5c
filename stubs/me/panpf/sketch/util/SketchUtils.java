// Stand-in for Sketch (me.panpf.sketch.util.SketchUtils), not served by any registry.
package me.panpf.sketch.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class SketchUtils {
    private SketchUtils() {
    }

    /** The picture actually shown: the top layer of a layered (e.g. cross-fading) drawable. */
    public static Drawable getLastDrawable(Drawable drawable) {
        while (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 0) {
            LayerDrawable layers = (LayerDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        return drawable;
    }
}
