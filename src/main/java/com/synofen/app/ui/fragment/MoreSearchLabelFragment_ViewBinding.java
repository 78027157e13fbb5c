/*
 * Looks up the header text, both line images, the ViewPager and the indicator row from the
 * inflated view and assigns them to the fragment's fields. unbind nulls every field and then drops
 * target.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MoreSearchLabelFragment_ViewBinding<T extends MoreSearchLabelFragment> implements Unbinder {
  public T target;

  @UiThread
  public MoreSearchLabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLabelType = Utils.findRequiredViewAsType(source, R.id.tv_label_type, "field 'mTvLabelType'", TextView.class);
    target.mIvLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line_1, "field 'mIvLine1'", ImageView.class);
    target.mIvLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line_2, "field 'mIvLine2'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_label, "field 'mViewPager'", ViewPager.class);
    // Each lookup must succeed; a missing id or a view of the wrong type fails here, while the
    // binding is being built.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabelType = null;
    target.mIvLine1 = null;
    target.mIvLine2 = null;
    target.mViewPager = null;
    target.llIndicator = null;

    this.target = null;
  }
}
