/*
 * Connects the recharge screen to a NewRechargeActivity. Eighteen views are looked up by id and
 * assigned to the activity's fields, and five views get debouncing click listeners that all call
 * the activity's onClick. Two views, tv_recharge and fl_paying, are both a field and a click
 * target: each is found once, cast into its field, and then given a listener. unbind reverses all
 * of this. It nulls the eighteen fields, removes the five listeners and clears target, and a
 * second call throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NewRechargeActivity_ViewBinding<T extends NewRechargeActivity> implements Unbinder {
  public T target;

  public View viewTvRecharge;

  public View viewFlPaying;

  public View viewIvBack;

  public View viewTvFeedback;

  public View viewTvRechargeTip;

  @UiThread
  public NewRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvYdCount = Utils.findRequiredViewAsType(source, R.id.tv_yd_count, "field 'mTvYdCount'", TextView.class);
    target.mRvPayChannel = Utils.findRequiredViewAsType(source, R.id.rv_pay_channel, "field 'mRvPayChannel'", RecyclerView.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.mTvSelectPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_select_pay_channel, "field 'mTvSelectPayChannel'", TextView.class);
    target.mTvSelectPayment = Utils.findRequiredViewAsType(source, R.id.tv_select_payment, "field 'mTvSelectPayment'", TextView.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
    // The view is found once without a type, so the same instance serves both the mTvRecharge
    // field and the listener; the description names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    // castView throws if the view found for tv_recharge is not a TextView, before any listener is
    // attached.
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // Same pattern as tv_recharge: one lookup feeds the mFlPaying field, which must be a
    // FrameLayout, and the onClick listener.
    view = Utils.findRequiredView(source, R.id.fl_paying, "field 'mFlPaying' and method 'onClick'");
    target.mFlPaying = Utils.castView(view, R.id.fl_paying, "field 'mFlPaying'", FrameLayout.class);
    viewFlPaying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    // The cardView id must resolve to a LinearLayout, or a subclass of it, or construction throws.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Despite its field name, mTvBuy is looked up as a LinearLayout, so the tv_buy view in the
    // layout must be one.
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", LinearLayout.class);
    target.mTvOriginValue = Utils.findRequiredViewAsType(source, R.id.tv_origin_value, "field 'mTvOriginValue'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvPackageValue = Utils.findRequiredViewAsType(source, R.id.tv_package_value, "field 'mTvPackageValue'", TextView.class);
    target.mTvRealValue = Utils.findRequiredViewAsType(source, R.id.tv_real_value, "field 'mTvRealValue'", TextView.class);
    // iv_back, tv_feedback and tv_recharge_tip have no field in the activity; they are bound only
    // so that their clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_tip, "method 'onClick'");
    viewTvRechargeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind hits this check, because target is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eighteen fields are nulled so that the activity holds no views after unbind; any later
    // access in the activity gets null.
    target.mTvYdCount = null;
    target.mRvPayChannel = null;
    target.mRvGoods = null;
    target.mTvSelectPayChannel = null;
    target.mTvSelectPayment = null;
    target.mTvRechargeAmount = null;
    target.mTvRecharge = null;
    target.webview = null;
    target.mFlPaying = null;
    target.mTvDiscountPrice = null;
    target.mCardView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mTvBuy = null;
    target.mTvOriginValue = null;
    target.mTvCountDown = null;
    target.mTvPackageValue = null;
    target.mTvRealValue = null;

    // Each listener holds target, so it is detached before the stored view reference is dropped.
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewFlPaying.setOnClickListener(null);
    viewFlPaying = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvRechargeTip.setOnClickListener(null);
    viewTvRechargeTip = null;

    // Clearing target last both releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
