/*
 * Binds the hot-keyword fragment's single RecyclerView: the constructor looks it up by id as a
 * required view and assigns it to the target, and unbind nulls that field and drops the target, so
 * calling unbind twice throws.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchHotFragment_ViewBinding<T extends SearchHotFragment> implements Unbinder {
    public T target;


    @UiThread
    public SearchHotFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvHotSearch = null;

        this.target = null;
    }
}
