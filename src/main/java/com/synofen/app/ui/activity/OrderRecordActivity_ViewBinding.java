/*
 * Connects OrderRecordActivity to its layout: the constructor puts the list and refresh views into
 * the activity's fields and routes clicks on the back and question icons to onViewClicked. unbind
 * reverses every step and then clears the target.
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

public class OrderRecordActivity_ViewBinding<T extends OrderRecordActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  public T target;

  public View backView;

  public View questionView;

  @UiThread
  public OrderRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type, so a layout change fails when
    // binding instead of later.
    target.mRvOrderRecord = Utils.findRequiredViewAsType(source, R.id.rv_order_record, "field 'mRvOrderRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so finish or
    // the navigation runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; later calls fail here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvOrderRecord = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    questionView.setOnClickListener(null);
    questionView = null;

    this.target = null;
  }
}
