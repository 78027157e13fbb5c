package utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View size helper of the party room.
 */
public class ViewUtils {

    /**
     * Gives the view the given width and a height in the ratio heightRatio : widthRatio to it;
     * setSize(v, 1, 1, px) makes a px by px square. A view without layout params is left alone.
     */
    public static void setSize(View view, int widthRatio, int heightRatio, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * heightRatio / widthRatio;
        view.setLayoutParams(params);
    }
}
