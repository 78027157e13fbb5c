/*
 * Looks up the party-results RecyclerView and stores it in the target's mRvParty field, and unbind
 * sets it back to null. A second unbind throws because target is already cleared.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchPartyFragment_ViewBinding<T extends SearchPartyFragment> implements Unbinder {
    public T target;

    @UiThread
    public SearchPartyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if rv_party is missing or is not a RecyclerView.
        target.mRvParty = Utils.findRequiredViewAsType(source, R.id.rv_party, "field 'mRvParty'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvParty = null;

        this.target = null;
    }
}
