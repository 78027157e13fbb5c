/*
 * A modal dialog for APK download progress. Callers push percentages through setProgress, then
 * call showFinished with the file path, which reveals an install button that hands the file to
 * ApkUpdater. The back key and outside touches cannot close it, so it stays open until code
 * dismisses it.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.MApplication;
import com.synofen.app.R;

import java.io.File;

import app.util.ApkUpdater;
import app.util.ClickThrottle;

public class DownloadingDialog extends Dialog {

    public ProgressBar progressBar;
    public TextView progressText;
    public TextView downloadingText;
    public TextView installButton;
    public String apkPath;

    public DownloadingDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public DownloadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Dialog acts on back in onKeyUp, so consuming the key-up here stops back from cancelling
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no views are built and the view fields stay null. setProgress then
        // returns early, and showFinished only stores the path.
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_apk_downloading, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80 percent of the screen width, truncated; for example, 1080 px gives 864
        // px. The height keeps the window's own setting.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8F);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        progressBar = view.findViewById(R.id.progress);
        progressText = view.findViewById(R.id.tv_progress);
        downloadingText = view.findViewById(R.id.tv_downloading);
        installButton = view.findViewById(R.id.tv_install);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped. Nothing happens until showFinished has stored a
                // non-empty path.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(apkPath)) {
                    return;
                }
                File file = new File(apkPath);
                // The application instance is passed rather than the dialog's context, so the
                // install call does not depend on the dialog's host.
                ApkUpdater.installApk(MApplication.getInstance(), file);
            }
        });
    }

    public void setProgress(int progress) {
        if (progressBar == null || progressText == null) {
            return;
        }
        progressBar.setProgress(progress);
        // progress is shown as given, with no clamping; 0 to 100 matches the 100 that showFinished
        // sets.
        progressText.setText(progress + "%");
    }

    public void showFinished(String apkPath) {
        // Stored before the null check, so a later tap on the install button finds the path.
        this.apkPath = apkPath;
        if (progressBar == null || progressText == null) {
            return;
        }
        progressBar.setProgress(100);
        progressText.setText("100%");
        downloadingText.setText("下载完成");
        installButton.setVisibility(View.VISIBLE);
    }
}
