/*
 * Shows which phone number the account is bound to and leads to the change-phone code screen. The
 * title is rebuilt in onResume from AppPrefs, so it reflects a number changed on a later screen.
 * The back and change buttons are handled in onViewClicked.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import com.jaeger.library.StatusBarUtil;

import user.session.AppPrefs;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_change)
    public TextView mTvChange;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @Override
    public void initVariables() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the last character of the bound number appears after the mask; for example,
        // 13800138000 gives ***0.
        mTvTitle.setText(String.format("账号已安全绑定，手机尾号***%s", AppPrefs.getUserBindMobile().charAt(AppPrefs.getUserBindMobile().length() - 1)));
    }

    @OnClick({R.id.iv_back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                startActivity(new Intent(getContext(), ChangePhoneCodeActivity.class));
                break;
        }
    }

}
