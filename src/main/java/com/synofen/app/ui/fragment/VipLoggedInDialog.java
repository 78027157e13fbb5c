/*
 * Shows a full-width dialog in which the go-VIP button calls the optional clickListener and then
 * dismisses, the close image only dismisses, and the view_no_close area takes taps without acting
 * on them.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;

public class VipLoggedInDialog extends BaseDialog {

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_vip_logged;
    }

    @Override
    public void onViewReady(View view) {
        View tvGo = view.findViewById(R.id.tv_go_vip);
        View ivClose = view.findViewById(R.id.image_close);
        View viewNoClose = view.findViewById(R.id.view_no_close);

        // The listener runs before dismissal, so the caller is notified while the dialog is still
        // showing. If clickListener is null, the button just closes the dialog.
        tvGo.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
            dismissIfShowing();
        });

        ivClose.setOnClickListener(v -> {
            dismissIfShowing();
        });

        viewNoClose.setOnClickListener(v -> {
            // 消费点击事件，不做处理
        });
    }
}
