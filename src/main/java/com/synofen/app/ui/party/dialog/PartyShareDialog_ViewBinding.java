/*
 * Connects PartyShareDialog to its layout. The dynamic row is stored in the target's field, and it
 * gets a debouncing listener like the friend, copy and close rows, each forwarding taps to
 * target.onViewClicked. All four views are kept here so unbind can remove their listeners. unbind
 * also nulls the target's field and the target reference.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PartyShareDialog_ViewBinding<T extends PartyShareDialog> implements Unbinder {
    public T target;
    public View rlInviteCopyView3;
    public View rlInviteDynamicView1;
    public View rlInviteFriendView2;
    public View ivCloseView4;

    @UiThread
    public PartyShareDialog_ViewBinding(final T target, View source) {
        this.target = target;
        // This row is both a field and a click source. The same reference is kept separately so
        // unbind can clear its listener after nulling the field.
        target.mRlInviteDynamic = Utils.findRequiredView(source, R.id.rl_invite_dynamic, "field 'mRlInviteDynamic' and method 'onViewClicked'");
        rlInviteDynamicView1 = target.mRlInviteDynamic;
        target.mRlInviteDynamic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These three rows are found only for clicks. A missing id still throws, with the
        // description naming the method.
        rlInviteFriendView2 = Utils.findRequiredView(source, R.id.rl_invite_friend, "method 'onViewClicked'");
        rlInviteFriendView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        rlInviteCopyView3 = Utils.findRequiredView(source, R.id.rl_invite_copy, "method 'onViewClicked'");
        rlInviteCopyView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ivCloseView4 = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView4.setOnClickListener(new DebouncingOnClickListener() {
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
        t.mRlInviteDynamic = null;
        rlInviteDynamicView1.setOnClickListener(null);
        rlInviteDynamicView1 = null;
        rlInviteFriendView2.setOnClickListener(null);
        rlInviteFriendView2 = null;
        rlInviteCopyView3.setOnClickListener(null);
        rlInviteCopyView3 = null;
        ivCloseView4.setOnClickListener(null);
        ivCloseView4 = null;
        this.target = null;
    }
}
