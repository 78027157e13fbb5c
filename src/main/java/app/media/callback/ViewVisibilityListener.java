/*
 * Told which view changed and whether it is now visible.
 */
package app.media.callback;

import android.view.View;

public interface ViewVisibilityListener {
    void onVisibilityChanged(View view, boolean isVisible);
}
