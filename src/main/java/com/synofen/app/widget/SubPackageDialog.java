/*
 * Builds and drives a dialog that offers an extra app package to open, download or install.
 * create() inflates the layout, picks the button's starting label from whether the package is
 * installed and whether a verified APK already sits at the computed path, and wires the click
 * handlers. The button's text is the only state: clicks dispatch by comparing it with the three
 * label constants, and download callbacks change it through downloadHandler. Setters must run
 * before create(), which reads title, content, closeMode, forceUpdate and subPackageBean;
 * installApk and the handler use the views that create() assigns.
 */
package com.synofen.app.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListAvailablePaySubPackageResponse;
import com.synofen.app.nim.common.util.update.DownloadError;

import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.Md5Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.yanzhenjie.permission.AndPermission;

import app.util.FileUtils;
import app.util.PackageUtils;
import app.util.ToastUtils;

public class SubPackageDialog extends Dialog {

    public SubPackageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects options through chained setters and keeps the built dialog and its views in public
     * fields, so the handler and click listeners can still reach them after create() returns.
     */
    public static class Builder {
        public Context context;
        public SubPackageDialog dialog;
        public String title;
        /**
         * A value of 1 shows the close button and lets it cancel a running download; 2 hides the
         * button and makes the dialog non-cancelable; any other value changes neither.
         */
        public int closeMode;
        public String content;
        public String fileName;
        public String filePath;
        public boolean forceUpdate; //强制更新
        public DismissListener dismissListener;

        //立即更新
        public static final String updateLabel = "立即更新";
        //立即安装
        public static final String installLabel = "立即安装";
        //立即打开
        public static final String openLabel = "立即打开";
        /**
         * Its text doubles as the dialog's state, because the click listener compares it with the
         * labels above, so any text set on it must be one of those three constants.
         */
        public TextView updateButton;

        public FlikerProgressBar progressBar;

        public ListAvailablePaySubPackageResponse.PaySubPackageBean subPackageBean;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The no-argument Handler binds to the looper of the thread that constructs the Builder,
         * so download callbacks sent here update the views on that thread. Codes: 0 is progress
         * with a Float percent in msg.obj, 1 is a verified download, 2 is a verified existing
         * file, 3 is a checksum mismatch, 4 is a failure.
         */
        @SuppressLint("HandlerLeak")
        public Handler downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: // 下载中
                        progressBar.setProgress((float) msg.obj);
                        break;
                    case 1: // 下载完成
                        progressBar.setVisibility(View.GONE);
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText(installLabel);
                        break;
                    // Same outcome as a finished download: the file passed the checksum, so the
                    // button offers installing.
                    case 2: // 文件存在
                        progressBar.setVisibility(View.GONE);
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText(installLabel);
                        break;
                    // The callback has already deleted the bad file, and the update label makes
                    // the next click download it again.
                    case 3: // 文件校验失败
                        progressBar.setVisibility(View.GONE);
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText(updateLabel);
                        ToastUtils.showTopToast("安装包校验失败，请重新下载");
                        break;
                    case 4: // 下载失败
                        // The close button stops the download, which then reports a failure too;
                        // a closed dialog shows nothing.
                        if (!dialog.isShowing()) {
                            break;
                        }
                        progressBar.setVisibility(View.GONE);
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText(updateLabel);
                        ToastUtils.showTopToast("下载失败，请重新下载");
                        break;
                }
            }
        };

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubPackage(ListAvailablePaySubPackageResponse.PaySubPackageBean subPackageBean) {
            this.subPackageBean = subPackageBean;
            return this;
        }

        /**
         * Rebuilds the APK path from downloadDir, the package name and the fileName of this
         * create() call. If the file is gone, it falls back to the update label so the next click
         * downloads again.
         */
        public void installApk() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder sb = new StringBuilder();
            sb.append(DownloadManager.downloadDir)
                    .append(File.separator)
                    .append(context.getPackageName())
                    .append(File.separator)
                    .append(fileName);
            File file = new File(sb.toString());
            if (!FileUtils.exists(file)) {
                updateButton.setText(updateLabel);
                ToastUtils.showTopToast("安装包不存在，请重新下载");
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }

        public Builder setCloseMode(int closeMode) {
            this.closeMode = closeMode;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Call once, after the setters; subPackageBean must be non-null because its package name
         * is read straight away.
         */
        public SubPackageDialog create() {
            // instantiate the dialog with the custom Theme
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_sub_package, null);
            dialog = new SubPackageDialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            //关闭按钮
            ImageView closeView = view.findViewById(R.id.close_iv);
            //标题
            TextView textView = view.findViewById(R.id.name_tv);
            textView.setText(title);
            //内容
            TextView contentView = view.findViewById(R.id.update_content_tv);
            contentView.setText(content);
            //立即更新按钮
            updateButton = view.findViewById(R.id.update_tv);
            progressBar = view.findViewById(R.id.flikerprogresbar);
            // The current time in milliseconds gives each create() call its own file name, which
            // download() and installApk() reuse through the fileName field.
            String tempToken = System.currentTimeMillis() + "";
            fileName = "examplewallet_assistant" + tempToken + ".apk";
            StringBuilder sb = new StringBuilder();
            sb.append(DownloadManager.downloadDir)
                    .append(context.getPackageName())
                    .append(File.separator)
                    .append(fileName);
            filePath = sb.toString();
            final File apkFile = new File(filePath);
            // Order of checks: an installed package opens unless forceUpdate is set. Otherwise an
            // existing file that passes the checksum offers installing, and one that fails is
            // deleted so the next download starts fresh.
            if (PackageUtils.isPackageInstalled(context, subPackageBean.getSubPackageName()) && !forceUpdate) {
                updateButton.setText(openLabel);
            } else {
                if (!FileUtils.exists(apkFile)) {
                    updateButton.setText(updateLabel);
                } else {
                    String md5 = subPackageBean.getMd5();
                    if (matchesMd5(apkFile, md5)) {
                        updateButton.setText(installLabel);
                    } else {
                        FileUtils.deleteFile(filePath);
                        updateButton.setText(updateLabel);
                    }
                }
            }
            // Dispatches on the current label. Opening dismisses even when the package has no
            // launch intent, installing dismisses right after starting the installer, and updating
            // keeps the dialog open so the progress bar can show.
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openLabel.equals(updateButton.getText().toString())) {
                        PackageManager packageManager = context.getPackageManager();
                        Intent it = packageManager.getLaunchIntentForPackage(subPackageBean.getSubPackageName());
                        if (it != null) {
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        }
                        dialog.dismiss();
                    } else if (updateLabel.equals(updateButton.getText().toString())) {
                        download(subPackageBean.getSubPackageUrl(), subPackageBean.getMd5());
                    } else if (installLabel.equals(updateButton.getText().toString())) {
                        installApk();
                        dialog.dismiss();
                    }
                }
            });
            if (closeMode == 1) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling a running download also deletes the partial file and drops
                        // queued handler messages, so no stale progress reaches the views after
                        // dismissal.
                        if (DownloadManager.getInstance().isDownloading(subPackageBean.getSubPackageUrl())) {
                            DownloadManager.getInstance().cancel(subPackageBean.getSubPackageUrl());
                            FileUtils.deleteFile(apkFile);
                            if (downloadHandler != null) {
                                downloadHandler.removeCallbacksAndMessages(null);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            } else if (closeMode == 2) {
                closeView.setVisibility(View.GONE);
                dialog.setCancelable(false);
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
            // Forwards every dismissal, whichever button or path caused it, to the optional
            // DismissListener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            dialog.setContentView(view);

            return dialog;
        }

        /**
         * An empty or null expected hash counts as a match, so a package without an MD5 skips
         * verification. Otherwise the comparison ignores case, so upper- and lowercase hex digests
         * compare equal.
         */
        private boolean matchesMd5(File file, String md5) {
            return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(Md5Utils.getFileMd5(file));
        }

        /**
         * Swaps the button for the progress bar and starts the download into fileName. Its
         * callbacks verify the file against the given MD5 and report to downloadHandler by message
         * code.
         */
        private void download(String url, final String md5) {
            // On Android O and later, installing APKs needs the install-unknown-apps permission.
            // The request is started, but the download goes ahead without waiting for its result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    AndPermission.with(context)
                            .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                            .start();
                }
            }
            progressBar.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            // 设置保留一位小数
            final DecimalFormat df = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));
            DownloadManager.getInstance().download(context, url, null, fileName, false, null, null, new DownloadCallback() {
                @Override
                public void onLoading(String url, long current, long total) {
                    Message message = Message.obtain();
                    message.what = 0;
                    // The percentage is rounded to one decimal: 1 of 3 bytes gives 33.333...,
                    // formatted as "33.3" and sent as 33.3f.
                    message.obj = Float.parseFloat(df.format(current * 100.0 / total));
                    downloadHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(String url, String filePath) {
                    Message message = Message.obtain();
                    if (matchesMd5(new File(filePath), md5)) {
                        message.what = 1;
                    } else {
                        // A downloaded file that fails the checksum is deleted before code 3 is
                        // sent, so a retry never finds the bad file.
                        FileUtils.deleteFile(filePath);
                        message.what = 3;
                    }
                    downloadHandler.sendMessage(message);
                }

                @Override
                public void onFileExist(String url, File file) {
                    Message message = Message.obtain();
                    if (matchesMd5(file, md5)) {
                        message.what = 2;
                    } else {
                        FileUtils.deleteFile(file);
                        message.what = 3;
                    }
                    downloadHandler.sendMessage(message);
                }

                @Override
                public void onFailure(String url, DownloadError errorCode) {
                    Message message = Message.obtain();
                    message.what = 4;
                    downloadHandler.sendMessage(message);
                }
            });
        }

        public interface DismissListener {
            void onDismiss();
        }
    }

}
