/*
 * Connects QuickLoginActivity's layout to the activity: the avatar and description views go into
 * its fields, and the back, login and other-login views route taps to onViewClicked. Those three
 * are found only for their clicks, so they get no activity field. They are held here instead so
 * that unbind can detach their listeners. The constructor must run before unbind, and unbind works
 * only once; a second call throws because target is null.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class QuickLoginActivity_ViewBinding<T extends QuickLoginActivity> implements Unbinder {
    public T target;

    public View ivBackView;
    public View tvLoginView;
    public View tvOtherLoginView;

    @UiThread
    public QuickLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        View view;
        // Each required lookup throws, with its quoted description, if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing base class drops rapid repeat taps before onViewClicked sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'onViewClicked'");
        tvOtherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarIv = null;
        target.mTvDesc = null;

        // The listeners reference the activity, so they are cleared along with the view
        // references.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvOtherLoginView.setOnClickListener(null);
        tvOtherLoginView = null;

        this.target = null;
    }
}
