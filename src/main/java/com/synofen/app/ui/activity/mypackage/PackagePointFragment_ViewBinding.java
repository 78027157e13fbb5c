/*
 * Connects the fragment's seven view fields to the views with matching ids in the inflated layout.
 * Each is looked up with findRequiredViewAsType, so a missing view or one of the wrong type fails
 * when binding. unbind sets all seven fields to null and drops the target. PackagePointFragment's
 * callbacks check tv_point, view_smash_egg, recyclerView or swipeRefresh for null to skip work
 * after that. Calling unbind twice throws IllegalStateException.
 */
package com.synofen.app.ui.activity.mypackage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CustomPointView;

public class PackagePointFragment_ViewBinding<T extends PackagePointFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PackagePointFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.view_smash_egg = Utils.findRequiredViewAsType(source, R.id.view_smash_egg, "field 'view_smash_egg'", CustomPointView.class);
        target.view_go_recharge = Utils.findRequiredViewAsType(source, R.id.view_go_recharge, "field 'view_go_recharge'", CustomPointView.class);
        target.view_watch_video = Utils.findRequiredViewAsType(source, R.id.view_watch_video, "field 'view_watch_video'", CustomPointView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_point = null;
        target.tv_desc = null;
        target.view_smash_egg = null;
        target.view_go_recharge = null;
        target.view_watch_video = null;
        target.swipeRefresh = null;
        target.recyclerView = null;


        this.target = null;
    }

}
