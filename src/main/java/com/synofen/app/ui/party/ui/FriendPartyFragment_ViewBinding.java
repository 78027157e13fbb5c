/*
 * Binds FriendPartyFragment's views from an inflated layout into its public fields, and sends
 * clicks on the tips banner and its close icon to the fragment's onViewClicked. The constructor
 * does every lookup at once. unbind reverses the work: it nulls the fields, detaches both click
 * listeners and drops the target, so it may run only once per binding.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

public class FriendPartyFragment_ViewBinding<T extends FriendPartyFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public T target;

    /**
     * Kept only so unbind can remove the listener from the tips container.
     */
    public View viewRlTipsParty;

    public View viewIvTipsClose;

    @UiThread
    public FriendPartyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is absent from the layout or the view
        // has another type, so the layout and the field types must stay in step.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.partyRv = Utils.findRequiredViewAsType(source, R.id.party_rv, "field 'partyRv'", RecyclerView.class);
        target.rivTip = Utils.findRequiredViewAsType(source, R.id.riv_tip, "field 'rivTip'", RoundedImageView.class);
        target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
        target.tvTipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tvTipsDesc'", TextView.class);
        // The tips container is both stored in a field and clickable, so one lookup serves both
        // purposes; the debouncing listener drops repeat taps that come before the previous one is
        // handled.
        View view = Utils.findRequiredView(source, R.id.rl_tips_party, "field 'rlTipsParty' and method 'onViewClicked'");
        target.rlTipsParty = Utils.castView(view, R.id.rl_tips_party, "field 'rlTipsParty'", RelativeLayout.class);
        viewRlTipsParty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close icon has no field, only a click handler; the fragment tells the two clicks
        // apart by the id of the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'onViewClicked'");
        viewIvTipsClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.partyRv = null;
        target.rivTip = null;
        target.tvTipsTitle = null;
        target.tvTipsDesc = null;
        target.rlTipsParty = null;

        // Removing the listeners breaks the link from the views back to the fragment, which the
        // anonymous listeners hold through target.
        viewRlTipsParty.setOnClickListener(null);
        viewRlTipsParty = null;
        viewIvTipsClose.setOnClickListener(null);
        viewIvTipsClose = null;

        this.target = null;
    }
}
