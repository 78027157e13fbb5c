/*
 * Generated ButterKnife binder for MultiImageDownloadActivity. The constructor looks up five
 * required views by id, assigns them to the activity's fields and wires the back icon to
 * mBackOnClick through a debouncing listener. unbind clears those fields and the listener and
 * works only once.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.ProgressTextView;

public class MultiImageDownloadActivity_ViewBinding<T extends MultiImageDownloadActivity> implements Unbinder {
    public T target;

    /**
     * Keeps the back view so unbind can detach its click listener.
     */
    public View view2131297009;

    @UiThread
    public MultiImageDownloadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.rv_multi_view = Utils.findRequiredViewAsType(source, R.id.rv_multi_view, "field 'rv_multi_view'", RecyclerView.class);
        target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", ProgressTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'mBackOnClick'");
        view2131297009 = view;
        // DebouncingOnClickListener drops clicks that follow another click too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mBackOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.tvIndicator = null;
        target.rv_multi_view = null;
        target.tvAllSelect = null;
        target.mTvDownload = null;

        view2131297009.setOnClickListener(null);
        view2131297009 = null;

        this.target = null;
    }
}
