/*
 * Downloads an APK named by the "mDownloadUrl" and "appName" intent extras into the external
 * "download" folder and installs it, showing progress in an ongoing notification. If a valid APK
 * with that name is already there, onStartCommand installs it at once. Otherwise it builds the
 * notification and starts DownloadThread, which downloads through ApkUpdater and reports through
 * progressListener. Results go back through handler, where msgSuccess installs the file and
 * msgError shows a toast. The fields are shared by onStartCommand, the worker thread and the
 * callbacks, so the notification fields must be set before the thread starts.
 */
package com.synofen.app.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import app.util.ApkUpdater;
import app.util.ToastUtils;

import com.synofen.app.R;

import java.io.File;
import java.io.IOException;

public class DownloadAppService extends Service {

    /**
     * One fixed id, so every progress update replaces the same notification and cancel removes it.
     */
    public static final int notificationId = 111;
    public NotificationManager notificationManager = null;
    public Notification notification = null;
    public PendingIntent contentIntent = null;
    public File downloadDir = null;
    public File apkFile = null;
    public static final int msgError = -1;
    public static final int msgSuccess = 0;
    public String downloadUrl;
    public Context context;
    public String appName;
    /**
     * A Handler built with no Looper binds to the thread that creates the service, so install and
     * toast work run there rather than on the download thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgError:
                    ToastUtils.showTopToast("下载失败,请重试...");
                    notificationManager.cancel(notificationId);
                    break;
                case msgSuccess:
                    // apkFile is set by DownloadThread; while it is still null, no install is
                    // attempted.
                    if (context != null && apkFile != null) {
                        ApkUpdater.installApk(context, apkFile);
                        notificationManager.cancel(notificationId);
                    }
                    break;
            }
        }
    };
    /**
     * Passed to ApkUpdater.downloadFile; progress is a percentage against a bar maximum of 100, so
     * 42 fills the bar to 42 and shows "42%".
     */
    public ApkUpdater.ProgressListener progressListener = new ApkUpdater.ProgressListener() {
        @Override
        public void onProgress(int progress) {
            System.out.println(progress);
            notification.contentView.setProgressBar(R.id.progress, 100, progress, false);
            notification.contentView.setTextViewText(R.id.tvProgress, progress + "%");
            notificationManager.notify(notificationId, notification);
        }

        @Override
        public void onFinish() {
            // Hides the bar, adds sound and the launcher intent, and shows the finished text
            // before the file is checked.
            notification.contentView.setViewVisibility(R.id.progress, View.GONE);
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.contentIntent = contentIntent;
            notification.contentView.setTextViewText(R.id.tvProgress, "下载完成");
            notificationManager.notify(notificationId, notification);
            // An install is requested only when the downloaded file exists and ApkUpdater accepts
            // it as an APK.
            if (apkFile.exists() && apkFile.isFile()
                    && ApkUpdater.isApkFile(getApplicationContext(), apkFile.getPath())) {
                Message msg = handler.obtainMessage();
                msg.what = msgSuccess;
                handler.sendMessage(msg);
            }
            notificationManager.cancel(notificationId);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = DownloadAppService.this;
        // A start with no intent has nothing to download, so the service stops itself.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        downloadUrl = intent.getStringExtra("mDownloadUrl"); //获取下载链接
        // Without mounted external storage the service returns here, with no notification and no
        // download thread.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return super.onStartCommand(intent, flags, startId);
        }

        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download");
        appName = intent.getStringExtra("appName");    //获取下载的文件的名字

        //如果目录存在,则检查是否有同名文件
        if (downloadDir.exists()) {
            // A file already in the folder under appName that ApkUpdater accepts as an APK is
            // installed directly, with no download.
            File file = resolveDownloadFile(appName);
            if (file != null
                    && file.exists()
                    && file.isFile()
                    && ApkUpdater.isApkFile(getApplicationContext(), file.getPath())) {
                //若发现同名文件,则直接安装
                ApkUpdater.installApk(context, file);
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
        }
        //实例化通知栏
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化通知栏构造器
        notification = new Notification.Builder(this)
                .setTicker("开始下载")
                .setSmallIcon(R.mipmap.icon_app)
                .build();

        // Launcher intent for this package, used as the notification's click target to open the
        // app.
        Intent intentItem = new Intent();
        intentItem.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intentItem.setAction(Intent.ACTION_MAIN);
        intentItem.addCategory(Intent.CATEGORY_LAUNCHER);
        intentItem.setPackage(getPackageName());
        //实例化进入页面
        contentIntent = PendingIntent.getActivity(this, R.string.app_name, intentItem, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置通知栏点击意图
        notification.contentIntent = contentIntent;
        //通知栏常驻,不可清除
        notification.flags = Notification.FLAG_NO_CLEAR;
        //通知栏视图
        notification.contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
        //设置进度条初始值　最大值，当前进度　不明确
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        notification.contentView.setTextViewText(R.id.tvProgress, 0 + "%");
        //区分通知栏 使用任务的ID
        notification.icon = R.mipmap.icon_app;
        notificationManager.notify(notificationId, notification);
        // The download runs off the main thread; START_REDELIVER_INTENT asks the system to restart
        // the service with the same intent if it is killed before stopSelf.
        new DownloadThread().start();//线程开始
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Builds downloadDir/name and returns it only if its canonical path stays inside the canonical
     * downloadDir. A name such as "../x.apk" resolves outside the folder and yields null, as does
     * an IOException. Callers treat null as nothing to install or download.
     */
    private File resolveDownloadFile(String name) {
        File file = new File(downloadDir.getPath() + "/" + name);
        try {
            String dirPath = downloadDir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(dirPath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public class DownloadThread extends Thread {

        @Override
        public void run() {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                stopSelf();
                return;
            }
            //如果downloadDir不存在,先创建
            if (downloadDir == null) {
                downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download");
            }
            // The folder must exist or be created; if mkdirs fails, nothing is downloaded and the
            // service just stops.
            if (downloadDir.exists() || downloadDir.mkdirs()) {
                apkFile = resolveDownloadFile(appName);
                //如果发现同名文件,直接进行安装
                if (apkFile != null
                        && apkFile.exists()
                        && apkFile.isFile()
                        && ApkUpdater.isApkFile(getApplicationContext(), apkFile.getPath())) {
                    // The existing-file check is repeated on the worker thread, and a valid APK
                    // found here is installed without downloading.
                    ApkUpdater.installApk(context, apkFile);
                } else if (apkFile != null) {
                    try {
                        // Any exception from the download posts msgError, so the toast and the
                        // notification cancel run on the handler's thread.
                        ApkUpdater.downloadFile(downloadUrl, apkFile, false, progressListener);
                    } catch (Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = msgError;
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }

                }
            }
            // stopSelf is reached on every path once downloadFile returns or throws.
            stopSelf();
        }
    }
}
