package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AboultActivity_ViewBinding<T extends AboultActivity> implements Unbinder {
    public T target;

    @UiThread
    public AboultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has the wrong type. The quoted text
        // names the field in that error.
        target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
        target.search_return = Utils.findRequiredViewAsType(source, R.id.search_return, "field 'search_return'", ImageView.class);
        target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_version_name = null;
        target.search_return = null;
        target.search_bar = null;

        // Clearing target makes any later unbind fail the check above.
        this.target = null;
    }
}
