/*
 * Shows an update prompt and, after confirmation, downloads an APK to a file inside the update
 * directory on a worker thread. Progress appears in a shared DownloadingDialog, and installation
 * starts once the transfer ends. The last Activity given to showUpdateDialog and the current
 * progress dialog live in static fields that the download callbacks read, so showUpdateDialog has
 * to run before a download for its progress to be visible. The version argument names the file,
 * with ".apk" added when missing, and hasValidApk uses the same naming so a caller can look for an
 * already downloaded file first.
 */
package app.ads.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.widget.DownloadingDialog;
import com.synofen.app.widget.UpdateDialog;

import java.io.File;
import java.io.IOException;

import app.config.GiftCache;
import app.util.ApkUpdater;
import app.util.ToastUtils;

import user.session.StorageConfig;

public class UpdateHelper {

    /**
     * Kept from the last Activity context given to showUpdateDialog; download callbacks post their
     * UI work to this activity.
     */
    public static Activity updateActivity;
    public static DownloadingDialog downloadingDialog;

    public static DownloadingDialog getDialog() {
        return downloadingDialog;
    }

    public static DownloadingDialog setDialog(DownloadingDialog dialog) {
        downloadingDialog = dialog;
        return downloadingDialog;
    }

    /**
     * Canonical resolution lets only a path whose parent is exactly the update directory pass. For
     * example, a version of "../a" resolves outside it and returns false, as does any I/O error.
     */
    private static boolean isInUpdateDir(String path) {
        try {
            File parent = new File(path).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(new File(StorageConfig.updateDir).getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts downloading the APK to the given path.
     */
    public static void downloadApkQuick(String url, String filePath, boolean keepInstallerDialog) {
        // Passes keepInstallerDialog straight through as disableDialogDismiss.
        downloadApk(url, filePath, keepInstallerDialog);
    }

    /**
     * Download APK file.
     *
     * @param url              Download URL
     * @param filePath         Target file path
     * @param disableDialogDismiss true = don't dismiss DownloadingDialog after install prompt
     */
    public static void downloadApk(String url, String filePath, boolean disableDialogDismiss) {
        // Returns at once; the transfer, progress updates and installation run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates the mmupdate folder under external storage if needed and ends silently
                // if it cannot. filePath is not checked here, so callers must pass a validated
                // path, as showUpdateDialog does.
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/mmupdate");
                if (dir.exists() || dir.mkdirs()) {
                    File file = new File(filePath);
                    try {
                        ApkUpdater.downloadFile(url, file, false, new ApkUpdater.ProgressListener() {
                            @Override
                            public void onProgress(int pct) {
                                // Progress updates are dropped when no activity has been recorded.
                                if (updateActivity != null) {
                                    updateActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDialog() != null) {
                                                getDialog().setProgress(pct);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (updateActivity != null) {
                                    updateActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDialog() != null) {
                                                // The dialog first shows the finished path. It is
                                                // dismissed only when disableDialogDismiss is false
                                                // and it is still showing; showUpdateDialog passes
                                                // forceUpdate here, so a forced update keeps it
                                                // open.
                                                getDialog().showFinished(filePath);
                                                if (!disableDialogDismiss && getDialog().isShowing()) {
                                                    getDialog().dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                                // Installation is started from the worker thread with the
                                // application context. It does not wait for the UI task posted
                                // above.
                                File installFile = new File(filePath);
                                ApkUpdater.installApk(MApplication.getInstance(), installFile);
                            }
                        });
                    } catch (Exception e) {
                        // A failed download shows the retry toast on the recorded activity's UI
                        // thread.
                        updateActivity.runOnUiThread(new Runnable() {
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
     * Show update check dialog; on confirm the APK is downloaded into the update directory.
     */
    public static void showUpdateDialog(
            final Context context,
            final boolean forceUpdate,
            int likeCount,
            String title,
            int banner,
            int bannerWidth,
            String content,
            String version,
            final String downloadUrl,
            String uuid,
            final DismissCallback callback) {

        if (context instanceof Activity) {
            updateActivity = (Activity) context;
        }

        // When no activity is known or it is finishing, no prompt is shown and the callback is
        // never called.
        if (updateActivity == null || updateActivity.isFinishing()) {
            return;
        }

        final Dialog dialog = UpdateDialog.createDialog(
                context, forceUpdate, likeCount, title, banner, bannerWidth, content, version, downloadUrl, uuid,
                new UpdateDialog.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        String filePath;
                        // Adds ".apk" only when missing: "2.1" becomes updateDir/2.1.apk, while
                        // "2.1.apk" is used as is.
                        if (version.endsWith(".apk")) {
                            filePath = StorageConfig.updateDir + "/" + version;
                        } else {
                            filePath = StorageConfig.updateDir + "/" + version + ".apk";
                        }
                        // A name that leaves the update directory shows the failure toast and
                        // never opens the progress dialog or starts a download.
                        if (!isInUpdateDir(filePath)) {
                            ToastUtils.showTopToast("下载失败，请重试");
                            return;
                        }

                        // Show downloading dialog
                        setDialog(new DownloadingDialog(context, R.style.CustomDialogStyle));
                        // The callback also fires when the progress dialog closes, in addition to
                        // the prompt's own onDismiss below.
                        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (callback != null) {
                                    callback.onDismissed();
                                }
                            }
                        });
                        // Shown before the download starts, so the first progress update finds the
                        // dialog.
                        getDialog().show();

                        downloadApkQuick(downloadUrl, filePath, forceUpdate);
                    }

                    @Override
                    public void onDismiss() {
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    }
                });

        if (dialog != null) {
            dialog.show();
            // Sets a shared flag in GiftCache each time the prompt is actually shown.
            GiftCache.giftFlagE = true;
        }
    }

    /**
     * Check if a specific APK file exists and is valid.
     */
    public static boolean hasValidApk(String version) {
        // Adds ".apk" the same way onUpdate does, so both look at the same file for a given
        // version; a null version throws here.
        if (!version.endsWith(".apk")) {
            version += ".apk";
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted storage the answer
        // is false.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        }
        File dir = new File(StorageConfig.updateDir);
        if (!dir.exists()) {
            return false;
        }
        File apkFile = new File(dir.getPath() + "/" + version);
        if (!isInUpdateDir(apkFile.getPath())) {
            return false;
        }
        // A file that fails ApkUpdater's APK check is deleted; a missing file just returns false.
        if (apkFile.exists() && apkFile.isFile()) {
            if (ApkUpdater.isApkFile(MApplication.getInstance(), dir.getPath() + "/" + version)) {
                return true;
            }
            apkFile.delete();
            return false;
        }
        return false;
    }

    /**
     * Callback interface for dialog dismiss.
     */
    public interface DismissCallback {
        void onDismissed();
    }
}
