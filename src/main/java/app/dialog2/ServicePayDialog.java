/*
 * Shows payment contact details: the wechatId as text and a QR image loaded from qrUrl. Tapping
 * the id or the copy text copies the id to the clipboard, records the action with
 * ScanRecordHelper.scanDirectChargeOnce for payType, and dismisses the dialog. The next button
 * saves the QR bitmap to the camera folder once AndPermission grants storage access. That bitmap
 * comes from the Glide listener, so it is null until the image has loaded. Taps on the outer frame
 * and the back key close the dialog.
 */
package app.dialog2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.MApplication;
import com.synofen.app.R;

import app.core.ImageLoader2;

import java.io.File;
import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import app.util.ImageUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.ScanRecordHelper;

import app.popup.ServicePayPopup;
import app.popup.ToastUtils;

/**
 包名:app.dialog2
 */
public class ServicePayDialog extends Dialog {

    public Context context;
    /**
     * Passed to every ScanRecordHelper.scanDirectChargeOnce call this dialog makes.
     */
    public int payType;
    public String wechatId;
    public String qrUrl;
    /**
     * Set asynchronously when Glide delivers the QR image. It stays null while loading or after a
     * failed load, and the next button reports that case with a toast.
     */
    public Bitmap qrBitmap;
    public ServicePayPopup.CompleteListener callback;

    public ServicePayDialog(@NonNull Context context, int payType, String wechatId, String qrUrl) {
        super(context, R.style.CustomDialogStyle);

        this.context = context;
        this.payType = payType;
        this.wechatId = wechatId;
        this.qrUrl = qrUrl;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_service_pay, null);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setContentView(view);

        FrameLayout rootFl = view.findViewById(R.id.root_fl);
        LinearLayout rootLl = view.findViewById(R.id.root_ll);

        TextView nextTextView = view.findViewById(R.id.next_tv);
        ImageView codeImageView = view.findViewById(R.id.code_iv);
        TextView serviceTextView = view.findViewById(R.id.service_tv);
        TextView copyTextView = view.findViewById(R.id.copy_tv);

        serviceTextView.setText("微信号: " + wechatId);

        ImageLoader2.getRequestManager(context)
                .load(qrUrl)
                .placeholder(R.color.color_f0f0f0)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // The loaded drawable is cast to BitmapDrawable to keep its bitmap for
                        // saving. Returning false below lets Glide still place the image into
                        // codeImageView.
                        if (resource != null) {
                            qrBitmap = ((BitmapDrawable)resource).getBitmap();
                        }

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
                        // Returning false leaves failure display to Glide, and qrBitmap stays
                        // null.
                        return false;
                    }
                })
                .into(codeImageView);

        rootFl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on ACTION_DOWN only, so one back press dismisses once. It returns false so
                // the event still reaches normal key handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                    }
                }
                return false;
            }
        });

        rootFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty listener makes rootLl clickable, so taps on the content are consumed there
        // instead of reaching the dismissing rootFl listener.
        rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy, record and dismiss run in this order; the copy text below repeats the same
                // three steps.
                copyWechatId(wechatId);
                ScanRecordHelper.scanDirectChargeOnce(context, payType);
                dismiss();
            }
        });

        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyWechatId(wechatId);
                ScanRecordHelper.scanDirectChargeOnce(context, payType);
                dismiss();
            }
        });

        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving depends on the Glide callback having run; before that, or after a failed
                // load, only the error toast appears.
                if (qrBitmap != null) {
                    saveQrCode(qrBitmap);
                } else {
                    ToastUtils.showResult(context, "二维码异常", false);
                }
            }
        });
    }

    /**
     * Requests storage read and write. On grant the QR code is saved and the dialog closes. On
     * denial the settings prompt appears only when AndPermission.hasAlwaysDeniedPermission(context, permissions) returns true;
     * otherwise nothing is saved and the dialog stays open.
     */
    private void saveQrCode(Bitmap bitmap) {
        AndPermission.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Saving and dismissing happen only inside the grant callback, after the
                        // permission result arrives.
                        saveQrCodeToGallery(bitmap);
                        dismiss();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            showPermissionDeniedDialog();
                        }
                    }
                })
                .start();
    }

    private void saveQrCodeToGallery(Bitmap bitmap) {
        // Builds the DCIM/Camera/ folder path under external storage. The file name adds the
        // current time in milliseconds, giving for example .../DCIM/Camera/mm_service<millis>.png,
        // so repeated saves do not overwrite each other unless they fall in the same millisecond.
        String sdPicPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String fileName = sdPicPath + "mm_service" + System.currentTimeMillis() + ".png";
        ImageUtils.saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG);
        File file = new File(fileName);
        // The media scanner broadcast with a file Uri asks the system to index the new image so
        // gallery apps can list it.
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        ToastUtils.showResult(context, "已保存到手机相册", true);
        // A saved image counts as a scan record just as a copy does, so either path reports
        // payType to ScanRecordHelper.
        ScanRecordHelper.scanDirectChargeOnce(context, payType);
    }

    private void copyWechatId(String wechatId) {
        // The clipboard service is taken from the application context rather than the dialog's
        // context. The success toast shows whether or not a ClipboardManager was returned.
        Context ctx = MApplication.getInstance().getApplicationContext();
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setText(wechatId);
        }
        ToastUtils.showResult(context, "微信号复制成功", true);
    }

    private void showPermissionDeniedDialog() {
        SettingService request = AndPermission.permissionSetting(context);
        // The alert cannot be cancelled, so the user must pick a button. Settings runs the
        // SettingService request to open the permission screen, the other button calls its cancel,
        // and both then close this alert.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.execute();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    public ServicePayPopup.CompleteListener getCallback() {
        return callback;
    }

    public void setCallback(ServicePayPopup.CompleteListener callback) {
        this.callback = callback;
    }

    public interface ActionCallback {
        void onComplete();
    }
}
