/*
 * Fills the fragment's recycler view and refresh layout fields from the inflated view by id, and
 * fails if a view is missing or has another type. unbind nulls those fields and clears the target,
 * so it can succeed only once.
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

public class MainLiveFragment_ViewBinding<T extends MainLiveFragment> implements Unbinder {
  public T target;

  @UiThread
  public MainLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRvLive'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvLive = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
