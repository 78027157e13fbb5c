/*
 * Connects CallBackAutoActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in source, assigns it to the target's fields, and routes
 * both the accept and the refuse view to target.onClick through debounced listeners. unbind undoes
 * all of this: it nulls the fields, detaches both listeners and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class CallBackAutoActivity_ViewBinding<T extends CallBackAutoActivity> implements Unbinder {
  public T target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  public View acceptView;

  public View refuseView;

  @UiThread
  public CallBackAutoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the view is missing or has the wrong
    // type.
    target.mClFloat = Utils.findRequiredViewAsType(source, R.id.cl_float, "field 'mClFloat'", ConstraintLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvPriceFavorableRate = Utils.findRequiredViewAsType(source, R.id.tv_price_favorable_rate, "field 'mTvPriceFavorableRate'", TextView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ll_accept, "method 'onClick'");
    acceptView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    refuseView = view;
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
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClFloat = null;
    target.mIvAvatar = null;
    target.mTvDesc = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvLocation = null;
    target.mTvPriceFavorableRate = null;
    target.mStatusBar = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;

    this.target = null;
  }
}
