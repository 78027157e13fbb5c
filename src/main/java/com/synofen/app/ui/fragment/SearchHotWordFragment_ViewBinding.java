/*
 * Attaches the hot-word fragment's keyword RecyclerView by id as a required view, failing with the
 * field name when the layout lacks it; unbind clears the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchHotWordFragment_ViewBinding<T extends SearchHotWordFragment> implements Unbinder {
    public T target;


    @UiThread
    public SearchHotWordFragment_ViewBinding(T target, View source) {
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
