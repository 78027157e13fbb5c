/*
 * Wires UnbindActivity's views by id. The back, send-code and confirm views are cast into their
 * fields and route clicks to target.OnClick; the other four are only looked up and cast. Each
 * required lookup throws when its view is missing or of the wrong type, so the constructor needs
 * the inflated layout. unbind() nulls the fields and detaches the listeners. Because target is
 * cleared last, a second call throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class UnbindActivity_ViewBinding<T extends UnbindActivity> implements Unbinder {
    public T target;
    /**
     * Kept only so unbind() can remove the click listeners set on these three views.
     */
    public View backView;
    public View sendCodeView;
    public View confirmView;

    @UiThread
    public UnbindActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener lets Butterknife drop a repeat click that arrives before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'OnClick'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        // These views have no click handler, so lookup and cast happen in one call.
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
        target.tv_mobile_warining = Utils.findRequiredViewAsType(source, R.id.tv_mobile_warining, "field 'tv_mobile_warining'", TextView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, since it clears target at the end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ivBack = null;
            target.tv_send_code = null;
            target.btn_confirm = null;
            target.mTvMobile = null;
            target.et_auth_code = null;
            target.tv_mobile_warining = null;
            target.tv_code = null;
            // Clearing the listeners drops the anonymous listeners' references to the activity, so
            // the views no longer hold it.
            backView.setOnClickListener(null);
            backView = null;
            sendCodeView.setOnClickListener(null);
            sendCodeView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            this.target = null;
        }
    }
}
