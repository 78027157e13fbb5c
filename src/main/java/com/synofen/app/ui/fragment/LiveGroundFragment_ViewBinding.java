/*
 * Attaches a LiveGroundFragment's RecyclerView and SwipeRefreshLayout from the inflated layout to
 * its fields. unbind clears both fields and drops the target; it registers no click handlers. A
 * missing id or wrong view type makes the constructor throw.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class LiveGroundFragment_ViewBinding<T extends LiveGroundFragment> implements Unbinder {
  public T target;

  @UiThread
  public LiveGroundFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGround = Utils.findRequiredViewAsType(source, R.id.rv_ground, "field 'mRvGround'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGround = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
