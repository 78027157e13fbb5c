/*
 * Connects PayResultActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the matching public field on the target, and attaches debouncing listeners that
 * forward clicks on the complete, recall and back views to target.onClick. unbind reverses this by
 * clearing those fields and listeners, which is why the activity's delayed callbacks check its
 * views for null.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  public T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  public View completeTvView;

  public View recallBtnView;

  public View backView;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. Each listed view must therefore exist in activity_pay_result.
    target.payLav = Utils.findRequiredViewAsType(source, R.id.pay_lav, "field 'payLav'", LottieAnimationView.class);
    target.confirmingTv = Utils.findRequiredViewAsType(source, R.id.confirming_tv, "field 'confirmingTv'", TextView.class);
    target.vipTipTv = Utils.findRequiredViewAsType(source, R.id.vip_tip_tv, "field 'vipTipTv'", TextView.class);
    target.successGoodsCountRl = Utils.findRequiredViewAsType(source, R.id.success_goods_count_rl, "field 'successGoodsCountRl'", RelativeLayout.class);
    target.rechargeChannelsNameTv = Utils.findRequiredViewAsType(source, R.id.recharge_channels_name_tv, "field 'rechargeChannelsNameTv'", TextView.class);
    target.tipLl = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'tipLl'", LinearLayout.class);
    target.tipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content_tv, "field 'tipContentTv'", TextView.class);
    target.goodsCountTv = Utils.findRequiredViewAsType(source, R.id.goods_count_tv, "field 'goodsCountTv'", TextView.class);
    target.giveAmtTv = Utils.findRequiredViewAsType(source, R.id.give_amt_tv, "field 'giveAmtTv'", TextView.class);
    target.resultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'resultLl'", LinearLayout.class);
    // Views that need both a field and a listener are looked up once, cast, and then given a
    // DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onClick'");
    target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    completeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGoodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count_ll, "field 'llGoodsCount'", LinearLayout.class);
    target.mTvInterruptHint = Utils.findRequiredViewAsType(source, R.id.tv_interrupt_hint, "field 'mTvInterruptHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_interrupt_recall_btn, "field 'mTvInterruptRecallBtn' and method 'onClick'");
    target.mTvInterruptRecallBtn = Utils.castView(view, R.id.tv_interrupt_recall_btn, "field 'mTvInterruptRecallBtn'", TextView.class);
    recallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can be called only once: a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's bound view fields are null; showResultByStatus checks payLav and
    // tipLl for this case.
    target.payLav = null;
    target.confirmingTv = null;
    target.vipTipTv = null;
    target.successGoodsCountRl = null;
    target.rechargeChannelsNameTv = null;
    target.tipLl = null;
    target.tipContentTv = null;
    target.goodsCountTv = null;
    target.giveAmtTv = null;
    target.resultLl = null;
    target.completeTv = null;
    target.llGoodsCount = null;
    target.mTvInterruptHint = null;
    target.mTvInterruptRecallBtn = null;

    completeTvView.setOnClickListener(null);
    completeTvView = null;
    recallBtnView.setOnClickListener(null);
    recallBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
