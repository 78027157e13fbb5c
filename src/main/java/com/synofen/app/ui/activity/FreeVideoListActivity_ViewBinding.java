/*
 * Connects FreeVideoListActivity's annotated view fields to views found in the given source, with
 * every view required, and sends back icon and skip button clicks through debouncing listeners to
 * onViewClicked. The constructor does all the lookups, and unbind clears the fields and listeners.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FreeVideoListActivity_ViewBinding<T extends FreeVideoListActivity> implements Unbinder {
  /**
   * Becomes null after unbind; this is how a second unbind is detected.
   */
  public T target;

  /**
   * Kept, together with tvSkipView, only so unbind can remove the click listener from the same
   * view.
   */
  public View ivBackView;

  public View tvSkipView;

  @UiThread
  public FreeVideoListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view must be present; the description string names the field used in the error when one
    // is missing.
    target.layoutSkip = Utils.findRequiredViewAsType(source, R.id.layout_bg_skip, "field 'layoutSkip'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvGround = Utils.findRequiredViewAsType(source, R.id.recyclerView_freeVideo, "field 'mRvGround'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_freeVideo, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = view;
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close to one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = view;
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tv_Time'", TextView.class);
    target.mLayoutTime = Utils.findRequiredView(source, R.id.ll_time, "field 'mLayoutTime'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutSkip = null;
    target.mTvTitle = null;
    target.mRvGround = null;
    target.mRefreshLayout = null;
    target.statusBar = null;
    target.ivBack = null;
    target.tvSkip = null;
    target.tv_Time = null;
    target.mLayoutTime = null;
    target.mLlRoot = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    // Clears both the field and the local variable so the target cannot be reached from here
    // again.
    this.target = target = null;
  }
}
