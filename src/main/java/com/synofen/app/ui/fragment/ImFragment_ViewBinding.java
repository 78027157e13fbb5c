/*
 * Connects ImFragment's five view fields to views looked up by id in the inflated layout, and
 * nulls them again on unbind. The constructor is marked for the UI thread. After one unbind the
 * target is gone, so a second call throws.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

public class ImFragment_ViewBinding<T extends ImFragment> implements Unbinder {
    public T target;

    @UiThread
    public ImFragment_ViewBinding(T target, View source) {
        // The target is kept so unbind can later null the same fields it fills here.
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is absent from the
        // layout or the view has the wrong type.
        target.rl_toobar = Utils.findRequiredViewAsType(source, R.id.rl_toobar, "field 'rl_toobar'", RelativeLayout.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.tlPhoto = Utils.findRequiredViewAsType(source, R.id.tl_photo, "field 'tlPhoto'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding views after they are torn down.
        target.rl_toobar = null;
        target.statusBar = null;
        target.tlPhoto = null;
        target.viewPager = null;
        target.mIvSearch = null;

        this.target = null;
    }
}
