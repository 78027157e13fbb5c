/*
 * Binds AboutUsFragment's version TextView from the inflated view and clears it again; unbind
 * nulls the field and the target, so a second unbind throws IllegalStateException.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
    public T target;

    @UiThread
    public AboutUsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks tv_version_name or that view is not a TextView; the quoted
        // text names the field in the error.
        target.tv_vesion_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_vesion_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_vesion_name = null;

        this.target = null;
    }
}
