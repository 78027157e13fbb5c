/*
 * Looks up the pager and the indicator row in the inflated layout, assigns them to
 * HomepageGiftsTabFragment, and nulls both on unbind. Both views are required, so a layout lacking
 * either fails in the constructor. A second unbind throws because the first one clears the target
 * reference.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HomepageGiftsTabFragment_ViewBinding<T extends HomepageGiftsTabFragment> implements Unbinder {
  public T target;

  @UiThread
  public HomepageGiftsTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGifts = null;
    target.mLlIndicator = null;
  }
}
