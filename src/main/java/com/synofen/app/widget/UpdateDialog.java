/*
 * Builds an app-update dialog from server-supplied settings in one static call. createDialog
 * chooses an image header or a text title. It sets the main button to install when UpdateHelper
 * reports a valid APK for apkname, and to update otherwise, and it adds an optional spare-link
 * button. UpdateListener receives onUpdate or onDismiss depending on the button pressed. Every
 * dismissal clears GiftCache.giftFlagE, and the back key's key-up is consumed so back does not
 * cancel the dialog.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.synofen.app.R;

import app.config.GiftCache;

import java.io.File;

import user.session.AppPrefs;
import user.session.StorageConfig;

import app.ads.helper.UpdateHelper;

import app.util.ApkUpdater;
import app.util.ClickThrottle;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.ScreenUtils;

/**
 * 自定义Dialog
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns null if no LayoutInflater is available. When dimissable is true, the close button is
     * hidden and the install and spare buttons leave the dialog open; when false, the close button
     * shows and those buttons dismiss the dialog first. For any imgtype other than 1, imgurl is
     * shown as the title text.
     */
    public static UpdateDialog createDialog(Context context, boolean dimissable, int imgtype, String imgurl, int iw, int ih, String content, String apkname,
                                            final String apkurl, final String spareurl, final UpdateListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        final UpdateDialog updateDialog = new UpdateDialog(context, R.style.CustomDialogStyle);
        //得到加载View
        View view = inflater.inflate(R.layout.dialog_update, null);
        //加载布局
        updateDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 80% of the screen width, the same width the header image is scaled to
        // below.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(lp);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This is a shared static flag, and it is reset on every dismissal, including the
                // one made before onUpdate.
                GiftCache.giftFlagE = false;
            }
        });
        //叉叉
        ImageView close = view.findViewById(R.id.iv_close);
        if (dimissable) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                }
            });
        }
        //标题栏
        View view_title = view.findViewById(R.id.rl_title);
        final ImageView iv_bg = view.findViewById(R.id.iv_bg);
        TextView title = view.findViewById(R.id.tv_title);
        if (imgtype == 1) {
            title.setVisibility(View.GONE);
            iv_bg.setVisibility(View.VISIBLE);
            close.setImageResource(R.mipmap.icon_close_white);
            // A zero width or height falls back to 900 by 216, the size used with the built-in
            // header image, so setViewByWidth never receives a zero dimension.
            if (iw == 0) iw = 900;
            if (ih == 0) ih = 216;
            if (TextUtils.isEmpty(imgurl)) {
                ImageUtils.setViewByWidth(view_title, 900, 216, (int) (ScreenUtils.getScreenWidth(view_title.getContext()) * 0.8f));
                iv_bg.setImageResource(R.mipmap.bg_update_title);
            } else {
                ImageUtils.setViewByWidth(view_title, iw, ih, (int) (ScreenUtils.getScreenWidth(view_title.getContext()) * 0.8f));
                // imgurl is relative and gets the prefix from AppPrefs.getUserBackUrlPre().
                ImageLoader2.getRequestManager(context).load(AppPrefs.getUserBackUrlPre() + imgurl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, the header is resized to the built-in image's 900 by 216 and
                        // that image is set through post, so it lands after Glide's own failure
                        // handling. Returning false still lets Glide notify the target.
                        if (view_title != null) {
                            ImageUtils.setViewByWidth(view_title, 900, 216, (int) (ScreenUtils.getScreenWidth(view_title.getContext()) * 0.8f));
                            iv_bg.post(new Runnable() {
                                @Override
                                public void run() {
                                    iv_bg.setImageResource(R.mipmap.bg_update_title);
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(iv_bg);
            }
        } else {
            close.setImageResource(R.mipmap.icon_comment_close);
            title.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.GONE);
            title.setText(imgurl);
        }
        //内容
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        //按钮
        TextView tv_update = view.findViewById(R.id.tv_update);
        // Decided once, when the dialog is built: 2 installs the APK already in the update
        // directory and 0 hands off to listener.onUpdate. The value does not change if the file
        // appears or disappears later.
        final int updateAction;
        if (UpdateHelper.hasValidApk(apkname)) {
            //去安装
            tv_update.setText("立即安装");
            updateAction = 2;
        } else {
            //去更新
            tv_update.setText("立即更新");
            updateAction = 0;
        }
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops rapid repeat taps, so the installer or update is not started
                // twice.
                if (ClickThrottle.isFastClick()) return;
                if (updateDialog == null) {
                    return;
                }
                switch (updateAction) {
                    case 0:
                        //去更新
                        updateDialog.dismiss();
                        if (listener != null) {
                            listener.onUpdate();
                        }
                        break;
                    case 2:
                        //去安装
                        if (!dimissable) {
                            updateDialog.dismiss();
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                        String path = null;
                        // The .apk extension is added only when missing: apkname "v2" gives
                        // updateDir/v2.apk, while "v2.apk" is used as it is.
                        if (apkname.endsWith(".apk")) {
                            path = StorageConfig.updateDir + "/" + apkname;
                        } else {
                            path = StorageConfig.updateDir + "/" + apkname + ".apk";
                        }
                        File file = new File(path);
                        ApkUpdater.installApk(context, file);
                        break;
                }
            }
        });
        //备用
        TextView tv_spare = view.findViewById(R.id.tv_spare);
        if (TextUtils.isEmpty(spareurl)) {
            tv_spare.setVisibility(View.GONE);
        } else {
            tv_spare.setVisibility(View.VISIBLE);
            tv_spare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //备用
                    if (ClickThrottle.isFastClick()) return;
                    if (updateDialog == null) {
                        return;
                    }
                    if (!dimissable) {
                        updateDialog.dismiss();
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    // spareurl is opened by whichever app handles ACTION_VIEW for it, such as a
                    // browser.
                    i.setData(Uri.parse(spareurl));
                    context.startActivity(i);
                }
            });
        }
        return updateDialog;
    }

    /**
     * Consuming the back key's key-up stops Dialog from turning it into onBackPressed, so back
     * does not cancel the dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * onUpdate follows the update button. onDismiss follows the close button and, when dimissable
     * is false, the install and spare buttons.
     */
    public interface UpdateListener {
        void onUpdate();

        void onDismiss();
    }
}
