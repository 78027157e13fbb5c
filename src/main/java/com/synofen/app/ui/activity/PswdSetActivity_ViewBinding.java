/*
 * Wires the views of PswdSetActivity's layout into the activity's fields and routes taps on the
 * back icon, tv_content and tv_unbind to its single onViewClicked handler. The constructor looks
 * up every view under the given source root, and unbind later undoes that work, so the two must
 * run in that order and unbind only once; a second call throws because target is already null. The
 * three clickable views are kept in their own fields because unbind needs them to detach the
 * listeners after the activity's fields are cleared.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.synofen.app.R;

public class PswdSetActivity_ViewBinding<T extends PswdSetActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    public T target;

    public View ivBackView;
    public View tvContentView;
    public View tvUnbindView;

    @UiThread
    public PswdSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, with the quoted
        // description in the message, so a renamed id fails here rather than as a later null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // All three listeners forward to the same method, and the activity tells the views apart
        // by id; the debouncing base class drops rapid repeat taps before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.pvPswd = Utils.findRequiredViewAsType(source, R.id.pv_pswd, "field 'pvPswd'", GridPasswordView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llcontent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llcontent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind' and method 'onViewClicked'");
        target.tvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
        tvUnbindView = view;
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

        target.ivBack = null;
        target.tvTitle = null;
        target.tvTip = null;
        target.pvPswd = null;
        target.llContainer = null;
        target.tvContent = null;
        target.llcontent = null;
        target.tvUnbind = null;

        // The listeners capture target, so they are removed before the activity reference is
        // dropped; otherwise the views would keep the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvContentView.setOnClickListener(null);
        tvContentView = null;
        tvUnbindView.setOnClickListener(null);
        tvUnbindView = null;

        this.target = null;
    }
}
