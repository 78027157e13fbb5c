/*
 * Binds PayActivity to its layout: the constructor fills the activity's fields for the amount
 * text, pay-channel list, web view and text rows, and attaches debounced click listeners to the
 * service text, back icon and pay button. All three listeners forward to the activity's single
 * onClick. unbind nulls those fields, detaches the listeners and clears the target, so the
 * activity must not use the views afterwards.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.MyRecyclerView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can detach its listener; the same view is also stored in the activity's
   * serviceTv.
   */
  public View serviceView;

  public View backView;

  public View payView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.payNumTv = Utils.findRequiredViewAsType(source, R.id.pay_num_tv, "field 'payNumTv'", TextView.class);
    target.payChannelsRv = Utils.findRequiredViewAsType(source, R.id.pay_channels_rv, "field 'payChannelsRv'", MyRecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.billDetailsTv = Utils.findRequiredViewAsType(source, R.id.bill_details_tv, "field 'billDetailsTv'", TextView.class);
    target.youdouLeftTv = Utils.findRequiredViewAsType(source, R.id.youdou_left_tv, "field 'youdouLeftTv'", TextView.class);
    // service_tv is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onClick'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, which has to tell the views apart by their
        // ids.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payNumTv = null;
    target.payChannelsRv = null;
    target.webview = null;
    target.billDetailsTv = null;
    target.youdouLeftTv = null;
    target.serviceTv = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity through the listener closures.
    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
