/*
 * Binds the anchor list's RecyclerView and SmartRefreshLayout into MoreAnchorRecommendFragment and
 * clears them again on unbind. Both lookups are required and fail if the layout lacks either id.
 * After unbind, the fragment's null checks on mRefreshLayout stop late network replies from
 * touching views.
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

public class MoreAnchorRecommendFragment_ViewBinding<T extends MoreAnchorRecommendFragment> implements Unbinder {
    public T target;

    @UiThread
    public MoreAnchorRecommendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvMoreAnchor = Utils.findRequiredViewAsType(source, R.id.rv_more_anchor, "field 'mRvMoreAnchor'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvMoreAnchor = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
