/*
 * Shows a full-width panel at the bottom of the screen with two choices and reports the pick
 * through OnSelectResultListener. Tapping ll_open passes true and tapping ll_close passes false.
 * Each tap dismisses the dialog first and then calls the listener, if one was given. The back key
 * and outside taps close it without any callback.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.NonNull;

import com.synofen.app.R;

public class CameraStateSelectDialog extends Dialog {
    public CameraStateSelectDialog(@NonNull Context context, OnSelectResultListener listener) {
        super(context, R.style.CustomDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_camera_state_select, null);
        // 将布局设置给Dialog
        addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽高

        // 返回键是否可以取消
        setCancelable(true);
        // 点击外部是否可以取消
        setCanceledOnTouchOutside(true);

        // getWindow() is checked for null; without a window the dialog keeps the placement and
        // width from its style.
        Window window = getWindow();//获取窗口
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            Resources resources = context.getResources(); //从资源文件中获取屏幕数据
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The width comes from the display metrics in pixels, so it equals the screen width at
            // the moment the dialog is built.
            params.width = displayMetrics.widthPixels * 1; //设置宽度满屏

            window.setAttributes(params);
        }

        inflate.findViewById(R.id.ll_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.selectResult(true);
                }
            }
        });


        inflate.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.selectResult(false);
                }
            }
        });

    }

    /**
     * isSuccess is true for the open choice and false for the close choice.
     */
    public interface OnSelectResultListener {
        void selectResult(boolean isSuccess);
    }
}
