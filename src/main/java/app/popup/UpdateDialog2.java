/*
 * Builds a dialog that asks the user to update to, install or open another app package, and
 * returns it unshown, so the caller must call show(). showUpdateDialog does all the work in one
 * pass. It sizes the window, fills the title with either a remote image or plain text, picks the
 * main button's action from the package's state at that moment, and wires the close and spare
 * buttons. isForce runs through all of it: it hides the close icon and keeps the dialog open after
 * open, install or spare clicks. onKeyUp stops the back key from cancelling the dialog in every
 * case, and any dismissal clears GiftCache.giftFlagE.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;

import app.ads.helper.ApkDownloader;
import app.config.GiftCache;
import app.util.ApkUpdater;
import app.util.ClickThrottle;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import user.session.AppPrefs;
import user.session.StorageConfig;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public class UpdateDialog2 extends Dialog {

    /**
     * Called only from the main button in update mode, after the dialog has been dismissed.
     */
    public interface UpdateActionListener {
        void onConfirm();
    }

    public UpdateDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns null without building anything if no layout inflater service is available. titleMode
     * 1 selects an image title loaded from titleIcon; any other value shows titleIcon as text.
     * iconWidth and iconHeight give the image's size, where zero means the built-in 900 × 216. An
     * empty spareUrl hides the spare button.
     */
    public static UpdateDialog2 showUpdateDialog(Context context, boolean isForce, int titleMode,
                                                 String titleIcon, int iconWidth, int iconHeight,
                                                 String content, String packageName, String mark,
                                                 String spareUrl, UpdateActionListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        final UpdateDialog2 updateDialog = new UpdateDialog2(context, R.style.CustomDialogStyle);
        View view = inflater.inflate(R.layout.dialog_stride_across_pkg_update, null);
        // The window is then forced to 80% of the screen width; on a 1080 px wide display,
        // attributes.width = (int) (1080 × 0.8) = 864.
        updateDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        attributes.width = (int) (metrics.widthPixels * 0.8f);
        window.setAttributes(attributes);
        // Taps outside the dialog are ignored; closing is left to the close icon and the buttons.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GiftCache.giftFlagE = false;
            }
        });
        ImageView closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        // A forced update hides the close icon and never gives it a click listener.
        if (isForce) {
            closeIcon.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
            });
        }
        View rlTitle = view.findViewById(R.id.rl_title);
        ImageView bgIcon = (ImageView) view.findViewById(R.id.iv_bg);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        if (titleMode == 1) {
            title.setVisibility(View.GONE);
            bgIcon.setVisibility(View.VISIBLE);
            closeIcon.setImageResource(R.mipmap.icon_close_white);
            // Zero sizes fall back to the built-in banner's 900 × 216; on a 1080 px screen the
            // title area is then laid out for a width of 864.
            if (iconWidth == 0) {
                iconWidth = 900;
            }
            if (iconHeight == 0) {
                iconHeight = 216;
            }
            // With no icon path, the built-in banner and its size are used and nothing is loaded.
            if (TextUtils.isEmpty(titleIcon)) {
                ImageUtils.setViewByWidth(rlTitle, 900, 216, (int) (ScreenUtils.getScreenWidth(rlTitle.getContext()) * 0.8f));
                bgIcon.setImageResource(R.mipmap.bg_update_title);
            } else {
                ImageUtils.setViewByWidth(rlTitle, iconWidth, iconHeight, (int) (ScreenUtils.getScreenWidth(rlTitle.getContext()) * 0.8f));
                // The request URL is AppPrefs.getPicInsideUrlFix() with titleIcon appended, so
                // here titleIcon is a path relative to that prefix.
                ImageLoader2.getRequestManager(context).load(AppPrefs.getPicInsideUrlFix() + titleIcon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                        View titleView = rlTitle;
                        if (titleView != null) {
                            ImageUtils.setViewByWidth(titleView, 900, 216, (int) (ScreenUtils.getScreenWidth(titleView.getContext()) * 0.8f));
                            bgIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    bgIcon.setImageResource(R.mipmap.bg_update_title);
                                }
                            });
                            return false;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(bgIcon);
            }
        } else {
            // Text mode uses the other close icon and shows titleIcon as the title text.
            closeIcon.setImageResource(R.mipmap.icon_comment_close);
            title.setVisibility(View.VISIBLE);
            bgIcon.setVisibility(View.GONE);
            title.setText(titleIcon);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView updateButton = (TextView) view.findViewById(R.id.tv_update);
        // buttonMode records what the main button does: 0 updates, 1 opens the installed package
        // and 2 installs the APK already downloaded. An installed package wins over a downloaded
        // one. The state is read once here, so the label and action stay the same while the dialog
        // is open.
        int buttonMode = 0;
        if (PackageUtils.isPackageInstalled(context, packageName)) {
            updateButton.setText("立即打开");
            buttonMode = 1;
        } else if (ApkDownloader.hasValidApk(packageName)) {
            updateButton.setText("立即安装");
            buttonMode = 2;
        } else {
            updateButton.setText("立即更新");
        }
        final int finalButtonMode = buttonMode;
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickThrottle.isFastClick reports as too quick are dropped.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                Dialog dialog = updateDialog;
                if (dialog != null) {
                    switch (finalButtonMode) {
                        // Update mode dismisses the dialog even when forced, then hands control to
                        // the listener, which may be null.
                        case 0:
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onConfirm();
                                return;
                            }
                            return;
                        case 1:
                            // A forced dialog stays on screen after the other app is opened.
                            if (!isForce) {
                                dialog.dismiss();
                            }
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (intent != null) {
                                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is
                                // not an Activity. A null intent, which means the package has no
                                // launchable activity, leads to no action.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                            return;
                        case 2:
                            if (!isForce) {
                                dialog.dismiss();
                            }
                            // The APK is looked for at StorageConfig.updateDir/packageName.apk;
                            // for package a.b that is <updateDir>/a.b.apk.
                            File apkFile = new File(StorageConfig.updateDir + "/" + packageName + ".apk");
                            ApkUpdater.installApk(context, apkFile);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        TextView spareButton = (TextView) view.findViewById(R.id.tv_spare);
        if (TextUtils.isEmpty(spareUrl)) {
            spareButton.setVisibility(View.GONE);
        } else {
            spareButton.setVisibility(View.VISIBLE);
            spareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    Dialog dialog = updateDialog;
                    if (dialog != null) {
                        // As with open and install, a forced dialog is not dismissed; spareUrl is
                        // then opened with ACTION_VIEW.
                        if (!isForce) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(spareUrl));
                        context.startActivity(intent);
                    }
                }
            });
        }
        return updateDialog;
    }

    /**
     * Consumes every back key release without calling Dialog's own handling, so back never cancels
     * this dialog, forced or not; other keys get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }
}
