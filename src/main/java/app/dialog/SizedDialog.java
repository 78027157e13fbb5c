/*
 * Builds a dialog from a layout and style, then sets its window to the given width and height,
 * centred on screen. getScreenDensity separately reads the display density from any Context's
 * resources.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog{

    /**
     * SizedDialog
     * 指定Dialog的宽和高
     */
    public SizedDialog(Context context, int width, int height, int layout, int style) {
        super(context,style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public float getScreenDensity(Context c) {
        return c.getResources().getDisplayMetrics().density;
    }
}
