/*
 * Shows custom toasts through the DToast library. Each method inflates a toast layout with no
 * parent and puts the text or string resource into the toast_tv view. It then shows the toast at
 * the bottom with a ScreenUtils.dp2px offset, at the top offset by three quarters of the screen
 * height, or centered for downloads. Overloads without an Activity use the static application,
 * which setApplication must set first. The Activity overloads inflate and show from the activity
 * but still take the screen height from application. show, showToast and show(Context, String)
 * route to showTopToast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;

import com.dovar.dtoast.DToast;

public class ToastUtils {

    /**
     * Null until setApplication runs, and every screen-height offset reads it, even in the
     * Activity overloads.
     */
    public static MApplication application;

    public static void setApplication(MApplication app) {
        application = app;
    }

    public static void showBottomToast(String text) {

        LayoutInflater inflater = LayoutInflater.from(application);

        // With a null root, the layout's own root layout params are not applied.
        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(70.0F))
                .show();
    }

    public static void showTopToastAlt(String text) {

        LayoutInflater inflater = LayoutInflater.from(application);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView)view.findViewById(R.id.toast_tv)).setText(text);

        // Same placement as showTopToast(String), but shown with showLong.
        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(application) * 3 / 4)
                .showLong();
    }

    public static void showTopToast(String text) {

        LayoutInflater inflater = LayoutInflater.from(application);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        // The offset from the top is three quarters of the screen height; for example, 1920 gives
        // 1440.
        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(application) * 3 / 4)
                .show();
    }

    public static void showTopToast(Activity activity, String text) {

        LayoutInflater inflater = LayoutInflater.from(activity);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        DToast
                .make((Context) activity)
                .setView(view)
                .setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(application) * 3 / 4)
                .show();
    }

    public static void showDownloadToast(CharSequence text) {

        LayoutInflater inflater = LayoutInflater.from(application);

        // Uses a separate download layout, which must also contain toast_tv, with a fixed
        // setDuration of 3500.
        View view =  inflater.inflate(R.layout.toast_layout_download, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.CENTER, 0, 0)
                .setDuration(3500)
                .show();
    }

    public static void showTopToast(int resId) {

        LayoutInflater inflater = LayoutInflater.from(application);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(resId);

        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(application) * 3 / 4)
                .show();
    }

    public static void showTopToast(Activity activity, int resId) {

        LayoutInflater inflater = LayoutInflater.from(activity);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(resId);

        DToast
                .make((Context) activity)
                .setView(view)
                .setGravity(Gravity.TOP, 0, ScreenUtils.getScreenHeight(application) * 3 / 4)
                .show();
    }

    /**
     * offset goes through ScreenUtils.dp2px before being used as the bottom offset.
     */
    public static void showBottomToast(String text, int offset) {

        LayoutInflater inflater = LayoutInflater.from(application);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        DToast
                .make(application)
                .setView(view)
                .setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(offset))
                .show();
    }

    public static void showBottomToast(Activity activity, String text, int offset) {

        LayoutInflater inflater = LayoutInflater.from(activity);

        View view =  inflater.inflate(R.layout.toast_layout, null);

        ((TextView) view.findViewById(R.id.toast_tv)).setText(text);

        DToast
                .make((Context) activity)
                .setView(view)
                .setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(offset))
                .show();
    }

    /**
     * Does nothing; the argument is ignored.
     */
    public static void showNone(String to) {
    }

    /**
     * Does nothing.
     */
    public static void showPlaceholder(Activity activity, String msg) {

    }

    public static void show(String text) {
        showTopToast(text);
    }

    public static void show(Context context, String text) {
        // An Activity context shows through the activity. Any other context, including null, falls
        // back to application.
        if (context instanceof Activity) {
            showTopToast((Activity) context, text);
        } else {
            showTopToast(text);
        }
    }

    public static void showToast(String text) {
        showTopToast(text);
    }
}
