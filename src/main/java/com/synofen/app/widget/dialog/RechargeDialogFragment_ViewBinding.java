/*
 * Connects a RechargeDialogFragment to its inflated layout. The constructor looks up four views,
 * stores them in the fragment's fields and wires the pay button to onViewClicked through a
 * debouncing listener. unbind reverses this and may run only once.
 */
package com.synofen.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * @描述 类描述   充值dialog
 */

public class RechargeDialogFragment_ViewBinding<T extends RechargeDialogFragment> implements Unbinder {
    /**
     * Keeps the pay button so that unbind can remove its click listener.
     */
    public View view2131298828;
    public T target;

    @UiThread
    public RechargeDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvYdCount = Utils.findRequiredViewAsType(source, R.id.tv_yd_count, "field 'mTvYdCount'", TextView.class);
        target.mRvRechargeList = Utils.findRequiredViewAsType(source, R.id.rv_recharge_list, "field 'mRvRechargeList'", RecyclerView.class);
        // This one view serves both as the mTvRecharge field and as the click source, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
        view2131298828 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a first unbind, target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvYdCount = null;
        target.mRvRechargeList = null;
        target.mTvRecharge = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // back into the fragment.
        view2131298828.setOnClickListener(null);
        view2131298828 = null;

        this.target = null;
    }
}
