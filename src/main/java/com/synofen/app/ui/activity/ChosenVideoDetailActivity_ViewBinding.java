/*
 * Binds the views of a chosen-video detail screen to fields on a ChosenVideoDetailActivity and
 * routes clicks on eight views to its single onViewClicked method. The constructor lets the parent
 * binding go first, then, for each clickable view, looks it up by id in source, casts it into the
 * activity's field where it has one, keeps the raw view in a field of this binding and attaches a
 * debouncing click listener. unbind undoes this in the same order: parent first, then the activity
 * fields, then each listener and held view. It dereferences the held views without null checks, so
 * it must run after the constructor and only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * The type parameter lets the parent binding and this one share the same target, each handling its
 * own class's fields.
 */
public class ChosenVideoDetailActivity_ViewBinding<T extends ChosenVideoDetailActivity> extends BaseChosenDetailActivity_ViewBinding<T> {
    /**
     * These fields keep each clickable view so unbind can detach its listener; ivBackView has no
     * matching activity field.
     */
    public View llCommentView;
    public View ivPraiseView;
    public View tvPraiseCountView;
    public View ivCommentView;
    public View tvCommentCountView;
    public View ivCollectView;
    public View tvCollectCountView;
    public View ivBackView;

    @UiThread
    public ChosenVideoDetailActivity_ViewBinding(final T target, View source) {
        // The parent runs first so the fields inherited from BaseChosenDetailActivity are bound
        // before this class's own.
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView, and puts the quoted description in the error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvCommentVip = Utils.findRequiredViewAsType(source, R.id.iv_comment_vip, "field 'mIvCommentVip'", ImageView.class);
        View view;
        // The lookup and cast are split because the same view is needed both as a typed activity
        // field and as a plain View for the listener.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onViewClicked'");
        target.mLlComment = Utils.castView(view, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        llCommentView = view;
        // DebouncingOnClickListener drops taps that come in before its reset runs, so a quick
        // double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so the one shared handler can tell which of the
                // eight views fired.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onViewClicked'");
        target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        ivPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_praise_count, "field 'mTvPraiseCount' and method 'onViewClicked'");
        target.mTvPraiseCount = Utils.castView(view, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
        tvPraiseCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        ivCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount' and method 'onViewClicked'");
        target.mTvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        tvCommentCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
        target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        ivCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_count, "field 'mTvCollectCount' and method 'onViewClicked'");
        target.mTvCollectCount = Utils.castView(view, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
        tvCollectCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The back button is bound only for clicks, so it is found with findRequiredView and never
        // cast or stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is read from the inherited target field before super.unbind runs.
        ChosenVideoDetailActivity target = (ChosenVideoDetailActivity) this.target;

        super.unbind();

        // Nulling the fields means the activity no longer holds views from a layout that is being
        // torn down.
        target.mTvTitle = null;
        target.mIvCommentVip = null;
        target.mLlComment = null;
        target.mIvPraise = null;
        target.mTvPraiseCount = null;
        target.mIvComment = null;
        target.mTvCommentCount = null;
        target.mIvCollect = null;
        target.mTvCollectCount = null;

        // Each anonymous listener captures target, so clearing it stops the view from keeping the
        // activity reachable.
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        ivPraiseView.setOnClickListener(null);
        ivPraiseView = null;
        tvPraiseCountView.setOnClickListener(null);
        tvPraiseCountView = null;
        ivCommentView.setOnClickListener(null);
        ivCommentView = null;
        tvCommentCountView.setOnClickListener(null);
        tvCommentCountView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        tvCollectCountView.setOnClickListener(null);
        tvCollectCountView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
