/*
 * Binds the fragment's RecyclerView field to the view with id rv in the inflated layout, and
 * clears it again in unbind.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ExpressionFragment_ViewBinding<T extends ExpressionFragment> implements Unbinder {
    public T target;

    @UiThread
    public ExpressionFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv = null;

        this.target = null;
    }
}
