/*
 * Connects a RecommadFragment's RecyclerView and SwipeRefreshLayout fields to views in its layout,
 * and sets them to null again on unbind.
 */
package com.synofen.app.ui.fragment;

import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class RecommadFragment_ViewBinding implements Unbinder {
  private RecommadFragment target;

  @UiThread
  public RecommadFragment_ViewBinding(RecommadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommadFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields become null here, which is why RecommadFragment checks mRvDynamic and
    // mRefreshLayout for null before using them.
    target.mRvDynamic = null;
    target.mRefreshLayout = null;
  }
}
