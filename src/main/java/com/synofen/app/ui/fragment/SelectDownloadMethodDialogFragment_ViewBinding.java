/*
 * Looks up the single- and batch-download TextViews in the dialog layout and assigns them to the
 * dialog's fields; each lookup fails if its view is absent. `unbind` nulls both fields and drops
 * the target.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SelectDownloadMethodDialogFragment_ViewBinding<T extends SelectDownloadMethodDialogFragment> implements Unbinder {
    public T target;

    @UiThread
    public SelectDownloadMethodDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvSingleDownload = Utils.findRequiredViewAsType(source, R.id.tv_single_download, "field 'mTvSingleDownload'", TextView.class);
        target.mTvMultiDownload = Utils.findRequiredViewAsType(source, R.id.tv_multi_download, "field 'mTvMultiDownload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second `unbind`: the target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvSingleDownload = null;
        target.mTvMultiDownload = null;

        this.target = null;
    }
}
