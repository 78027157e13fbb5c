/*
 * Connects the wallet screen's views to a MyWalletActivity. The constructor looks up three display
 * views by id and stores them in the activity's fields. It then gives five clickable views a
 * debouncing click listener, and each listener forwards to the activity's single onViewClicked,
 * which tells the views apart by the View it receives. Those five views are also kept in this
 * object's fields so that unbind can detach their listeners. unbind is meant to run once: it
 * clears the activity's fields and the listeners, then clears target, so a second call throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  public T target;

  public View viewIvBack;

  public View viewTvRecharge;

  public View viewRlBill;

  public View viewRlRecord;

  public View viewIvQuestion;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the member in that error.
    target.mTvYdCount = Utils.findRequiredViewAsType(source, R.id.tv_yd_count, "field 'mTvYdCount'", TextView.class);
    target.mTvWaitYd = Utils.findRequiredViewAsType(source, R.id.tv_wait_yd, "field 'mTvWaitYd'", TextView.class);
    target.mRlWalletCard = Utils.findRequiredViewAsType(source, R.id.rl_wallet_card, "field 'mRlWalletCard'", RelativeLayout.class);
    View view;
    // Only a click target is needed here, so the view is not cast; the local view variable is
    // reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill, "method 'onViewClicked'");
    viewRlBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    viewRlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    viewIvQuestion = view;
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
    // Clearing target last makes this check turn a second unbind into a clear
    // IllegalStateException rather than a NullPointerException on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvYdCount = null;
    target.mTvWaitYd = null;
    target.mRlWalletCard = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped; otherwise the views would keep the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewRlBill.setOnClickListener(null);
    viewRlBill = null;
    viewRlRecord.setOnClickListener(null);
    viewRlRecord = null;
    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;

    this.target = null;
  }
}
