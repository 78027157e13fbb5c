/*
 * Connects the fragment's two view fields to the views with ids refreshLayout and recyclerView in
 * the inflated layout, using findRequiredViewAsType, which fails at once if a view is missing or
 * has another type. unbind sets both fields back to null, and PackageGiftFragment's response
 * callbacks check for that null to drop late results. Calling unbind a second time throws, because
 * target has already been cleared.
 */
package com.synofen.app.ui.activity.mypackage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PackageGiftFragment_ViewBinding<T extends PackageGiftFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PackageGiftFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }

}
