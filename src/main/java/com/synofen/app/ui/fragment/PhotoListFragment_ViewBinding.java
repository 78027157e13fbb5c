/*
 * Connects PhotoListFragment to its layout by storing the list view and swipe-refresh layout in
 * its fields. unbind clears them and throws if called twice. PhotoFragment.refreshCurrentList
 * reads articleListView, which is null once this page has been unbound.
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

public class PhotoListFragment_ViewBinding<T extends PhotoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error if the id is missing or the view is not a RecyclerView.
    target.articleListView = Utils.findRequiredViewAsType(source, R.id.article_list_view, "field 'articleListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.article_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleListView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
