/*
 * Connects MyBillActivity's two view fields and its onViewClicked handler to views found under the
 * given source view, and undoes this in unbind. The back and question icons both route to the same
 * handler, which switches on the view id. unbind nulls the target's fields, detaches both
 * listeners, and throws if called a second time.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MyBillActivity_ViewBinding<T extends MyBillActivity> implements Unbinder {
  public T target;

  /**
   * Held so unbind can detach the click listener; questionView below serves the same purpose.
   */
  public View backView;

  public View questionView;

  @UiThread
  public MyBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type.
    target.mRvYdRecord = Utils.findRequiredViewAsType(source, R.id.rv_yd_record, "field 'mRvYdRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat taps before passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks the binding as already undone, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvYdRecord = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    this.target = null;
  }
}
