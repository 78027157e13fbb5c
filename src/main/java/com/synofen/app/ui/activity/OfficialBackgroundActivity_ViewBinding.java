/*
 * Binds the background-picker layout to fields of the target activity and routes clicks on the
 * save and back buttons, both debounced, to target.onViewClicked. unbind clears the fields and
 * listeners and may run only once.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class OfficialBackgroundActivity_ViewBinding<T extends OfficialBackgroundActivity> implements Unbinder {

    public T target;
    public View saveView;
    public View backView;

    @UiThread
    public OfficialBackgroundActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source, and the error names the field.
        target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
        target.mRvOfficialBg = Utils.findRequiredViewAsType(source, R.id.rv_official_bg, "field 'mRvOfficialBg'", RecyclerView.class);
        target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
        View view;
        // The save view is both the mTvSave field and a click source, so it is also kept in
        // saveView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field and is kept only so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mViewStatus = null;
        target.mRvOfficialBg = null;
        target.mViewMask = null;
        target.mTvSave = null;
        // Detaching the listeners releases the anonymous classes that hold target.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
