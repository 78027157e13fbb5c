/*
 * Wires the gifts dialog's layout into HomepageGiftsDialogFragment. Nine views go into the
 * fragment's fields, and four clickable views (balance, giveaway, number selector, recharge) send
 * their clicks to the fragment's single onViewClicked, passing the clicked view. Each lookup is
 * required, so a missing id or a mismatched type stops the constructor. unbind clears the fields,
 * detaches the four listeners and drops the target, and it can run only once.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

public class HomepageGiftsDialogFragment_ViewBinding<T extends HomepageGiftsDialogFragment> implements Unbinder {

    public T target;

    /**
     * The clickable views are kept here, apart from the target's fields, so unbind can still reach
     * them to remove listeners after those fields are nulled; tvRechargeView has no matching field
     * at all.
     */
    public View tvBalanceView;
    public View tvGiveawayView;
    public View rlNumSelectView;
    public View tvRechargeView;

    @UiThread
    public HomepageGiftsDialogFragment_ViewBinding(final T target, View view) {
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.tv_balance, "field 'mTvBalance' and method 'onViewClicked'");
        target.mTvBalance = Utils.castView(view1, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        tvBalanceView = view1;
        // ButterKnife's debouncing listener drops further clicks until the main thread runs a
        // reset posted after the current click, so a burst of taps gives one onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(view, R.id.tv_giveaway, "field 'mTvGiveaway' and method 'onViewClicked'");
        target.mTvGiveaway = Utils.castView(view2, R.id.tv_giveaway, "field 'mTvGiveaway'", TextView.class);
        tvGiveawayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(view, R.id.rl_num_select, "field 'mRlNumSelect' and method 'onViewClicked'");
        target.mRlNumSelect = Utils.castView(view3, R.id.rl_num_select, "field 'mRlNumSelect'", RelativeLayout.class);
        rlNumSelectView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow = Utils.findRequiredViewAsType(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mTvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRlSend = Utils.findRequiredViewAsType(view, R.id.rl_send, "field 'mRlSend'", RelativeLayout.class);
        // This is the CustomViewPager whose current item the backpack tab compares against
        // backpackTabIndex.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.customVp, "field 'mViewPager'", CustomViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        // mRedHint is bound as a plain View, so no type cast is done.
        target.mRedHint = Utils.findRequiredView(view, R.id.new_msg_hint, "field 'mRedHint'");
        View view4;
        // Recharge is looked up only for its click listener; the fragment has no field for it.
        view4 = Utils.findRequiredView(view, R.id.tv_recharge, "method 'onViewClicked'");
        tvRechargeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBalance = null;
        target.mTvGiveaway = null;
        target.mRlNumSelect = null;
        target.mIvArrow = null;
        target.mTvNum = null;
        target.mRlSend = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mRedHint = null;

        // Listeners are removed through the views kept in this class, because the target's fields
        // are already null.
        tvBalanceView.setOnClickListener(null);
        tvBalanceView = null;
        tvGiveawayView.setOnClickListener(null);
        tvGiveawayView = null;
        rlNumSelectView.setOnClickListener(null);
        rlNumSelectView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;

        this.target = null;
    }
}
