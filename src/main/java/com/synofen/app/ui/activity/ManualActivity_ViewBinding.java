/*
 * Binds ManualActivity's title, toolbar and manual text views by id, and sends clicks on iv_back
 * to onViewClicked through a debounced listener. unbind nulls those fields, detaches the listener,
 * and throws if it is called twice.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ManualActivity_ViewBinding<T extends ManualActivity> extends Object implements Unbinder {
    public T target;
    public View viewBack;

    /**
     * Each required lookup throws when its id is missing or the view has another class.
     */
    @UiThread
    public ManualActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.mTvManual = Utils.findRequiredViewAsType(source, R.id.tv_manual, "field 'mTvManual'", TextView.class);
        // The back view has no field on the target. It is kept in viewBack only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The target is read and checked before anything is cleared, and nulled last, so a second call
     * fails fast.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mTvManual = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
