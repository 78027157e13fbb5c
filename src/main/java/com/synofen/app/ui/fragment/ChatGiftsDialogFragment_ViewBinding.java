/*
 * Binds the gift dialog's layout to its ChatGiftsDialogFragment target. The constructor looks up
 * each required view by id and stores it in the target's fields. Clicks on five of those views go
 * to the target's single onViewClicked handler, which tells them apart by the clicked view. The
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * later. The constructor needs the layout already inflated, and unbind may be called only once per
 * instance.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.RingProgressBar;

public class ChatGiftsDialogFragment_ViewBinding<T extends ChatGiftsDialogFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public T target;

  public View viewTvBalance;

  public View viewTvGiveaway;

  public View viewRlNumSelect;

  public View viewRlBatter;

  public View viewTvRecharge;

  @UiThread
  public ChatGiftsDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method when the layout
    // lacks this id, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'onViewClicked'");
    target.mTvBalance = Utils.castView(view, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    viewTvBalance = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one has finished
    // being dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_giveaway, "field 'mTvGiveaway' and method 'onViewClicked'");
    target.mTvGiveaway = Utils.castView(view, R.id.tv_giveaway, "field 'mTvGiveaway'", TextView.class);
    viewTvGiveaway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_num_select, "field 'mRlNumSelect' and method 'onViewClicked'");
    target.mRlNumSelect = Utils.castView(view, R.id.rl_num_select, "field 'mRlNumSelect'", RelativeLayout.class);
    viewRlNumSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no click handler, so they use the typed lookup and need no kept
    // reference for unbind.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'mRlSend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_batter, "field 'mRlBatter' and method 'onViewClicked'");
    target.mRlBatter = Utils.castView(view, R.id.rl_batter, "field 'mRlBatter'", RelativeLayout.class);
    viewRlBatter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBatterNum = Utils.findRequiredViewAsType(source, R.id.tv_batter_num, "field 'mTvBatterNum'", TextView.class);
    target.mRingPb = Utils.findRequiredViewAsType(source, R.id.ringPb, "field 'mRingPb'", RingProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.customVp, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The recharge view only gets a click handler and the target holds no field for it, so
    // viewTvRecharge is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBalance = null;
    target.mTvGiveaway = null;
    target.mRlNumSelect = null;
    target.mIvArrow = null;
    target.mTvNum = null;
    target.mRlSend = null;
    target.mRlBatter = null;
    target.mTvBatterNum = null;
    target.mRingPb = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.rlTop = null;

    // Listeners are removed so the views stop holding anonymous classes that reference the target.
    viewTvBalance.setOnClickListener(null);
    viewTvBalance = null;
    viewTvGiveaway.setOnClickListener(null);
    viewTvGiveaway = null;
    viewRlNumSelect.setOnClickListener(null);
    viewRlNumSelect = null;
    viewRlBatter.setOnClickListener(null);
    viewRlBatter = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;

    this.target = null;
  }
}
