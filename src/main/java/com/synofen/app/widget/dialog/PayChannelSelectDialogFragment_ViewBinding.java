/*
 * Binds PayChannelSelectDialogFragment's channel list and recharge button from the inflated root.
 * The recharge view is stored in mTvRecharge and is also wired to onViewClicked through a
 * debounced click listener. A missing id throws during construction. unbind clears the fields and
 * the listener once and throws IllegalStateException if it is called again.
 */
package com.synofen.app.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PayChannelSelectDialogFragment_ViewBinding<T extends PayChannelSelectDialogFragment> implements Unbinder {
  public T target;

  public View viewRecharge;

  @UiThread
  public PayChannelSelectDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvChannelList = Utils.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'mRvChannelList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    // One lookup serves both the field and the click binding; castView throws if the view at
    // tv_recharge is not a TextView.
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvChannelList = null;
    target.mTvRecharge = null;

    viewRecharge.setOnClickListener(null);
    viewRecharge = null;

    this.target = null;
  }
}
