/*
 * Binds ArticleVideoCollectFragment's list, refresh layout, picture window, selection bar and two
 * text buttons from the inflated view, and routes clicks on the select-all and delete buttons to
 * target.onViewClicked. unbind clears every bound field, removes both click listeners and drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.MmPicWindow;

public class ArticleVideoCollectFragment_ViewBinding<T extends ArticleVideoCollectFragment> implements Unbinder {
    public T target;

    /**
     * Held so unbind can still reach the view after the target's field is set to null.
     */
    public View allSelectView;

    public View delView;

    @UiThread
    public ArticleVideoCollectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
        target.swCollection = Utils.findRequiredViewAsType(source, R.id.sw_collection, "field 'swCollection'", SwipeRefreshLayout.class);
        target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
        target.fl_select_bar = Utils.findRequiredViewAsType(source, R.id.fl_select_bar, "field 'fl_select_bar'", LinearLayout.class);
        View view;
        // Looked up once as a plain View so the same reference serves the typed field, the
        // listener and unbind.
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onViewClicked'");
        target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
        allSelectView = view;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClicked'");
        target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvCollection = null;
        target.swCollection = null;
        target.mPicWindow = null;
        target.fl_select_bar = null;
        target.tv_all_select = null;
        target.tv_del = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // target.
        allSelectView.setOnClickListener(null);
        allSelectView = null;
        delView.setOnClickListener(null);
        delView = null;

        this.target = null;
    }
}
