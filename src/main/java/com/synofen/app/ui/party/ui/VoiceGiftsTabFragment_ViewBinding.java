/*
 * Attaches the four views of VoiceGiftsTabFragment to its fields from the inflated layout, and
 * unbind clears them again. The fragment's null checks on these fields rely on that clearing.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VoiceGiftsTabFragment_ViewBinding<T extends VoiceGiftsTabFragment> implements Unbinder
{
    public T target;

    @UiThread
    public VoiceGiftsTabFragment_ViewBinding(T target, View v)
    {
        this.target = target;
        // Throws if a view is missing from the layout or has the wrong type, so the layout must
        // contain all four ids.
        target.mVpGifts = Utils.<ViewPager> findRequiredViewAsType(v, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
        target.mLlIndicator = Utils.<LinearLayout> findRequiredViewAsType(v, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
        target.mLlEmpty = Utils.<LinearLayout> findRequiredViewAsType(v, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlContent = Utils.<LinearLayout> findRequiredViewAsType(v, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind fails instead of clearing the fields again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mVpGifts = null;
        target.mLlIndicator = null;
        target.mLlEmpty = null;
        target.mLlContent = null;
        this.target = null;
    }
}
