/*
 * Binds MorePartyFragment's status bar spacer, tab layout and pager into its fields, and sends
 * clicks on the root area and on ll_right to the fragment's onViewClicked, which switches on the
 * view id. unbind clears the fields, then both listeners, then the target, so a second call
 * throws.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;

public class MorePartyFragment_ViewBinding<T extends MorePartyFragment> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can detach the click listener, since the view has no field on the
     * fragment.
     */
    public View viewLlRight;

    public View viewFlRoot;

    @UiThread
    public MorePartyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The status bar spacer is bound as a plain View because the fragment only changes its
        // layout height.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
        viewLlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_root, "method 'onViewClicked'");
        viewFlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStatusBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Detaching the listeners drops their hold on target, which the anonymous classes capture.
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewFlRoot.setOnClickListener(null);
        viewFlRoot = null;

        this.target = null;
    }
}
