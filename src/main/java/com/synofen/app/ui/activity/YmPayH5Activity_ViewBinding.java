/*
 * Butter Knife-style binding for YmPayH5Activity. The constructor finds the required WebView and
 * assigns it to the activity. It also attaches a debouncing click listener on iv_back that
 * forwards to onClick. unbind clears the field, detaches that listener and then nulls the target,
 * so a second unbind throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.webkit.WebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class YmPayH5Activity_ViewBinding<T extends YmPayH5Activity> implements Unbinder {
    public T target;
    /**
     * Kept only so that unbind can remove the listener from the back button.
     */
    public View ivBackView;

    @UiThread
    public YmPayH5Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
