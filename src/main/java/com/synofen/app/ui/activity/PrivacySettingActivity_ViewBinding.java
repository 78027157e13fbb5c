/*
 * Wires the activity's views from a layout root: the constructor looks up the settings list into
 * the target's field and routes back-button clicks through a debouncing listener to onViewClicked.
 * unbind clears that field, the click listener and the stored target.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PrivacySettingActivity_ViewBinding<T extends PrivacySettingActivity> implements Unbinder {
  public T target;

  public View backView;

  @UiThread
  public PrivacySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvPrivacy = Utils.findRequiredViewAsType(source, R.id.rv_privacy, "field 'mRvPrivacy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    // A second unbind throws here, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvPrivacy = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
