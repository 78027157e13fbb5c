/*
 * Binds the RecyclerView with id rv to RechargeFragment.rechargeRv when constructed, and clears it
 * in unbind. Because unbind also drops the target, a second unbind throws.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RechargeFragment_ViewBinding<T extends RechargeFragment> implements Unbinder {

  public T target;

  @UiThread
  public RechargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.rechargeRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rechargeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.rechargeRv = null;
    this.target = null;
  }
}
