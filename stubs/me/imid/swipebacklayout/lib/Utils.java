// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.Utils), not served by any registry.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    /** Makes the activity's window translucent, so the activity below shows while it is swiped away. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) activity.setTranslucent(true);
    }
}
