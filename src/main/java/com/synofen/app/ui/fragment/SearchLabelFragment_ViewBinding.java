/*
 * Binds the label fragment's header text, its two line images, the label ViewPager and the dot
 * container to their fields. Each is looked up by id as a required view and cast to its field
 * type, so a missing id fails at bind time naming the field. unbind nulls all five fields and the
 * target, and throws if called again after the bindings are cleared.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchLabelFragment_ViewBinding<T extends SearchLabelFragment> implements Unbinder {
    public T target;


    @UiThread
    public SearchLabelFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvLabelType = Utils.findRequiredViewAsType(source, R.id.tv_label_type, "field 'mTvLabelType'", TextView.class);
        target.mIvLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line_1, "field 'mIvLine1'", ImageView.class);
        target.mIvLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line_2, "field 'mIvLine2'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_label, "field 'mViewPager'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvLabelType = null;
        target.mIvLine1 = null;
        target.mIvLine2 = null;
        target.mViewPager = null;
        target.llIndicator = null;

        this.target = null;
    }
}
