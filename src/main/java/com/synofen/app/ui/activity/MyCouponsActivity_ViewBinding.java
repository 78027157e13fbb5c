/*
 * Connects MyCouponsActivity's three view fields and its OnClick handler to views under the given
 * source view, and undoes this in unbind. The back icon is both stored as an ImageView field and
 * given the click listener. unbind nulls all three fields, detaches the listener, and throws on a
 * second call.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MyCouponsActivity_ViewBinding<T extends MyCouponsActivity> implements Unbinder {
  public T target;

  /**
   * Held so unbind can remove the listener after the target field has been nulled.
   */
  public View backView;

  @UiThread
  public MyCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'OnClick'");
    // The view already found for the click is cast to ImageView for the field, and the cast fails
    // if the type differs.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat taps before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mRlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'mRlCoupons'", RecyclerView.class);
    target.mSwipeCoupons = Utils.findRequiredViewAsType(source, R.id.swipe_coupons, "field 'mSwipeCoupons'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mRlCoupons = null;
    target.mSwipeCoupons = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
