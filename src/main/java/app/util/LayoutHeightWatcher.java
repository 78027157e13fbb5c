/*
 * Resizes a view to the bottom edge of the window's visible frame on every layout pass, and
 * separately reports whether the device shows a navigation bar.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class LayoutHeightWatcher {
	public ViewGroup.LayoutParams contentParams;
	public View contentView;
	public int visibleHeight;

	public LayoutHeightWatcher(View content) {
		contentView = content;
		content.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						updateContentHeight();
					}

				});
		contentParams = contentView.getLayoutParams();
	}

	private void updateContentHeight() {
		int h = getVisibleHeight();
		// Skipping unchanged values keeps the layout caused by requestLayout from looping.
		// visibleHeight starts at 0, so the first nonzero bottom is applied.
		if (h != visibleHeight) {
			contentParams.height = h;
            contentView.requestLayout();
            visibleHeight = h;
		}
	}

	public static void attachTo(View content) {
		// The watcher is not stored; the listener held by the view tree observer keeps it alive.
		new LayoutHeightWatcher(content);
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // bottom is a window coordinate, not the frame's height.
        return r.bottom;
	}

	public static boolean hasNavigationBar(Context ctx) {
		Resources re = ctx.getResources();
		int id = re.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean c = false;
		if (id > 0) {
			c = re.getBoolean(id);
		}
		try {
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			// "1" forces false and "0" forces true. Any other value, or a failed reflective call,
			// keeps the resource value.
			if ("1".equals(navBarOverride)) {
				c = false;
			} else if ("0".equals(navBarOverride)) {
				c = true;
			}
		} catch (Exception e) {
		}

		return c;
	}
}
