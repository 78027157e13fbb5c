package com.synofen.app.ui.party.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

/**
 * Butter Knife binding for MsgDialogGiftBoardFragment. Every lookup is required, so a missing id
 * throws during construction. The four clickable views all route to onViewClicked.
 */
public class MsgDialogGiftBoardFragment_ViewBinding<T extends MsgDialogGiftBoardFragment> implements Unbinder {
  public T target;

  public View balanceView;

  public View giveawayView;

  public View numSelectView;

  public View rechargeView;

  @UiThread
  public MsgDialogGiftBoardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'onViewClicked'");
    target.mTvBalance = Utils.castView(view, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    balanceView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlGiveaway = Utils.findRequiredViewAsType(source, R.id.rl_giveaway, "field 'mRlGiveaway'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_giveaway, "field 'mTvGiveaway' and method 'onViewClicked'");
    target.mTvGiveaway = Utils.castView(view, R.id.tv_giveaway, "field 'mTvGiveaway'", TextView.class);
    giveawayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_num_select, "field 'mRlNumSelect' and method 'onViewClicked'");
    target.mRlNumSelect = Utils.castView(view, R.id.rl_num_select, "field 'mRlNumSelect'", RelativeLayout.class);
    numSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.customVp, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mRedHint = Utils.findRequiredView(source, R.id.new_msg_hint, "field 'mRedHint'");
    target.mLlGiftPager = Utils.findRequiredViewAsType(source, R.id.ll_gift_pager, "field 'mLlGiftPager'", LinearLayout.class);
    // tv_recharge only gets a click listener. No field on the target holds it.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    rechargeView = view;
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
    // A second unbind throws. target is cleared last, so this check catches repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBalance = null;
    target.mRlGiveaway = null;
    target.mTvGiveaway = null;
    target.mRlNumSelect = null;
    target.mIvArrow = null;
    target.mTvNum = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRedHint = null;
    target.mLlGiftPager = null;

    // Removing the listeners stops the views from holding the target through their click closures.
    balanceView.setOnClickListener(null);
    balanceView = null;
    giveawayView.setOnClickListener(null);
    giveawayView = null;
    numSelectView.setOnClickListener(null);
    numSelectView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
