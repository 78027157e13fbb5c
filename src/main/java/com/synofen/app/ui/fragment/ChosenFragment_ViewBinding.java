/*
 * Looks up the refresh layout and the list by id in the given root view and assigns them to the
 * target fragment's fields. unbind clears those fields and then drops the target reference.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChosenFragment_ViewBinding<T extends ChosenFragment> implements Unbinder {
  public T target;

  @UiThread
  public ChosenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvChosen = Utils.findRequiredViewAsType(source, R.id.rv_chosen, "field 'mRvChosen'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRvChosen = null;

    this.target = null;
  }
}
