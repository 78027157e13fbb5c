/*
 * Connects the dialog's layout to its fields and click handler in the form ButterKnife expects.
 * The constructor looks up each required view, casts it into the target's fields, and routes taps
 * on send and cancel to onClick. unbind reverses this and can run only once; a second call throws
 * because the bindings are already cleared.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class WelfareGiftSendDialog_ViewBinding<T extends WelfareGiftSendDialog> implements Unbinder {
    public T target;

    public View sendView;
    public View cancelView;

    @UiThread
    public WelfareGiftSendDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.giftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'giftIv'", ImageView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
        target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'giftNameTv'", TextView.class);
        sendView = Utils.findRequiredView(source, R.id.send_tv, "method 'onClick'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a quick double tap on send does not start two join requests.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.giftIv = null;
        target.amountTv = null;
        target.giftNameTv = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that point back at the dialog.
        sendView.setOnClickListener(null);
        sendView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
