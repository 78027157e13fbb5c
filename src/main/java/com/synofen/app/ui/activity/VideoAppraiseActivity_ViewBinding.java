/*
 * Binds the rating screen's views and clicks by id, in the way ButterKnife does. The constructor
 * looks up each required view in the source view, casts it to the field's type and stores it on
 * the activity. It gives seven views a debouncing click listener that forwards to onViewClicked
 * and keeps a reference to each of those views. unbind reverses this: it clears the activity's
 * fields, removes the listeners and drops the target, so a second call throws.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

public class VideoAppraiseActivity_ViewBinding<T extends VideoAppraiseActivity> implements Unbinder {
    public T target;

    /**
     * One reference for each of the seven views that get a click listener, kept only so unbind can
     * remove them.
     */
    public View viewIvClose;
    public View viewIvCloseEdit;
    public View viewTvAccept;
    public View viewLayoutLike;
    public View viewLayoutNotLike;
    public View viewTvCommit;
    public View viewTvCommitNolike;

    @UiThread
    public VideoAppraiseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        // The status bar placeholder is stored as a plain View, so no cast is needed.
        target.mStatusBar = view;
        view = Utils.findRequiredView(source, R.id.tv_title_feed, "field 'mTvTitleFeed'");
        // castView checks the found view against the field's class and names the field and id in
        // the error if it does not match.
        target.mTvTitleFeed = Utils.castView(view, R.id.tv_title_feed, "field 'mTvTitleFeed'", TextView.class);
        // layout_like is both a field and a click source, which is why its description names the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike' and method 'onViewClicked'");
        target.mLayoutLike = Utils.castView(view, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
        viewLayoutLike = view;
        // The debouncing listener drops clicks that arrive before the main thread resets its
        // shared flag, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_not_like, "field 'mLayoutNotLike' and method 'onViewClicked'");
        target.mLayoutNotLike = Utils.castView(view, R.id.layout_not_like, "field 'mLayoutNotLike'", LinearLayout.class);
        viewLayoutNotLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_choose_like, "field 'mLayoutChooseLike'");
        target.mLayoutChooseLike = Utils.castView(view, R.id.layout_choose_like, "field 'mLayoutChooseLike'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_choose_reason, "field 'mLayoutChooseReason'");
        target.mLayoutChooseReason = Utils.castView(view, R.id.layout_choose_reason, "field 'mLayoutChooseReason'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_gift, "field 'mLayoutGift'");
        target.mLayoutGift = Utils.castView(view, R.id.layout_gift, "field 'mLayoutGift'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_commit, "field 'mLayoutCommit'");
        target.mLayoutCommit = Utils.castView(view, R.id.layout_commit, "field 'mLayoutCommit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.recyclerView_reason, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.recyclerView_reason, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'");
        target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_gift_desc, "field 'mTvDesc'");
        target.mTvDesc = Utils.castView(view, R.id.tv_gift_desc, "field 'mTvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_commit, "field 'mEtCommit'");
        target.mEtCommit = Utils.castView(view, R.id.et_commit, "field 'mEtCommit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_free, "field 'mTvFree'");
        target.mTvFree = Utils.castView(view, R.id.tv_free, "field 'mTvFree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_free_time, "field 'mTvFreeTime'");
        target.mTvFreeTime = Utils.castView(view, R.id.iv_free_time, "field 'mTvFreeTime'", TextView.class);
        // tv_accept and the four views after it are bound only for clicks and have no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onViewClicked'");
        viewTvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_edit, "method 'onViewClicked'");
        viewIvCloseEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit_nolike, "method 'onViewClicked'");
        viewTvCommitNolike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means the activity no longer holds references to its views.
        target.mStatusBar = null;
        target.mTvTitleFeed = null;
        target.mLayoutLike = null;
        target.mLayoutNotLike = null;
        target.mLayoutChooseLike = null;
        target.mLayoutChooseReason = null;
        target.mLayoutGift = null;
        target.mLayoutCommit = null;
        target.mRecyclerView = null;
        target.mIvGift = null;
        target.mTvDesc = null;
        target.mEtCommit = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvFree = null;
        target.mTvFreeTime = null;

        // Each listener captures the target, so it is removed from the view before the stored
        // reference is dropped.
        viewLayoutLike.setOnClickListener(null);
        viewLayoutLike = null;
        viewLayoutNotLike.setOnClickListener(null);
        viewLayoutNotLike = null;
        viewTvAccept.setOnClickListener(null);
        viewTvAccept = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvCloseEdit.setOnClickListener(null);
        viewIvCloseEdit = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewTvCommitNolike.setOnClickListener(null);
        viewTvCommitNolike = null;
        // Setting this to null is what marks the bindings as cleared for the check above.
        this.target = null;
    }
}
