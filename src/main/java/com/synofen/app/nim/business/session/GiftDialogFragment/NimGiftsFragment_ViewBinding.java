/*
 * Binds NimGiftsFragment's grid view from its inflated layout and clears the field again on
 * unbind.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NimGiftsFragment_ViewBinding<T extends NimGiftsFragment> implements Unbinder {
    public T target;

    @UiThread
    public NimGiftsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view with this id is missing or has another type.
        target.mRvGift = Utils.findRequiredViewAsType(source, R.id.nim_rv_gift, "field 'mRvGift'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvGift = null;

        this.target = null;
    }
}
