/*
 * Binds FullScreenAdActivity's views from the inflated layout and routes clicks on ll_skip to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FullScreenAdActivity_ViewBinding<T extends FullScreenAdActivity> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View skipView;

  @UiThread
  public FullScreenAdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.ad_container_layout, "field 'mAdContainerLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'll_skip' and method 'onViewClicked'");
    target.ll_skip = Utils.castView(view, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
    skipView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap leads to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.falseSkipView = Utils.findRequiredViewAsType(source, R.id.false_skip_view, "field 'falseSkipView'", ImageView.class);
    target.mIvSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'mIvSelfAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdContainerLayout = null;
    target.ll_skip = null;
    target.tv_skip = null;
    target.falseSkipView = null;
    target.mIvSelfAd = null;

    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
