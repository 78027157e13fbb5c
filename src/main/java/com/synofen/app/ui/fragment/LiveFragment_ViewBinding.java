/*
 * Attaches a LiveFragment's tab strip, pager, status bar, toolbar and expiring-coupon banner views
 * from the inflated layout to its fields, and sends clicks on the search, choose and coupon-close
 * views to its single onViewClicked. unbind reverses this: it nulls the fields, removes the three
 * listeners and drops the target. The Butter Knife lookups throw if an id is missing or the view
 * has the wrong type. So the layout must contain every id listed here, and unbind may run only
 * once.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;

/**
 * 直播
 */
public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  /**
   * Kept until unbind. It becomes null only at the end of unbind, and that null is what the guard
   * checks to reject a second unbind.
   */
  public T target;

  /**
   * Clickable views are stored only so unbind can remove their listeners. The fragment itself has
   * no fields for them.
   */
  public View ivSearchView;

  public View tvChooseView;

  public View ivCloseCouponView;

  @UiThread
  public LiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRlExpireCoupons = Utils.findRequiredViewAsType(source, R.id.rl_expire_coupons, "field 'mRlExpireCoupons'", RelativeLayout.class);
    target.mTvExpireCoupons = Utils.findRequiredViewAsType(source, R.id.tv_expire_coupons, "field 'mTvExpireCoupons'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    // The debouncing listener filters rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share one handler, so the fragment must tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_coupon, "method 'onViewClicked'");
    ivCloseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target has been cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStatusBar = null;
    target.mRlToolbar = null;
    target.mRlExpireCoupons = null;
    target.mTvExpireCoupons = null;

    // Each listener captures target, so detaching it keeps the view from holding the fragment
    // after unbind.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
    ivCloseCouponView.setOnClickListener(null);
    ivCloseCouponView = null;

    // Cleared last, so a failure part-way through leaves the target set.
    this.target = null;
  }
}
