/*
 * Binds BrowsePicHistoryFragment's views by id and routes clicks on the back-to-top view to its
 * onClick; unbind reverses every assignment.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class BrowsePicHistoryFragment_ViewBinding<T extends BrowsePicHistoryFragment> implements Unbinder {
  public T target;

  public View articleToTopView;

  @UiThread
  public BrowsePicHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_pic_history = Utils.findRequiredViewAsType(source, R.id.rv_pic_history, "field 'rv_pic_history'", RecyclerView.class);
    // The back-to-top view is looked up once. It is stored in the fragment field and also kept
    // here, so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.article_to_top, "field 'toTop' and method 'onClick'");
    target.toTop = Utils.castView(view, R.id.article_to_top, "field 'toTop'", RelativeLayout.class);
    articleToTopView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rv_pic_history = null;
    target.toTop = null;

    articleToTopView.setOnClickListener(null);
    articleToTopView = null;

    this.target = null;
  }
}
