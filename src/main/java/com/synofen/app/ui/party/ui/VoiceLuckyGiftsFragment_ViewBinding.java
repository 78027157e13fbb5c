/*
 * Attaches the grid RecyclerView of VoiceLuckyGiftsFragment to its field from the inflated layout,
 * and unbind clears it again.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VoiceLuckyGiftsFragment_ViewBinding<T extends VoiceLuckyGiftsFragment> implements Unbinder
{
    public T target;

    @UiThread
    public VoiceLuckyGiftsFragment_ViewBinding(T target, View v)
    {
        this.target = target;
        // Throws if rv_gift is missing from the layout or is not a RecyclerView.
        target.mRvGift = Utils.<RecyclerView> findRequiredViewAsType(v, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRvGift = null;
        this.target = null;
    }
}
