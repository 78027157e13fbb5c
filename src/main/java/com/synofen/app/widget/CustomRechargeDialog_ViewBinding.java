/*
 * Connects a CustomRechargeDialog to its layout. The constructor assigns the amount field, the
 * recharge button and the preview label, and routes clicks on the recharge button and the dismiss
 * area to OnClick. unbind clears those fields, detaches both click listeners and drops the target,
 * and throws if it is called again.
 */
package com.synofen.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class CustomRechargeDialog_ViewBinding<T extends CustomRechargeDialog> implements Unbinder {
    public T target;

    public View viewRecharge;

    public View viewDismiss;

    @UiThread
    public CustomRechargeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtCustomNum = Utils.findRequiredViewAsType(source, R.id.et_custom_num, "field 'mEtCustomNum'", EditText.class);
        // The recharge view is both a field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'OnClick'");
        target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvCustomBean = Utils.findRequiredViewAsType(source, R.id.tv_custom_bean, "field 'mTvCustomBean'", TextView.class);
        // rl_dismiss is used only for its click, so the dialog has no field for it. It is still
        // held here so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_dismiss, "method 'OnClick'");
        viewDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the fields and views below are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtCustomNum = null;
        target.mTvRecharge = null;
        target.mTvCustomBean = null;

        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewDismiss.setOnClickListener(null);
        viewDismiss = null;

        this.target = null;
    }
}
