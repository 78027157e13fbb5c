/*
 * Connects LabelFragment's single RecyclerView field to the view with id rv_label and nulls it on
 * unbind. A second unbind throws because the target has already been cleared.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class LabelFragment_ViewBinding<T extends LabelFragment> implements Unbinder {
    public T target;

    @UiThread
    public LabelFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails with an error naming the field if the view is absent or is not a
        // RecyclerView.
        target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvLabel = null;

        this.target = null;
    }
}
