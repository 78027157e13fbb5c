/*
 * Confirmation dialog shown after content is unlocked, telling the user where to find it.
 * newInstance stores the content type under KEY_DATA, and onViewReady names picture sets for type
 * 1 and videos for any other value.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.ScreenSizeUtils;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;

import app.util.ScreenUtils;

public class PointGalleyGainDialog extends BaseDialog {

    public static final String KEY_DATA = "data";

    public static PointGalleyGainDialog newInstance(int contentType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATA, contentType);
        PointGalleyGainDialog pointCollectDialog = new PointGalleyGainDialog();
        pointCollectDialog.setArguments(bundle);
        return pointCollectDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_point_limit_opened;
    }

    @Override
    public void onViewReady(View view) {
        TextView textView = view.findViewById(R.id.tv_desc);
        // A missing argument defaults to 1, so the text then names picture sets.
        textView.setText("可在我的-作品里查看所有" + (getArguments().getInt(KEY_DATA, 1) == 1 ? "图集" : "视频"));
        TextView textView1 = view.findViewById(R.id.tv_close);
        textView1.setOnClickListener(v -> dismissIfShowing());
    }

    @Override
    public int getWidth() {
        // The width leaves 36dp on each side, matching PointCollectDialog.
        return ScreenSizeUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(72.0F);
    }
}
