/*
 * Binds the one RecyclerView with id rv_comment into BaseChosenDetailActivity's mRvComment and
 * clears it on unbind; the constructor fails if that view is missing or has the wrong type, and a
 * second unbind throws because target is nulled at the end.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class BaseChosenDetailActivity_ViewBinding<T extends BaseChosenDetailActivity> implements Unbinder {
  public T target;

  @UiThread
  public BaseChosenDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvComment = null;

    this.target = null;
  }
}
