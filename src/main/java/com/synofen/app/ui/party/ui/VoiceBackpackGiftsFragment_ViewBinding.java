/*
 * Connects the backpack fragment to its inflated layout by looking up rv_gift on construction and
 * clearing the field again on unbind.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VoiceBackpackGiftsFragment_ViewBinding<T extends VoiceBackpackGiftsFragment> implements Unbinder {
    public T target;

    @UiThread
    public VoiceBackpackGiftsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if rv_gift is missing or is not a RecyclerView, and names
        // the field in the message.
        target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvGift = null;

        this.target = null;
    }
}
