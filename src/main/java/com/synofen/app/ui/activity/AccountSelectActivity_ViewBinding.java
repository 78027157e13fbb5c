/*
 * Wires the account-select screen's views to its fields and routes back-icon clicks to its
 * onClick. unbind reverses this. It clears the fields, detaches the listener and drops the target,
 * so a second unbind throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AccountSelectActivity_ViewBinding<T extends AccountSelectActivity> implements Unbinder {
    public T target;

    /**
     * backView is kept so unbind can detach the click listener it installed.
     */
    public View backView;

    @UiThread
    public AccountSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is fetched once and serves both the field and the click listener. The message
        // names both uses in case the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener passes the click to target.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvAccount = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'mRvAccount'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRvAccount = null;

        // Removing the listener drops its reference to the target, so the view no longer points at
        // the screen.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
