/*
 * Butter Knife-style view binding for YmAgreementActivity. The constructor looks up four required
 * views from the source view and stores them in the activity's fields. It also attaches debouncing
 * click listeners to the back and retry buttons, and both forward to the activity's onClick.
 * unbind reverses all of this and must be called at most once, because a second call throws
 * IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class YmAgreementActivity_ViewBinding<T extends YmAgreementActivity> implements Unbinder {
    public T target;
    /**
     * Both click views are held here so that unbind can detach their listeners; the activity keeps
     * no field for them.
     */
    public View ivBackView;
    public View ivRetryView;

    @UiThread
    public YmAgreementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rlNetError'", RelativeLayout.class);
        // findRequiredView throws if the id is absent from the layout, so a layout without iv_back
        // fails at bind time rather than on a later click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double
        // tap produces one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_retry, "method 'onClick'");
        ivRetryView = view;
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
        // The target is nulled at the end of the first unbind, so this guard is what rejects a
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootFl = null;
        target.mTvTitle = null;
        target.webview = null;
        target.rlNetError = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivRetryView.setOnClickListener(null);
        ivRetryView = null;

        this.target = null;
    }
}
