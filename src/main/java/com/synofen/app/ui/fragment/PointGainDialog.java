/*
 * Small dialog that confirms a points award. newInstance stores the amount under KEY_DATA, and
 * onViewReady shows it as "+N积分" (an amount of 10 gives "+10积分") next to a close button.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;

import app.util.ScreenUtils;

public class PointGainDialog extends BaseDialog {

    public static final String KEY_DATA = "data";

    public ImageView imageView;
    public TextView pointTv, closeTv;

    public static PointGainDialog newInstance(int pointNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATA, pointNumber);
        PointGainDialog pointGainDialog = new PointGainDialog();
        pointGainDialog.setArguments(bundle);
        return pointGainDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_point_gain;
    }

    @Override
    public void onViewReady(View view) {
        imageView = view.findViewById(R.id.imageView);
        pointTv = view.findViewById(R.id.tv_point);
        closeTv = view.findViewById(R.id.tv_close);
        closeTv.setOnClickListener(v -> dismissIfShowing());
        // A missing argument shows "+0积分".
        int point = getArguments().getInt(KEY_DATA,0);
        pointTv.setText("+" + point + "积分");
    }

    @Override
    public int getWidth() {
        // The width leaves 24dp on each side, the same as PicRewardLimitDialog.
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(48.0F);
    }
}
