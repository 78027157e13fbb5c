/*
 * Binds the four views named by the fragment's @BindView ids from the given root into its fields;
 * each lookup is required, so a missing id or a wrong view type fails the constructor. unbind sets
 * those fields back to null, which is what the fragment's null checks test for. It also drops the
 * target, so a second call throws IllegalStateException.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HomepageBackpackTabFragment_ViewBinding<T extends HomepageBackpackTabFragment> implements Unbinder {

    public T target;

    @UiThread
    public HomepageBackpackTabFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.mVpGifts = Utils.findRequiredViewAsType(view, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
        target.mLlIndicator = Utils.findRequiredViewAsType(view, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVpGifts = null;
        target.mLlIndicator = null;
        target.mLlEmpty = null;
        target.mLlContent = null;

        this.target = null;
    }
}
