/*
 * Shows a titled text page with a back button. The text is taken from a stored "manual" preference
 * when one is present, and from a string resource otherwise. The views are bound through
 * ButterKnife annotations.
 */
package com.synofen.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import com.jaeger.library.StatusBarUtil;

import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.SpUtils2;

public class ManualActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public RelativeLayout mToolbar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_manual)
    public TextView mTvManual;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_manual;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Uses a white status bar, and sets the toolbar to 41 dp on screens DeviceUtils reports as
     * compact and to 44 dp otherwise, converted to pixels by ScreenUtils.
     */
    private void adjustToolbarHeight() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        if (DeviceUtils.isCompactScreen()) {
            layoutParams.height = ScreenUtils.dp2px(41.0F);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44.0F);
        }
        mToolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {
        adjustToolbarHeight();
        mTvTitle.setText("应急手册");
        // A stored manual text takes precedence over the bundled string resource
        String manual = (String)SpUtils2.get("manual", "");
        if (manual != null && !TextUtils.isEmpty(manual)) {
            mTvManual.setText(manual);
        }else {
            mTvManual.setText(R.string.manual);
        }
    }

    /**
     * Only iv_back is wired here, so the id check always matches and closes the activity.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
