/*
 * Connects LoginActivity's fields to the views in its layout, and sends clicks on seven of them to
 * the activity's OnClick method. The constructor looks each view up by id in the given root and
 * stores it on the target. Each clickable view is also kept in a field of its own so unbind can
 * detach its listener. unbind must be called once, after which every binding is cleared.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    public T target;
    /**
     * These fields keep the clickable views so unbind can remove their listeners after the
     * target's own fields have been nulled.
     */
    public View viewSendCode;
    public View viewLogin;
    public View viewOneKeyLogin;
    public View viewSina;
    public View viewQq;
    public View viewWechat;
    public View viewBack;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The phone and code inputs are bound as fields only and get no click listener.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // The view is fetched untyped, cast to TextView for the field, and then reused as the
        // listener host for OnClick.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'OnClick'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
        viewSendCode = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // debounced click has finished its main-thread pass, so a fast double tap calls OnClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the seven listeners calls the same OnClick, which tells the views apart
                // by the View it is given.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'OnClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_one_key_login, "field 'mTvOneKeyLogin' and method 'OnClick'");
        target.mTvOneKeyLogin = Utils.castView(view, R.id.tv_one_key_login, "field 'mTvOneKeyLogin'", TextView.class);
        viewOneKeyLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // rootLl is bound as a field only, with no listener.
        target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_sina, "field 'mIvSina' and method 'OnClick'");
        target.mIvSina = Utils.castView(view, R.id.iv_sina, "field 'mIvSina'", ImageView.class);
        viewSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'mIvQq' and method 'OnClick'");
        target.mIvQq = Utils.castView(view, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'OnClick'");
        target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'OnClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Reading this.target first and nulling it last makes a second unbind call throw
     * IllegalStateException instead of clearing again.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvSendCode = null;
        target.mTvLogin = null;
        target.mTvOneKeyLogin = null;
        target.rootLl = null;
        target.mIvSina = null;
        target.mIvQq = null;
        target.mIvWechat = null;
        target.mIvBack = null;

        // The listeners are removed so the views no longer hold references to the activity through
        // their closures.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewOneKeyLogin.setOnClickListener(null);
        viewOneKeyLogin = null;
        viewSina.setOnClickListener(null);
        viewSina = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
