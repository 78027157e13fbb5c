/*
 * Connects ReceiveRedBagDialog's eight view fields and two clickable views to the inflated layout.
 * Both the action button and the close icon route into the dialog's single onclick method, which
 * tells them apart by view id. unbind clears everything in reverse, and calling it a second time
 * throws.
 */
package com.synofen.app.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CircleProgressBar;

public class ReceiveRedBagDialog_ViewBinding<T extends ReceiveRedBagDialog> implements Unbinder {
  public T target;

  public View viewIvClose;

  public View viewTvButton;

  /**
   * Each lookup fails immediately if the layout lacks the id or the view has a different type, so
   * a layout change shows up when the dialog is created rather than later.
   */
  @UiThread
  public ReceiveRedBagDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    // The button is both a field and a click source. It is kept in viewTvButton so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'mTvButton' and method 'onclick'");
    target.mTvButton = Utils.castView(view, R.id.tv_button, "field 'mTvButton'", TextView.class);
    viewTvButton = view;
    // The debouncing listener lets one tap through and drops taps that follow in quick succession,
    // which keeps paid or server-side actions from repeating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvDanmu = Utils.findRequiredViewAsType(source, R.id.tv_danmu, "field 'mTvDanmu'", TextView.class);
    // The close icon has no field in the dialog. It is held only here so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onclick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mProgressBar = null;
    target.mTvButton = null;
    target.mTvCondition = null;
    target.mTvTime = null;
    target.mTvValue = null;
    target.mTvDanmu = null;

    // Listeners are detached before the view references are dropped, so a late tap cannot call
    // into a released dialog.
    viewTvButton.setOnClickListener(null);
    viewTvButton = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
