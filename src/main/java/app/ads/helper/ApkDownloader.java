/*
 * Shows an app update prompt and, once the user confirms, downloads an APK on a background thread
 * into the update directory, reports progress in a DownloadingDialog and starts installation.
 * State lives in static fields shared by all callers: the last activity given to showUpdateDialog,
 * the single progress dialog and a downloading flag. showUpdateDialog has to run before a download
 * for its progress to be visible, and download callbacks reach the dialog through runOnUiThread.
 * hasValidApk lets a caller skip the download when a stored file still passes the APK check, and
 * it deletes a file that fails that check.
 */
package app.ads.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.eventbus.ExitAppEvent;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.widget.DownloadingDialog;

import java.io.File;
import java.io.IOException;

import app.config.GiftCache;
import app.popup.UpdateDialog2;
import app.util.ApkUpdater;
import app.util.ToastUtils;

import user.session.StorageConfig;
import org.greenrobot.eventbus.EventBus;

public class ApkDownloader {

    /**
     * Shared with other code; downloadApk sets it back to false when a transfer finishes or fails.
     */
    public static boolean downloading = false;
    /**
     * Set by showUpdateDialog whenever it gets an Activity and kept afterwards, so a later call
     * with a plain Context reuses the previously stored activity.
     */
    public static Activity mainActivity;
    /**
     * The one progress dialog shared by both download methods; each confirmation in
     * showUpdateDialog replaces it.
     */
    public static DownloadingDialog downloadingDialog;

    public static DownloadingDialog getDialog() {
        return downloadingDialog;
    }

    /**
     * Stores the dialog and returns it, so a caller can assign and use it in one expression.
     */
    public static DownloadingDialog setDialog(DownloadingDialog dialog) {
        downloadingDialog = dialog;
        return downloadingDialog;
    }

    /**
     * Both paths are resolved canonically, so only a file whose parent is exactly
     * StorageConfig.updateDir passes. For example, apkId "../x" or "a/b" gives a different parent
     * and returns false. An I/O error while resolving also yields false.
     */
    private static boolean isInUpdateDir(File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(new File(StorageConfig.updateDir).getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Download APK to the update directory and install.
     *
     * @param activity activity for UI updates
     * @param url download URL
     * @param apkId   file name without .apk extension
     * @param force   whether force exit after install
     */
    public static void downloadApk(Activity activity, String url, String apkId, boolean force) {
        // All file and network work runs on a new thread, so the method returns at once. The
        // outcome shows only through the dialog, a toast or the installer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The mmupdate folder under external storage is created if it is missing; if it
                // can be neither found nor created, the thread ends without any message.
                File updateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mmupdate");
                if (updateDir.exists() || updateDir.mkdirs()) {
                    File apkFile = new File(StorageConfig.updateDir + "/" + apkId + ".apk");
                    try {
                        // Throwing here sends a rejected name into the same catch as a failed
                        // download, so the user sees the same retry toast.
                        if (!isInUpdateDir(apkFile)) {
                            throw new IOException("Invalid apk name");
                        }
                        // Progress callbacks are posted to the activity's UI thread before
                        // touching the dialog, because Android views may only be changed on the
                        // main thread.
                        ApkUpdater.downloadFile(url, apkFile, false, new ApkUpdater.ProgressListener() {
                            @Override
                            public void onProgress(int p) {
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // getDialog is read again inside the posted task,
                                            // since the static dialog may have been replaced
                                            // between posting and running.
                                            if (getDialog() != null) {
                                                getDialog().setProgress(p);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                // The flag is cleared as soon as the transfer completes, before
                                // installation begins.
                                downloading = false;
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDialog() != null) {
                                                getDialog().setProgress(100);
                                            }
                                        }
                                    });
                                }
                                File file = new File(StorageConfig.updateDir + "/" + apkId + ".apk");
                                // Installation uses the application context, so it does not depend
                                // on the activity still being alive.
                                ApkUpdater.installApk(MApplication.getInstance(), file);
                                // A forced update posts ExitAppEvent for subscribers and leaves
                                // the dialog open. Otherwise a dialog that is still showing is
                                // dismissed.
                                if (force) {
                                    EventBus.getDefault().post(new ExitAppEvent());
                                } else {
                                    if (getDialog() != null && getDialog().isShowing()) {
                                        getDialog().dismiss();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception, including a rejected name, clears the flag and shows the
                        // retry toast on the activity's UI thread.
                        downloading = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showTopToast("下载失败，请重试");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Show update dialog and start download if confirmed.
     */
    public static void showUpdateDialog(final Context context, final boolean force, int likeCount, String titleText, int minVersion, int maxVersion, String contentText, String apkId, final String url, String size, DialogInterface.OnDismissListener dismissListener) {
        if (context instanceof Activity) {
            mainActivity = (Activity) context;
        }
        // Nothing is shown when no activity is stored or it is finishing, so a caller passing a
        // non-Activity context relies on an earlier call having stored one.
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        final Dialog dialog = UpdateDialog2.showUpdateDialog(context, force, likeCount, titleText, minVersion, maxVersion, contentText, apkId, url, size, new UpdateDialog2.UpdateActionListener() {
            // On confirm, a fresh DownloadingDialog becomes the shared dialog and is shown before
            // the download starts, so the first progress update already has a target.
            @Override
            public void onConfirm() {
                // Create and show downloading dialog
                setDialog(new DownloadingDialog(context, R.style.CustomDialogStyle));
                getDialog().show();
                // Uses downloadApkToPath rather than downloadApk, so a finished download shows the
                // file path in the dialog.
                downloadApkToPath(mainActivity, url, apkId, force);
            }
        });

        // The caller's dismiss listener is attached only to the update prompt, not to the progress
        // dialog.
        if (dialog != null) {
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.show();
            // Sets a shared flag in GiftCache each time the prompt is actually shown.
            GiftCache.giftFlagE = true;
        }
    }

    /**
     * Download APK to the update directory and install; the dialog shows the finished file and
     * then, unless forced, is dismissed (a forced update exits the app).
     *
     * @param activity activity for UI updates
     * @param url download URL
     * @param apkId   file name without .apk extension
     * @param force   whether force exit after install
     */
    public static void downloadApkToPath(Activity activity, String url, String apkId, boolean force) {
        // Runs on its own thread like downloadApk, with the same directory creation, name check
        // and progress path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File updateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mmupdate");
                if (updateDir.exists() || updateDir.mkdirs()) {
                    File file = new File(StorageConfig.updateDir + "/" + apkId + ".apk");
                    try {
                        if (!isInUpdateDir(file)) {
                            throw new IOException("Invalid apk name");
                        }
                        ApkUpdater.downloadFile(url, file, false, new ApkUpdater.ProgressListener() {
                            @Override
                            public void onProgress(int p) {
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDialog() != null) {
                                                getDialog().setProgress(p);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                // This variant clears CrackAppChecker.checking instead of the
                                // downloading flag, both on finish and in the failure branch.
                                CrackAppChecker.checking = false;
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDialog() != null) {
                                                // The dialog first switches to showing the finished
                                                // file's path; installation then starts from this
                                                // callback.
                                                getDialog().showFinished(StorageConfig.updateDir + "/" + apkId + ".apk");
                                            }
                                        }
                                    });
                                }
                                File installFile = new File(StorageConfig.updateDir + "/" + apkId + ".apk");
                                ApkUpdater.installApk(MApplication.getInstance(), installFile);
                                // Forced updates post ExitAppEvent; otherwise a dialog that is
                                // still showing is dismissed.
                                if (force) {
                                    EventBus.getDefault().post(new ExitAppEvent());
                                } else {
                                    if (getDialog() != null && getDialog().isShowing()) {
                                        getDialog().dismiss();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        CrackAppChecker.checking = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showTopToast("下载失败，请重试");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Check if an APK file exists and is valid.
     * Returns true if valid APK exists.
     */
    public static boolean hasValidApk(String apkId) {
        // Returns false unless external storage is mounted; "mounted" is the value of
        // Environment.MEDIA_MOUNTED.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        }
        File f = new File(StorageConfig.updateDir);
        if (!f.exists()) {
            return false;
        }
        File apkFile = new File(f.getPath() + "/" + apkId + ".apk");
        // Applies the same containment check as the downloads, so an apkId that leaves the
        // directory is reported invalid and the file is never touched.
        if (!isInUpdateDir(apkFile)) {
            return false;
        }
        if (apkFile.exists() && apkFile.isFile()) {
            // ApkUpdater.isApkFile decides validity. A file that fails it is deleted, so a later
            // download starts without it.
            if (ApkUpdater.isApkFile(MApplication.getInstance(), f.getPath() + "/" + apkId + ".apk")) {
                return true;
            }
            // Invalid APK, delete it
            apkFile.delete();
            return false;
        }
        return false;
    }
}
