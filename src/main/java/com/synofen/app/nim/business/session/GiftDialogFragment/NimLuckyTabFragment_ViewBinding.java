/*
 * Butter Knife binding that sets the target's pager, dot row, title and explain views from the
 * inflated layout, and nulls all four on unbind. Each lookup throws if its view id is missing from
 * the layout. A second unbind throws because the target has already been cleared, so the
 * fragment's views are never touched after unbinding.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NimLuckyTabFragment_ViewBinding<T extends NimLuckyTabFragment> implements Unbinder {
  public T target;

  @UiThread
  public NimLuckyTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGifts = null;
    target.mLlIndicator = null;
    target.tvTitle = null;
    target.tvExplain = null;

    this.target = null;
  }
}
