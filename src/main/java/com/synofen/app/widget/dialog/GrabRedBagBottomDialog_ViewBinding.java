/*
 * Connects GrabRedBagBottomDialog's mRv field to the RecyclerView with id rv in the source view.
 * unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.synofen.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class GrabRedBagBottomDialog_ViewBinding<T extends GrabRedBagBottomDialog> implements Unbinder {
  public T target;

  @UiThread
  public GrabRedBagBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;

    this.target = null;
  }
}
