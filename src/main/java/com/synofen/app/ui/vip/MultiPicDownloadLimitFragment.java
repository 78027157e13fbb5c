package com.synofen.app.ui.vip;

import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;

import app.util.ScreenUtils;

/**
 * Shown by MultiImageDownloadActivity when the server's download check (checkDownPic) says the
 * batch download allowance is used up: offers the VIP page, or closes.
 */
public class MultiPicDownloadLimitFragment extends BaseDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_pic_reward_limit;
    }

    @Override
    public void onViewReady(View view) {
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvClose1 = view.findViewById(R.id.tvClose1);
        TextView tvGoVip = view.findViewById(R.id.tvGoVip);
        TextView tvHint2 = view.findViewById(R.id.tvHint2);
        View llButton = view.findViewById(R.id.ll_button);

        llButton.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.GONE);
        tvHint2.setText("今日批量下载次数已达上限，开通VIP可继续批量下载");
        tvClose1.setOnClickListener(v -> dismissIfShowing());
        tvGoVip.setOnClickListener(v -> {
            VipRightsInfoDialog.launchVipPage(getContext());
            dismissIfShowing();
        });
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(48.0F);
    }
}
