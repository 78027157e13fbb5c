/*
 * Connects PartyNoticeModelSelectDialogFragment to its inflated layout. The constructor finds the
 * confirm button, the list and the refresh layout in source and stores them in the target's
 * fields. It attaches debouncing listeners that send confirm and cancel taps to
 * target.onViewClicked, and keeps both views so unbind can detach those listeners. unbind nulls
 * the target's fields and its own references.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartyNoticeModelSelectDialogFragment_ViewBinding<T extends PartyNoticeModelSelectDialogFragment> implements Unbinder {
    public T target;
    public View tvConfirmView2;
    public View tvCancelView1;

    @UiThread
    public PartyNoticeModelSelectDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // One lookup serves both the confirm field and its click listener. The description string
        // names both in the error thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        tvConfirmView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'mRvModel'", RecyclerView.class);
        target.mSrlLoadMore = Utils.findRequiredViewAsType(source, R.id.srl_load_more, "field 'mSrlLoadMore'", SmartRefreshLayout.class);
        tvCancelView1 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvConfirm = null;
        t.mRvModel = null;
        t.mSrlLoadMore = null;
        tvConfirmView2.setOnClickListener(null);
        tvConfirmView2 = null;
        tvCancelView1.setOnClickListener(null);
        tvCancelView1 = null;
        this.target = null;
    }
}
