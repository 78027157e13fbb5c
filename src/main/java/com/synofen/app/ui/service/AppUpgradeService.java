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

import com.synofen.app.R;

import java.io.File;

import app.util.ApkUpdater;
import app.util.ToastUtils;

public class AppUpgradeService extends Service {

    public final static int NOTIFICATION_ID = 111;
    public static final int MSG_FAILED = -1;
    public static final int MSG_SUCCESS = 0;
    public NotificationManager notificationManager = null;
    public Notification notification = null;
    public PendingIntent pendingIntent = null;
    public String downloadUrl; //下载地址
    public File updateDir = null;
    public File apkFile = null;
    public String versionName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        downloadUrl = intent.getStringExtra("mDownloadUrl");
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { //如果状态不是mounted,无法读写
            updateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mmupdate");
            versionName = intent.getStringExtra("versionName");
            if (updateDir.exists()) {
                File existingApk = new File(updateDir.getPath() + "/v" + versionName);
                if (existingApk.exists() && existingApk.isFile() && ApkUpdater.isApkFile(getApplicationContext(), existingApk.getPath())) {
                    ApkUpdater.installApk(context,existingApk);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            //初始化系统通知管理器
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //初始化一个通知
            notification = new Notification.Builder(this)
                    .setTicker("开始下载")
                    .setSmallIcon(R.mipmap.icon_app)
                    .build();

            //初始化一个PendingIntent, 作用就是关联回调类,点击通知后，返回到响应类
            Intent clickIntent = new Intent();
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            clickIntent.setAction(Intent.ACTION_MAIN);
            clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            clickIntent.setPackage(getPackageName());
            pendingIntent = PendingIntent.getActivity(this, R.string.app_name, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
            notification.flags = Notification.FLAG_NO_CLEAR;  /* FLAG_NO_CLEAR，表明在点击了通知栏中的"清除通知"后，此通知不清除 */
            //设置通知的显示视图
            notification.contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
            notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
            notification.contentView.setTextViewText(R.id.tvProgress, "0%");
            //设置通知的图标
            notification.icon = R.mipmap.icon_app;
            notificationManager.notify(NOTIFICATION_ID, notification);
            //下载APK文件
            new DownloadThread().start();//开始下载
            return 3;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public ApkUpdater.ProgressListener downloadListener = new ApkUpdater.ProgressListener() {
        @Override
        public void onProgress(int progress) {
            System.out.println(progress);
            notification.contentView.setProgressBar(R.id.progress, 100, progress, false);
            notification.contentView.setTextViewText(R.id.tvProgress, progress + "%");
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

        @Override
        public void onFinish() {
            notification.contentView.setViewVisibility(R.id.progress, View.GONE);
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.contentIntent = pendingIntent;
            notification.contentView.setTextViewText(R.id.tvProgress, "下载完成");
            notificationManager.notify(NOTIFICATION_ID, notification);
            if (apkFile.exists() && apkFile.isFile() && ApkUpdater.isApkFile(getApplicationContext(),apkFile.getPath())) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_SUCCESS;
                handler.sendMessage(msg);
            };
            notificationManager.cancel(NOTIFICATION_ID);
        }
    };

    // 处理下载线程发来的结果
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FAILED:
                    ToastUtils.showTopToast("下载失败,请重试...");
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
                case MSG_SUCCESS:
                    if (context != null && apkFile != null) {
                        ApkUpdater.installApk(context,apkFile);
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public class DownloadThread extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { //如果状态不是mounted,无法读写
                if (updateDir == null) {
                    updateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/mmupdate");
                }
                if (!(updateDir.exists() || updateDir.mkdirs())) {  //创建文件夹
                    //创建失败
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_FAILED;
                    handler.sendMessage(msg);
                } else {
                    apkFile = new File(updateDir.getPath() + "/v" + versionName);
                    if (apkFile.exists() && apkFile.isFile() && ApkUpdater.isApkFile(getApplicationContext(), apkFile.getPath())) {
                        ApkUpdater.installApk(context,apkFile);
                    } else {
                        try {
                            //下载文件并写入SDCard中
                            ApkUpdater.downloadFile(downloadUrl, apkFile, false,downloadListener);
                        } catch (Exception e) {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_FAILED;
                            handler.sendMessage(msg);
                            e.printStackTrace();
                        }
                    }
                }
            }
            stopSelf();
        }
    }
}
