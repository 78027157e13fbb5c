/*
 * Connects a VipOpenedHintDialog to its inflated layout. The constructor looks up five views into
 * the dialog's fields and routes tv_confirm and tv_change to onViewClicked through debouncing
 * listeners. unbind undoes all of this, and it can run only once.
 */
package com.synofen.app.ui.fragment;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VipOpenedHintDialog_ViewBinding<T extends VipOpenedHintDialog> implements Unbinder {
    /**
     * Held so that unbind can clear the dialog's fields. It becomes null after unbind, which is
     * how a second call is detected.
     */
    public T target;

    /**
     * Kept so that unbind can remove the click listener from this view.
     */
    public View viewConfirm;

    public View viewChange;

    @UiThread
    public VipOpenedHintDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
        // quoted text names the field in that failure.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mRvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'mRvReward'", RecyclerView.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mGroupRecommend = Utils.findRequiredViewAsType(source, R.id.group_recommend, "field 'mGroupRecommend'", Group.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mRvReward = null;
        target.mRvRecommend = null;
        target.mGroupRecommend = null;

        // Removing the listeners drops their references to target, so the views no longer keep the
        // dialog reachable.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewChange.setOnClickListener(null);
        viewChange = null;

        this.target = null;
    }
}
