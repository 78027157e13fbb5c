/*
 * Shows a full-screen popup with a service account name and a QR code image, and offers two ways
 * on. Copying the account name, by tapping it or the copy button, puts it on the clipboard. The
 * next button saves the QR bitmap to the phone's camera album after asking for storage permission.
 * Each way calls ScanRecordHelper.scanDirectChargeOnce with recordId and closes the popup.
 * qrBitmap is filled by the image load callback and read later by the next button, so saving works
 * only once the image has loaded.
 */
package app.popup;

import android.Manifest;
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

import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;

public class WxPublicPayPopup {
    public PopupWindow popupWindow;
    public Activity activity;
    public OnCompleteListener listener;
    public Bitmap qrBitmap;
    public String serviceAccount;
    public String qrCodeUrl;
    public int recordId;

    /**
     * The fields are set before createPopup because it reads serviceAccount and qrCodeUrl to fill
     * the view.
     */
    public WxPublicPayPopup(Activity activity, int recordId, String serviceAccount, String qrCodeUrl) {
        this.activity = activity;
        this.recordId = recordId;
        this.serviceAccount = serviceAccount;
        this.qrCodeUrl = qrCodeUrl;
        createPopup();
    }

    /**
     * Shown only when a storage permission has been denied for good. The dialog cannot be
     * cancelled, so the user must choose: execute() goes to the permission settings and cancel()
     * ends that request. Either way, the popup is closed.
     */
    private void showPermissionDialog() {
        SettingService forSettings = AndPermission.permissionSetting(activity);
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("权限提醒").setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。").setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forSettings.execute();
                dismissIfShowing();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forSettings.cancel();
                dismissIfShowing();
            }
        }).show();
    }

    public void showPopup() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Names the file ym_service<millis>.png under DCIM/Camera on external storage and writes the
     * PNG there. It then broadcasts a media scan for that file so gallery apps can list it, before
     * the toast and the scan record.
     */
    private void writeBitmapToAlbum(Bitmap bitmap) {
        String filePath = "ym_service" + System.currentTimeMillis() + ".png";
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + filePath;
        ImageUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
        Uri locationUrl = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, locationUrl);
        this.activity.sendBroadcast(intent);
        ToastUtils.showResult(activity, "已保存到手机相册", true);
        ScanRecordHelper.scanDirectChargeOnce(activity, recordId);
    }

    public void createPopup() {
        if (popupWindow != null) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.popview_wx_public_pay, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the popup receives key events, which the back key listener below
        // relies on.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_animation2);
        // With clipping off, the window can extend beyond the screen edges.
        popupWindow.setClippingEnabled(false);
        FrameLayout flRootView = (FrameLayout) contentView.findViewById(R.id.root_fl);
        LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.root_ll);
        TextView nextView = (TextView) contentView.findViewById(R.id.next_tv);
        ImageView ivCode = (ImageView) contentView.findViewById(R.id.code_iv);
        TextView serviceTv = (TextView) contentView.findViewById(R.id.service_tv);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.copy_tv);
        serviceTv.setText(serviceAccount);
        // The placeholder colour shows until the image arrives. On success the drawable's bitmap
        // is kept in qrBitmap for the next button, and returning false still lets Glide show it in
        // ivCode. A failed load leaves qrBitmap null.
        ImageLoader2.with(activity).load(qrCodeUrl).placeholder(R.color.color_f0f0f0).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    BitmapDrawable drawable = (BitmapDrawable) resource;
                    WxPublicPayPopup.this.qrBitmap = drawable.getBitmap();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(ivCode);
        // A back key press dismisses the popup; returning false still lets the event go on.
        flRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // A tap on the outer frame closes the popup.
        flRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // This empty listener makes the inner card clickable, so taps on it are consumed there and
        // do not fall through to the outer frame's dismiss.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(serviceAccount);
                ScanRecordHelper.scanDirectChargeOnce(activity, recordId);
                popupWindow.dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(serviceAccount);
                ScanRecordHelper.scanDirectChargeOnce(activity, recordId);
                popupWindow.dismiss();
            }
        });
        // Saving needs the loaded bitmap; until the image has arrived, a failure toast is shown
        // and the popup stays open.
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrBitmap != null) {
                    requestPermissionAndSave(qrBitmap);
                } else {
                    ToastUtils.showResult(activity, "二维码异常", false);
                }
            }
        });
    }

    /**
     * The clipboard is reached through the application context, while the toast uses the activity.
     */
    private void copyToClipboard(String text) {
        Context context = MApplication.getInstance().getApplicationContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        ToastUtils.showResult(activity, "公众号复制成功", true);
    }

    /**
     * When permission is granted, the image is saved and the popup closed. When it is denied the
     * popup stays open; the settings dialog appears only if a permission was denied for good, so
     * after an ordinary denial the user can tap next again.
     */
    private void requestPermissionAndSave(Bitmap bm) {
        AndPermission.with(activity).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                writeBitmapToAlbum(bm);
                popupWindow.dismiss();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                    showPermissionDialog();
                }
            }
        }).start();
    }

    public OnCompleteListener getListener() {
        return listener;
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Same as showPopup but anchored to the given view; a second show while it is up is skipped.
     */
    public void showAtCenter(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
