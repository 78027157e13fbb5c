/*
 * Shows a dialog with a service-account name and a QR image loaded from qrUrl. Tapping the name or
 * the copy button copies the name to the clipboard, records the action through ScanRecordHelper
 * with requestCode, and closes the dialog. The Glide listener stores the loaded image in
 * previewBitmap, and the next button depends on it. Once that bitmap is set, next requests storage
 * permission, and a grant saves the image as a PNG under DCIM/Camera, tells the media scanner,
 * records the action and dismisses. A permanent denial instead opens an alert that leads to the
 * app's settings, and back or a tap outside the inner layout closes the dialog.
 */
package app.dialog2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.helper.ScanRecordHelper;
import app.core.ImageLoader2;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;
import app.popup.ToastUtils;
import app.popup.WxPublicPayPopup;
import app.util.ImageUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.synofen.app.MApplication;
import com.synofen.app.R;

import java.io.File;
import java.util.List;

public class WxPublicPayDialog extends Dialog {

    /**
     * Kept after construction because toasts, the permission request, the settings alert and the
     * scan record all need it.
     */
    private Context context;
    /**
     * Null until Glide delivers the QR image; the next button refuses to save while it is still
     * null.
     */
    private Bitmap previewBitmap;
    private WxPublicPayPopup.OnCompleteListener listener;
    /**
     * Passed unchanged to every ScanRecordHelper.scanDirectChargeOnce call made from this dialog.
     */
    private int requestCode;
    private String serviceAccount;
    private String qrUrl;

    public WxPublicPayDialog(@NonNull Context context, int requestCode, String serviceAccount, String qrUrl) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.requestCode = requestCode;
        this.serviceAccount = serviceAccount;
        this.qrUrl = qrUrl;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_wx_public_pay, null);
        // Inflating with a null parent drops the root's layout params, so width MATCH_PARENT and
        // height WRAP_CONTENT are set here by hand.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);

        FrameLayout root_fl = view.findViewById(R.id.root_fl);
        LinearLayout root_ll = view.findViewById(R.id.root_ll);
        TextView next_tv = view.findViewById(R.id.next_tv);

        ImageView code_iv = view.findViewById(R.id.code_iv);
        TextView service_tv = view.findViewById(R.id.service_tv);
        TextView copy_tv = view.findViewById(R.id.copy_tv);

        service_tv.setText(serviceAccount);
        // The grey placeholder colour shows in code_iv until the image arrives.
        ImageLoader2.getRequestManager(context)
                .load(qrUrl)
                .placeholder(R.color.color_f0f0f0)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's target, so
                        // previewBitmap stays null and next shows the error toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // Keeps the decoded bitmap so it can be saved later; the cast expects
                            // Glide to deliver a BitmapDrawable for this URL.
                            previewBitmap = ((BitmapDrawable) resource).getBitmap();
                        }
                        // Returning false lets Glide still place the drawable into code_iv.
                        return false;
                    }
                })
                .into(code_iv);

        // Back on key down closes the dialog; returning false leaves the event unconsumed.
        root_fl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            break;
                    }
                }
                return false;
            }
        });

        // root_fl is the outer frame, so a tap anywhere outside root_ll reaches this listener and
        // dismisses.
        root_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦截子布局点击事件冒泡
            }
        });
        // The account text and the copy button run the same three steps: copy the name, record the
        // action, close.
        service_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(serviceAccount);
                ScanRecordHelper.scanDirectChargeOnce(context, requestCode);
                dismiss();
            }
        });
        copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(serviceAccount);
                ScanRecordHelper.scanDirectChargeOnce(context, requestCode);
                dismiss();
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击下一步
                if (previewBitmap != null) {
                    // Saving waits for the permission result, so nothing is written until access
                    // is granted.
                    requestStoragePermission(previewBitmap);
                } else {
                    // With no loaded image there is nothing to save, so an error toast shows and
                    // the dialog stays open.
                    ToastUtils.showResult(context, "二维码异常", false);
                }
            }
        });
    }

    private void saveToAlbum(Bitmap bitmap) {
        // Builds a path under external storage, such as <storage>/DCIM/Camera/, where the file is
        // written.
        String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        // The current millisecond count in the name gives successive saves different files, e.g.
        // ym_service<millis>.png.
        String path = dir + "ym_service" + System.currentTimeMillis() + ".png";

        ImageUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);

        Uri uri = Uri.fromFile(new File(path));
        // Asks the media scanner to index the new file so it shows up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtils.showResult(context, "已保存到手机相册", true);
        // The scan record is made after the save, as with the copy buttons.
        ScanRecordHelper.scanDirectChargeOnce(context, requestCode);
    }

    /**
     * 复制文字
     */
    private void copyText(String text) {
        // Gets the clipboard through the application context and uses the plain-text setText API.
        ClipboardManager cmb = (ClipboardManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtils.showResult(context, "公众号复制成功", true);
    }

    private void requestStoragePermission(Bitmap bitmap) {
        // Asks for both storage permissions at once; a grant saves and then closes the dialog.
        AndPermission.with(context)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        saveToAlbum(bitmap);
                        dismiss();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only a permanent denial shows the settings alert; an ordinary denial
                        // does nothing and the dialog stays open.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            showPermissionDialog();
                        }
                    }
                }).start();
    }

    private void showPermissionDialog() {
        SettingService mRequest = AndPermission.permissionSetting(context);
        // Not cancelable, so the user must press either Settings or Cancel to leave the alert.
        AlertDialog alert = new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the SettingService to open the permission settings; Cancel calls
                        // cancel on the same request instead.
                        mRequest.execute();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRequest.cancel();
                        dialog.dismiss();
                    }
                }).create();
        alert.show();
    }

    public WxPublicPayPopup.OnCompleteListener getListener() {
        return listener;
    }

    public void setListener(WxPublicPayPopup.OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onAction();
    }
}
