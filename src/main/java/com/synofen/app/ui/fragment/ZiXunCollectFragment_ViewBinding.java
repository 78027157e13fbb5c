/*
 * Attaches views from the inflated collection layout to a ZiXunCollectFragment's fields and sends
 * clicks on the select-all and delete labels to its onViewClicked. unbind reverses all of it. The
 * constructor needs a source view that contains every listed id, or the required-view lookups
 * throw. unbind works only once: it clears target, so a second call finds it null and throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.MmPicWindow;

public class ZiXunCollectFragment_ViewBinding<T extends ZiXunCollectFragment> implements Unbinder {
  public T target;

  /**
   * Kept here so unbind can still reach this view to detach its listener after the fragment's own
   * field has been nulled.
   */
  public View viewTvDel;

  public View viewTvAllSelect;

  @UiThread
  public ZiXunCollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    target.swCollection = Utils.findRequiredViewAsType(source, R.id.sw_collection, "field 'swCollection'", SwipeRefreshLayout.class);
    target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
    target.fl_select_bar = Utils.findRequiredViewAsType(source, R.id.fl_select_bar, "field 'fl_select_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onViewClicked'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    viewTvAllSelect = view;
    // ButterKnife's debouncing listener ignores a second tap that lands before the first has been
    // handled, so one gesture triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClicked'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCollection = null;
    target.swCollection = null;
    target.mPicWindow = null;
    target.fl_select_bar = null;
    target.tv_all_select = null;
    target.tv_del = null;

    // The anonymous listeners capture the final target parameter, so removing them stops the views
    // from keeping the fragment reachable after unbind.
    viewTvAllSelect.setOnClickListener(null);
    viewTvAllSelect = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;

    this.target = null;
  }
}
