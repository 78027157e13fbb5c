/*
 * Butter Knife binding that fills ClassifyFragment's RecyclerView and SwipeRefreshLayout fields
 * from the inflated layout and clears them on unbind. findRequiredViewAsType fails if either view
 * is missing or has the wrong type. A second unbind throws because the target is already cleared.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  public T target;

  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.swClassify = Utils.findRequiredViewAsType(source, R.id.sw_classify, "field 'swClassify'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvClassify = null;
    target.swClassify = null;

    this.target = null;
  }
}
