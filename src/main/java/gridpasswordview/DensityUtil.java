/*
 * Converts sp and dp sizes to whole pixels from the display density, rounding half up for positive
 * values.
 */
package gridpasswordview;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {
	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font scale, so sp sizes grow with the system text size
		// setting.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds. For example, 14sp at scale 2.75 is 38.5, plus 0.5
		// gives 39.0, which casts to 39.
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	 public static int dp2px(Context context, int dp) {
	        float density = context.getResources().getDisplayMetrics().density;
	        // For example, 16dp at density 2.625 is 42.0, plus 0.5 gives 42.5, which truncates to
	        // 42.
	        return (int) (dp * density + 0.5d);
	    }
	 
	 
	 public static int dp2px(int dp)
	    {
	        // Resources.getSystem() gives system-wide metrics with no Context needed, so any
	        // density set only for the app is not used here.
	        float density = Resources.getSystem().getDisplayMetrics().density;
	        return (int) (dp * density + 0.5d);
	    }
}
