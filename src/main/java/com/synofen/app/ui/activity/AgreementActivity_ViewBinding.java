/*
 * Binds the agreement screen's WebView field and routes back-icon clicks to onViewClicked. unbind
 * clears the field, detaches the listener and drops the target.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
    public T target;

    public View backView;

    @UiThread
    public AgreementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);

        // The back icon has no field on the target. It is looked up only to attach the click
        // handler, and the message names just that method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because onViewClicked takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;

        // Removing the listener drops its reference to the target, which is held only through this
        // binding's backView.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
