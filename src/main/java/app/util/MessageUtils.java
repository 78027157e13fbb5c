package app.util;

import android.content.Context;

import app.popup.ToastUtils;

/**
 * Notices of the request stack, shown with the popup toasts: a tip is a result toast with the
 * success or failed icon, a message a warning toast, a task message a warning toast that needs no
 * caller context.
 */
public class MessageUtils {

    public static void showTip(Context context, String msg, boolean success) {
        ToastUtils.showResult(context, msg, success);
    }

    public static void showMessage(Context context, String msg) {
        ToastUtils.showWarning(context, msg);
    }

    /** A result toast with the success or failed icon, as showTip. */
    public static void showMessage(Context context, String msg, boolean success) {
        ToastUtils.showResult(context, msg, success);
    }

    /** A result toast with the success or failed icon that needs no caller context. */
    public static void showToast(String msg, boolean success) {
        ToastUtils.showResultGlobal(msg, success);
    }

    public static void showTaskMessage(String msg) {
        ToastUtils.showWarningGlobal(msg);
    }
}
