/*
 * Finds the activity's views inside a source view, stores them in the activity's fields, and sends
 * clicks on the back arrow to the activity's viewClick method. The constructor runs on the UI
 * thread once the layout exists. unbind removes both the field assignments and the click listener,
 * and after that this binder cannot be used again.
 */
package com.synofen.app.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.DisInterceptNestedScrollView;
import com.synofen.app.widget.percentlayout.PercentRelativeLayout;

public class ClassifyInfoActivity_ViewBinding<T extends ClassifyInfoActivity> implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    public T target;
    /**
     * The back arrow is bound only as a click source and has no matching activity field, so this
     * is the only reference unbind can use to remove its listener.
     */
    public View viewIvBack;

    @UiThread
    public ClassifyInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has a different class. A layout change therefore fails here at
        // bind time rather than showing up later as a null field.
        target.ucZoomiv = Utils.findRequiredViewAsType(source, R.id.uc_zoomiv, "field 'ucZoomiv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBacktitle = Utils.findRequiredViewAsType(source, R.id.tv_backtitle, "field 'tvBacktitle'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.classifyBgContainer = Utils.findRequiredViewAsType(source, R.id.classify_bg_container, "field 'classifyBgContainer'", PercentRelativeLayout.class);
        target.middleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", DisInterceptNestedScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
        target.rvClassifyinfo = Utils.findRequiredViewAsType(source, R.id.rv_classifyinfo, "field 'rvClassifyinfo'", RecyclerView.class);
        target.swClassifyinfo = Utils.findRequiredViewAsType(source, R.id.sw_classifyinfo, "field 'swClassifyinfo'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
        viewIvBack = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap on back calls viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call clears this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ucZoomiv = null;
        target.tvTitle = null;
        target.tvBacktitle = null;
        target.tvNum = null;
        target.classifyBgContainer = null;
        target.middleLayout = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.container = null;
        target.rvClassifyinfo = null;
        target.swClassifyinfo = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
