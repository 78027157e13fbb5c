/*
 * Binds the two required views to a FriendFocusFragment and clears them on unbind, which makes
 * that fragment's callbacks see null views after unbinding.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendFocusFragment_ViewBinding<T extends FriendFocusFragment> implements Unbinder {
    public T target;

    @UiThread
    public FriendFocusFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocus'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.rvFocus = null;

        this.target = null;
    }
}
