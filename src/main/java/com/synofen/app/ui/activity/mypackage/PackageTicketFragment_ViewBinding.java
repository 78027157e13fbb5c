/*
 * Generated by ButterKnife to connect the fragment's two @BindView fields to views in the inflated
 * layout. The constructor looks both views up by id and fails if either is missing or has the
 * wrong type. unbind sets both fields to null, and a second call throws.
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

public class PackageTicketFragment_ViewBinding<T extends PackageTicketFragment> implements Unbinder {
    public T target;

    @UiThread
    public PackageTicketFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared binding has no target, so calling unbind twice fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting these to null is what the fragment's mRefreshLayout null checks rely on once the
        // view is gone.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
