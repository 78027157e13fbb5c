package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

/**
 * Binds the edit screen's views and routes the clicks of its rows, the avatar, back and save to
 * onViewClicked (the @OnClick list of PersonalInfoEditActivity).
 */
public class PersonalInfoEditActivity_ViewBinding<T extends PersonalInfoEditActivity> implements Unbinder {

    private static final int[] CLICKS = {R.id.iv_back, R.id.riv_avatar, R.id.rl_nickname, R.id.rl_sex,
            R.id.tv_save, R.id.rl_wight, R.id.rl_height, R.id.rl_city, R.id.rl_bg};

    public T target;
    public View[] clickViews = new View[CLICKS.length];

    @UiThread
    public PersonalInfoEditActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
        target.mRivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvWight = Utils.findRequiredViewAsType(source, R.id.tv_wight, "field 'mTvWight'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLlRoot = null;
        target.mIvBg = null;
        target.mViewStatus = null;
        target.mRivAvatar = null;
        target.mTvNickname = null;
        target.mTvSex = null;
        target.mTvWight = null;
        target.mTvHeight = null;
        target.mTvCity = null;
        target.mTvSave = null;
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        this.target = null;
    }
}
