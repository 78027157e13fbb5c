/*
 * Finds the two views of MorePartyRecommendFragment in the inflated layout by id and stores them
 * in its fields, then clears those fields on unbind. After unbind the fragment's null checks on
 * the refresh layout make late responses return early.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MorePartyRecommendFragment_ViewBinding<T extends MorePartyRecommendFragment> implements Unbinder {
  public T target;

  @UiThread
  public MorePartyRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has the wrong type, and the quoted
    // field name goes into that error.
    target.mRvMoreParty = Utils.findRequiredViewAsType(source, R.id.rv_more_party, "field 'mRvMoreParty'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMoreParty = null;
    target.mRefreshLayout = null;
  }
}
