/*
 * Binds AgreementAcitvity's views and click handlers by resource id, and releases them again in
 * unbind. The constructor assigns each view field and wires the back and retry views to the
 * activity's onClick. unbind nulls those fields and removes the listeners, and it may run only
 * once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class AgreementAcitvity_ViewBinding implements Unbinder {
    private AgreementAcitvity target;

    private View rlLeftView;
    private View ivRetryView;

    @UiThread
    public AgreementAcitvity_ViewBinding(AgreementAcitvity target) {
        // The window's decor view serves as the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementAcitvity_ViewBinding(AgreementAcitvity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the layout lacks that id or the view
        // there has another type.
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rlNetError'", RelativeLayout.class);
        // The clickable views are kept so that unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onClick'");
        rlLeftView = view;
        // DebouncingOnClickListener drops a click arriving right after another one, so a double
        // tap does not finish or reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_retry, "method 'onClick'");
        ivRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementAcitvity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLeft = null;
        target.mIvRight = null;
        target.mTvTitle = null;
        target.webview = null;
        target.rlNetError = null;

        // Removing the listeners drops their references to the activity before the held views are
        // released.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        ivRetryView.setOnClickListener(null);
        ivRetryView = null;
    }
}
