/*
 * Binds NimGiftsTabFragment's pager and indicator row from its inflated layout and clears both
 * fields again on unbind.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NimGiftsTabFragment_ViewBinding<T extends NimGiftsTabFragment> implements Unbinder {
    public T target;

    @UiThread
    public NimGiftsTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the view with that id is missing or has another type, so both
        // views are non-null after construction.
        target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Both views are released here, so the tab fragment's methods that check mVpGifts or
        // mLlIndicator return early after unbind.
        target.mVpGifts = null;
        target.mLlIndicator = null;

        this.target = null;
    }
}
