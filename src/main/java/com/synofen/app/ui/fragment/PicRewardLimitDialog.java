/*
 * Dialog telling the user a daily cap has been reached, with the cap passed in as limitNumber.
 * newInstance packs the cap and the isNormalPic flag into arguments, and onViewReady reads them to
 * choose the layout. Picture-set mode shows the button row (close and go-VIP) and a message about
 * unlocking sets by video. The other mode shows a single close button and a message about the
 * reward-video cap.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.ui.vip.VipRightsInfoDialog;

import app.util.ScreenUtils;

public class PicRewardLimitDialog extends BaseDialog {


    public static PicRewardLimitDialog newInstance(int limitNumber, boolean isNormalPic) {
        Bundle args = new Bundle();
        args.putInt("limitNumber", limitNumber);
        args.putBoolean("isNormalPic", isNormalPic);
        PicRewardLimitDialog fragment = new PicRewardLimitDialog();
        fragment.setArguments(args);
        return fragment;
    }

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

        int limitNumber = getArguments().getInt("limitNumber");
        boolean isNormalPic = getArguments().getBoolean("isNormalPic");

        tvClose.setOnClickListener(v -> dismissIfShowing());
        tvClose1.setOnClickListener(v -> dismissIfShowing());
        // Opens the VIP page first and then closes this dialog.
        tvGoVip.setOnClickListener(v -> {
            VipRightsInfoDialog.launchVipPage(getContext(), 12);
            dismissIfShowing();
        });
        // The two close buttons are mutually exclusive: exactly one is visible for either flag
        // value.
        llButton.setVisibility(isNormalPic ? View.VISIBLE : View.GONE);
        tvClose.setVisibility(isNormalPic ? View.GONE : View.VISIBLE);
        if (isNormalPic) {
            tvHint2.setText("每人每天最多可通过“观看视频”解锁" + limitNumber + "个图集，您以达到上限，请开启VIP永久解锁海量图集");
        } else {
            tvHint2.setText("每人每天最多可观看" + limitNumber + "次激励视频\n您已超过\n请通过其它方式获得积分");
        }
    }

    @Override
    public int getWidth() {
        // The width leaves 24dp of margin on each side of the screen.
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(48.0F);
    }
}
