/*
 * Binds RechargeDialogActivity's root FrameLayout and WebView into its fields and clears both on
 * unbind; no views get click listeners here. A missing id or a mismatched view type fails in the
 * constructor, and unbind throws if it is called again after the target is cleared.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RechargeDialogActivity_ViewBinding<T extends RechargeDialogActivity> implements Unbinder {
    public T target;

    @UiThread
    public RechargeDialogActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFlRoot = null;
        target.webview = null;

        this.target = null;
    }
}
