/*
 * Connects MainActivity's fields to ten views in its layout, and routes clicks on the two
 * permission-prompt views to onViewClicked. The constructor finds each view by id in the source
 * root. unbind nulls those fields, detaches both listeners and clears the target, and can run only
 * once.
 */
package com.synofen.app.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.MmPicWindow;
import com.opensource.svgaplayer.SVGAImageView;

public class MainActivity_ViewBinding<T extends MainActivity> extends Object implements Unbinder {
    public T target;
    public View viewClosePermission;
    public View viewOpenPermission;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class throws during
     * construction.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.customVp = Utils.findRequiredViewAsType(source, R.id.customVp, "field 'customVp'", CustomViewPager.class);
        target.tlBottom = Utils.findRequiredViewAsType(source, R.id.tl_bottom, "field 'tlBottom'", CommonTabLayout.class);
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgImg_live, "field 'svgaImageView'", SVGAImageView.class);
        // The rl_permission view is bound as a LinearLayout, the class the lookup here checks
        // against.
        target.mRelativeLayoutPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'mRelativeLayoutPermission'", LinearLayout.class);
        target.mSivFull = Utils.findRequiredViewAsType(source, R.id.siv_full, "field 'mSivFull'", SVGAImageView.class);
        target.mTvShowSpecialDialog = Utils.findRequiredViewAsType(source, R.id.tv_show_special_dialog, "field 'mTvShowSpecialDialog'", ConstraintLayout.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mLlRightFloat = Utils.findRequiredViewAsType(source, R.id.ll_right_float, "field 'mLlRightFloat'", LinearLayout.class);
        target.mMainWindow = Utils.findRequiredViewAsType(source, R.id.main_window, "field 'mMainWindow'", MmPicWindow.class);
        // The close and open permission views have no field on the target. They are looked up only
        // to attach the listener and are kept here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.iv_close_permission, "method 'onViewClicked'");
        viewClosePermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both permission buttons go to the same onViewClicked, with the clicked View
                // telling them apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_permission, "method 'onViewClicked'");
        viewOpenPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because this.target is nulled at the end, a repeated unbind call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlRoot = null;
        target.customVp = null;
        target.tlBottom = null;
        target.svgaImageView = null;
        target.mRelativeLayoutPermission = null;
        target.mSivFull = null;
        target.mTvShowSpecialDialog = null;
        target.mTvCountDown = null;
        target.mLlRightFloat = null;
        target.mMainWindow = null;

        // Removing the listeners drops the closures that hold the activity.
        viewClosePermission.setOnClickListener(null);
        viewClosePermission = null;
        viewOpenPermission.setOnClickListener(null);
        viewOpenPermission = null;

        this.target = null;
    }
}
