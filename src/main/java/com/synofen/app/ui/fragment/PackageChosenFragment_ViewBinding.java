/*
 * Fills the fragment's refresh layout and list fields from views found in the given root view, and
 * sets them to null on unbind. Unbind works only once; a second call finds no target and throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PackageChosenFragment_ViewBinding<T extends PackageChosenFragment> implements Unbinder {
    public T target;

    @UiThread
    public PackageChosenFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the layout lacks the id or the
        // view has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvChosen = Utils.findRequiredViewAsType(source, R.id.rv_chosen, "field 'mRvChosen'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRvChosen = null;

        this.target = null;
    }
}
