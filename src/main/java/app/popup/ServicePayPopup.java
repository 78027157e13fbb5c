/*
 * Full-screen popup for paying through customer service. It shows a WeChat id and a QR code loaded
 * from a URL, and lets the user copy the id or save the code to the photo album. The constructor
 * stores the item id, WeChat id and URL and builds the window once. The QR bitmap arrives from the
 * image loader later and is kept in qrBitmap. Saving first requests storage permissions; if they
 * are permanently denied, it offers the system settings page. Copying the id or saving the image
 * also reports the item through ScanRecordHelper.scanDirectChargeOnce.
 */
package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.MApplication;
import com.synofen.app.R;

import app.ads.helper.ScanRecordHelper;
import app.core.ImageLoader2;
import app.util.ImageUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;
import android.support.annotation.Nullable;

public class ServicePayPopup {
    public CompleteListener listener;
    public Activity activity;
    public PopupWindow popup;
    /**
     * Null until the image request finishes; the save button checks it and shows an error toast
     * while it is missing.
     */
    public Bitmap qrBitmap;
    public int itemId;
    public String wechatId;
    public String qrUrl;

    public ServicePayPopup(Activity activity, int itemId, String wechatId, String qrUrl) {
        this.activity = activity;
        this.itemId = itemId;
        this.wechatId = wechatId;
        this.qrUrl = qrUrl;
        initPopup();
    }

    public CompleteListener getListener() {
        return listener;
    }

    public void setListener(CompleteListener listener) {
        this.listener = listener;
    }

    public void showCenter() {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView().getRootView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    public void initPopup() {
        // Guarded so each instance builds only one window.
        if (popup != null) {
            return;
        }
        View rootView = activity.getLayoutInflater().inflate(R.layout.popview_service_pay, null);
        // Full-screen with clipping off, so the root layer covers the display; a tap on it closes
        // the popup.
        popup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.pop_animation2);
        popup.setClippingEnabled(false);
        FrameLayout rootFl = rootView.findViewById(R.id.root_fl);
        LinearLayout rootLl = rootView.findViewById(R.id.root_ll);
        TextView nextTv = rootView.findViewById(R.id.next_tv);
        ImageView codeIv = rootView.findViewById(R.id.code_iv);
        TextView serviceTv = rootView.findViewById(R.id.service_tv);
        TextView copyTv = rootView.findViewById(R.id.copy_tv);
        serviceTv.setText("微信号: " + wechatId);
        ImageLoader2.with(activity).load(qrUrl)
                .placeholder(R.color.color_f0f0f0)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so the image loader still puts the image into
                    // codeIv itself. onResourceReady casts to BitmapDrawable to keep the bitmap
                    // for saving.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            qrBitmap = ((BitmapDrawable) resource).getBitmap();
                        }
                        return false;
                    }
                }).into(codeIv);
        // A back key down closes the popup; the event is not consumed.
        rootFl.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popup.dismiss();
                    }
                }
                return false;
            }
        });
        rootFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // The empty handler makes the inner card take taps, so they do not fall through to rootFl
        // and dismiss the popup.
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the id text does the same as the copy button: copy, record the item, close.
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制微信号到剪切板
                copyToClipboard(wechatId);
                ScanRecordHelper.scanDirectChargeOnce(activity, itemId);
                popup.dismiss();
            }
        });
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制微信号到剪切板
                copyToClipboard(wechatId);
                ScanRecordHelper.scanDirectChargeOnce(activity, itemId);
                popup.dismiss();
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrBitmap != null) {
                    requestSavePermission(qrBitmap);
                } else {
                    ToastUtils.showResult(activity, "二维码异常", false);
                }
            }
        });
    }

    /**
     * 复制微信号到剪切板
     *
     * @param wechatId
     */
    private void copyToClipboard(String wechatId) {
        // The clipboard service comes from the application context rather than the activity; the
        // toast shows whether or not the service was found.
        ClipboardManager cmb = (ClipboardManager) MApplication.getInstance()
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(wechatId);
        }
        ToastUtils.showResult(activity, "微信号复制成功", true);
    }

    /**
     * 发起保存到相册的权限申请
     *
     * @param qrBitmap
     */
    private void requestSavePermission(final Bitmap qrBitmap) {


        // Requests read and write storage together. When they are granted, it saves and closes the
        // popup. When they are denied, the settings dialog appears only if the denial is
        // permanent; otherwise nothing happens and the popup stays open.
        AndPermission.with(activity)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        doSaveToAlbum(qrBitmap);
                        popup.dismiss();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                boolean noPermission = AndPermission.hasAlwaysDeniedPermission(activity, permissions);
                if (noPermission) {
                    showPermissionDialog();
                }
            }
        }).start();
    }

    /**
     * 显示权限被拒的情况下打开系统权限设置页的dialog
     */
    private void showPermissionDialog() {
        // execute on the SettingService opens the permission settings page and cancel declines it;
        // either button also closes the popup. The dialog cannot be cancelled, so the user must
        // pick one.
        final SettingService settingService = AndPermission.permissionSetting(activity);
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                        hidePopup();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.cancel();
                hidePopup();
            }
        }).show();

    }

    private void doSaveToAlbum(Bitmap qrBitmap) {
        // The target folder is DCIM/Camera on external storage. The current time in milliseconds
        // is added to the "mm_service" prefix to keep repeated saves from overwriting each other.
        String path = Environment.getExternalStorageDirectory() +
                File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        String fullName = path + "mm_service" + System.currentTimeMillis() + ".png";
        ImageUtils.saveBitmap(qrBitmap, fullName, Bitmap.CompressFormat.PNG);
        Uri uri = Uri.fromFile(new File(fullName));
        // The media scanner broadcast makes the new file appear in the gallery.
        Intent localIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        activity.sendBroadcast(localIntent2);
        ToastUtils.showResult(activity, "已保存到手机相册", true);
        ScanRecordHelper.scanDirectChargeOnce(activity, itemId);
    }

    /**
     * Centres the popup in the anchor's window, without checking the activity.
     */
    public void showOn(View anchorView) {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Does nothing when the popup was never built or is not showing.
     */
    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }


    public interface CompleteListener {
        void onComplete();
    }

}
