/*
 * Binds the fragment's RecyclerView field to the `rv_video` view in the inflated layout, and fails
 * if that view is missing. `unbind` clears the field and the target, and calling it a second time
 * throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchVideoFragment_ViewBinding<T extends SearchVideoFragment> implements Unbinder {
    public T target;

    @UiThread
    public SearchVideoFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means `unbind` has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_video = null;

        this.target = null;
    }
}
