/*
 * Shows short custom toasts through DToast: either a warning with one line of text, or a result
 * with a success or failure icon beside a title. Each method inflates its layout, fills it and
 * shows it at once. The variants differ only in which context they use, whether they set a
 * duration, and the icon choice. Several methods just forward to another one with the same
 * arguments.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;

import com.dovar.dtoast.DToast;

import app.util.ActivityTracker;
import app.util.ScreenUtils;

/**
 * All toasts here are centred (Gravity.CENTER) with no offset. Each one inflates a
 * fresh view.
 */
public class ToastUtils {
    /**
     * Forwards unchanged to showWarningToast.
     */
    public static void showWarning(Context context, String msg) {
        showWarningToast(context, msg);
    }

    /**
     * Despite its name, this builds and shows the toast immediately and returns nothing; its body
     * matches showWarningToast line for line.
     */
    public static void buildWarningToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_login_warning, null);
        ((TextView) view.findViewById(R.id.tv_login_wraning)).setText(msg);
        DToast.make(context).setView(view).setGravity(Gravity.CENTER, 0, 0).show();
    }

    public static void showWarningToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_login_warning, null);
        ((TextView) view.findViewById(R.id.tv_login_wraning)).setText(msg);
        DToast.make(context).setView(view).setGravity(Gravity.CENTER, 0, 0).show();
    }

    /**
     * Needs no caller context: the view is inflated from the MApplication application context and
     * the toast is made from ActivityTracker.getApplication(), so it can be called where no
     * Context is at hand.
     */
    public static void showWarningGlobal(String msg) {
        Context context = MApplication.getInstance().getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_login_warning, null);
        ((TextView) view.findViewById(R.id.tv_login_wraning)).setText(msg);
        DToast.make(ActivityTracker.getApplication()).setView(view).setGravity(Gravity.CENTER, 0, 0).show();
    }

    /**
     * Like showWarningToast, except that duration is handed unchanged to DToast.setDuration.
     */
    public static void buildWarningTimed(Context context, String msg, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_login_warning, null);
        ((TextView) view.findViewById(R.id.tv_login_wraning)).setText(msg);
        DToast.make(context).setView(view).setGravity(Gravity.CENTER, 0, 0).setDuration(duration).show();
    }

    /**
     * Forwards to buildWarningTimed.
     */
    public static void showWarningTimed(Context context, String msg, int duration) {
        buildWarningTimed(context, msg, duration);
    }

    /**
     * Timed warning without a caller context; both the inflation and the toast use
     * ActivityTracker.getApplication().
     */
    public static void showWarningGlobalTimed(String msg, int duration) {
        View view = LayoutInflater.from(ActivityTracker.getApplication()).inflate(R.layout.toast_login_warning, null);
        ((TextView) view.findViewById(R.id.tv_login_wraning)).setText(msg);
        DToast.make(ActivityTracker.getApplication()).setView(view).setGravity(Gravity.CENTER, 0, 0).setDuration(duration).show();
    }

    /**
     * The icon depends on success alone: true shows icon_success and false shows icon_failed,
     * while title fills the text view.
     */
    public static void showResultToast(Context context, String title, boolean success) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_success_or_failed, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_content);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_success);
        titleView.setText(title);
        if (success) {
            iconView.setImageResource(R.mipmap.icon_success);
        } else {
            iconView.setImageResource(R.mipmap.icon_failed);
        }
        // The toast is a fixed 200 dp wide; the height follows the text.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(200f), ViewGroup.LayoutParams.WRAP_CONTENT));
        DToast.make(context).setView(view).setGravity(Gravity.CENTER, 0, 0).show();
    }

    /**
     * Forwards to showResultToast.
     */
    public static void showResult(Context context, String title, boolean success) {
        showResultToast(context, title, success);
    }

    /**
     * Uses the same layout, icon choice and 200 dp width as showResultToast, but inflates from the
     * MApplication context and shows through ActivityTracker.getApplication(), so no caller
     * context is needed.
     */
    public static void showResultGlobal(String title, boolean success) {
        View view = LayoutInflater.from(MApplication.getInstance().getApplicationContext()).inflate(R.layout.toast_success_or_failed, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_content);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_success);
        titleView.setText(title);
        if (success) {
            iconView.setImageResource(R.mipmap.icon_success);
        } else {
            iconView.setImageResource(R.mipmap.icon_failed);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(200f), ViewGroup.LayoutParams.WRAP_CONTENT));
        DToast.make(ActivityTracker.getApplication()).setView(view).setGravity(Gravity.CENTER, 0, 0).show();
    }

    /**
     * Generic entry point that reaches showWarningToast by way of showWarning.
     */
    public static void show(Context context, String msg) {
        showWarning(context, msg);
    }
}
