/*
 * Connects BrowseVideoHistoryFragment's layout to its fields. The constructor looks up the refresh
 * layout, the list and the back-to-top view by id and fails if any is missing. Debounced clicks on
 * the back-to-top view go to the fragment's onClick. unbind reverses this by clearing those fields
 * and the click listener.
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

public class BrowseVideoHistoryFragment_ViewBinding<T extends BrowseVideoHistoryFragment> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View viewArticleToTop;

  @UiThread
  public BrowseVideoHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_video_history = Utils.findRequiredViewAsType(source, R.id.rv_video_history, "field 'rv_video_history'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_to_top, "field 'toTop' and method 'onClick'");
    target.toTop = Utils.castView(view, R.id.article_to_top, "field 'toTop'", RelativeLayout.class);
    viewArticleToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rv_video_history = null;
    target.toTop = null;

    viewArticleToTop.setOnClickListener(null);
    viewArticleToTop = null;

    this.target = null;
  }
}
