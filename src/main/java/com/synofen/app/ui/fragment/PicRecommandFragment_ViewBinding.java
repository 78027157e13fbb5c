/*
 * Connects PicRecommandFragment to its views. The constructor finds the recycler view, up area and
 * title bar by ID and stores them in the fragment's fields, with the findRequired lookups failing
 * when a view is absent. Back-icon taps go through a debouncing listener to the fragment's
 * onClick. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PicRecommandFragment_ViewBinding<T extends PicRecommandFragment> implements Unbinder {
    public T target;

    public View viewEndBack;

    @UiThread
    public PicRecommandFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recommandRv = Utils.findRequiredViewAsType(source, R.id.recommand_rv, "field 'recommandRv'", RecyclerView.class);
        target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
        target.mRlEndTitle = Utils.findRequiredViewAsType(source, R.id.rl_end_title, "field 'mRlEndTitle'", RelativeLayout.class);
        viewEndBack = Utils.findRequiredView(source, R.id.iv_end_back, "method 'onClick'");
        viewEndBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recommandRv = null;
        target.llUp = null;
        target.mRlEndTitle = null;
        // Removing the listener drops the anonymous listener's reference to the fragment.
        viewEndBack.setOnClickListener(null);
        viewEndBack = null;

        this.target = null;
    }
}
