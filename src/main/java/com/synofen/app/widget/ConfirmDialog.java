package com.synofen.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to confirm a deletion; 确定 reports onConfirm; every close (确定, 取消, back) then reports onDismiss.
 */
public class ConfirmDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onDismiss();
    }

    public static void show(Context context, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                })
                .show();
    }
}
