/*
 * Butter Knife-style binding for ZiXunActivity that looks up three required views and assigns them
 * to the activity's fields. No listeners are attached here, because the activity sets its own on
 * the back button and refresh layout. unbind nulls all three fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ZiXunActivity_ViewBinding<T extends ZiXunActivity> implements Unbinder {
    public T target;

    @UiThread
    public ZiXunActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so a
        // mismatched layout fails while binding.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, mRefreshLayout is null, which the activity's response callbacks check before
        // touching the list.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mIvBack = null;

        this.target = null;
    }
}
