/*
 * Looks up the view pager and indicator row in a dialog's inflated layout and stores them on the
 * dialog, then clears both fields again when unbind is called.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ExpressionDialog_ViewBinding<T extends ExpressionDialog> implements Unbinder {
    public T target;

    @UiThread
    public ExpressionDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewpager = null;
        target.indicatorLl = null;

        this.target = null;
    }
}
