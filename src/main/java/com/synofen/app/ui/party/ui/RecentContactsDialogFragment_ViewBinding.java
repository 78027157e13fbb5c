/*
 * Puts the contacts RecyclerView into the target's mRvContact field, and unbind clears it. unbind
 * throws IllegalStateException if called a second time.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RecentContactsDialogFragment_ViewBinding<T extends RecentContactsDialogFragment> implements Unbinder {
    public T target;

    @UiThread
    public RecentContactsDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if rv_contact is missing or is not a RecyclerView.
        target.mRvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRvContact'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvContact = null;

        this.target = null;
    }
}
