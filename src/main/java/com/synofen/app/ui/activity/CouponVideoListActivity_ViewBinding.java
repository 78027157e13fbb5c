/*
 * Binds the coupon list's grid and refresh layout to CouponVideoListActivity and routes the skip
 * button to onViewClicked. unbind reverses this by nulling those fields and removing the listener;
 * calling it a second time throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class CouponVideoListActivity_ViewBinding<T extends CouponVideoListActivity> implements Unbinder {
  public T target;

  public View target2;

  @UiThread
  public CouponVideoListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type.
    target.mRvGround = Utils.findRequiredViewAsType(source, R.id.recyclerView_freeVideo, "field 'mRvGround'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_freeVideo, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    target2 = view;
    // Debounced so rapid repeated taps on skip are collapsed.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGround = null;
    target.mRefreshLayout = null;

    target2.setOnClickListener(null);
    target2 = null;

    this.target = null;
  }
}
