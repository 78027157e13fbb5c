/*
 * Binds FeedbackHistoryListActivity's views by id into its public fields and sends clicks on the
 * back, feedback and online-service views to its onClick. The constructor does all lookups at
 * once. unbind nulls the fields, removes the click listeners and drops the target, so the
 * activity's null checks on views such as mSwipeRefresh cover calls made after unbinding.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FeedbackHistoryListActivity_ViewBinding<T extends FeedbackHistoryListActivity> implements Unbinder {
    public T target;
    public View viewIvBack;
    public View viewTvFeedback;
    public View viewTvOnlineService;

    @UiThread
    public FeedbackHistoryListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The view is kept only so unbind can remove its listener later.
        viewIvBack = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while the previous
        // one is still pending, so rapid taps do not, for example, open the feedback form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are only looked up and cast to the field's type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvFunc = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'mTvFunc'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView
                .class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'",
                SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onClick'");
        target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
        viewTvFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_service, "field 'mTvOnlineService' and method 'onClick'");
        target.mTvOnlineService = Utils.castView(view, R.id.tv_online_service, "field 'mTvOnlineService'", TextView
                .class);
        viewTvOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvFunc = null;
        target.mToolbar = null;
        target.mRvContent = null;
        target.mSwipeRefresh = null;
        target.mTvFeedback = null;
        target.mTvOnlineService = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvFeedback.setOnClickListener(null);
        viewTvFeedback = null;
        viewTvOnlineService.setOnClickListener(null);
        viewTvOnlineService = null;

        this.target = null;
    }
}
