/*
 * Connects PayResultDialogFragment's @BindView fields and its onViewClicked handler to a view
 * tree. The constructor looks up each id under source and assigns the fragment's fields, and
 * unbind reverses that. The three clickable views all call the same onViewClicked, which tells
 * them apart by view id. They are kept in fields so unbind can detach their listeners. The
 * constructor is marked for the UI thread and has to run before the fragment touches any view, and
 * unbind can succeed only once.
 */
package com.synofen.app.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * Generic on T so that a subclass of the fragment can be bound by the same code.
 */
public class PayResultDialogFragment_ViewBinding<T extends PayResultDialogFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    public T target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    public View viewImServer;

    public View viewClose;

    public View viewNext;

    @UiThread
    public PayResultDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent under source or the view is of another type; the quoted text
        // names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Clickable views are found as plain View, kept, and then cast, so the listener goes on
        // the same object that unbind later clears.
        view = Utils.findRequiredView(source, R.id.tv_im_server, "field 'mTvImServer' and method 'onViewClicked'");
        target.mTvImServer = Utils.castView(view, R.id.tv_im_server, "field 'mTvImServer'", TextView.class);
        viewImServer = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks; onViewClicked applies its
        // own ClickThrottle check on top for two of the three views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvFailed = Utils.findRequiredViewAsType(source, R.id.iv_failed, "field 'mIvFailed'", ImageView.class);
        target.mTvFailed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'mTvFailed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvInterruptHint = Utils.findRequiredViewAsType(source, R.id.tv_interrupt_hint, "field 'mTvInterruptHint'", TextView.class);
        // The reward views are bound for every result, although showGiftRewards fills them only on
        // success.
        target.mLlYdAndReward = Utils.findRequiredViewAsType(source, R.id.ll_yd_and_reward, "field 'mLlYdAndReward'", LinearLayout.class);
        target.mIvReward0 = Utils.findRequiredViewAsType(source, R.id.iv_reward0, "field 'mIvReward0'", ImageView.class);
        target.mTvRewardType0 = Utils.findRequiredViewAsType(source, R.id.tv_reward_type0, "field 'mTvRewardType0'", TextView.class);
        target.mTvReward0 = Utils.findRequiredViewAsType(source, R.id.tv_reward0, "field 'mTvReward0'", TextView.class);
        target.mFlReward0 = Utils.findRequiredViewAsType(source, R.id.fl_reward0, "field 'mFlReward0'", FrameLayout.class);
        target.mIvReward1 = Utils.findRequiredViewAsType(source, R.id.iv_reward1, "field 'mIvReward1'", ImageView.class);
        target.mTvRewardType1 = Utils.findRequiredViewAsType(source, R.id.tv_reward_type1, "field 'mTvRewardType1'", TextView.class);
        target.mTvReward1 = Utils.findRequiredViewAsType(source, R.id.tv_reward1, "field 'mTvReward1'", TextView.class);
        target.mFlReward1 = Utils.findRequiredViewAsType(source, R.id.fl_reward1, "field 'mFlReward1'", FrameLayout.class);
        target.mIvReward2 = Utils.findRequiredViewAsType(source, R.id.iv_reward2, "field 'mIvReward2'", ImageView.class);
        target.mTvRewardType2 = Utils.findRequiredViewAsType(source, R.id.tv_reward_type2, "field 'mTvRewardType2'", TextView.class);
        target.mTvReward2 = Utils.findRequiredViewAsType(source, R.id.tv_reward2, "field 'mTvReward2'", TextView.class);
        target.mFlReward2 = Utils.findRequiredViewAsType(source, R.id.fl_reward2, "field 'mFlReward2'", FrameLayout.class);
        target.mLlRewardSecond = Utils.findRequiredViewAsType(source, R.id.ll_reward_second, "field 'mLlRewardSecond'", LinearLayout.class);
        target.mIvReward3 = Utils.findRequiredViewAsType(source, R.id.iv_reward3, "field 'mIvReward3'", ImageView.class);
        target.mTvRewardType3 = Utils.findRequiredViewAsType(source, R.id.tv_reward_type3, "field 'mTvRewardType3'", TextView.class);
        target.mTvReward3 = Utils.findRequiredViewAsType(source, R.id.tv_reward3, "field 'mTvReward3'", TextView.class);
        target.mFlReward3 = Utils.findRequiredViewAsType(source, R.id.fl_reward3, "field 'mFlReward3'", FrameLayout.class);
        target.mIvReward4 = Utils.findRequiredViewAsType(source, R.id.iv_reward4, "field 'mIvReward4'", ImageView.class);
        target.mTvRewardType4 = Utils.findRequiredViewAsType(source, R.id.tv_reward_type4, "field 'mTvRewardType4'", TextView.class);
        target.mTvReward4 = Utils.findRequiredViewAsType(source, R.id.tv_reward4, "field 'mTvReward4'", TextView.class);
        target.mFlReward4 = Utils.findRequiredViewAsType(source, R.id.fl_reward4, "field 'mFlReward4'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the fragment's references to the views; code in the fragment
        // that reads these fields afterwards gets null.
        target.mTvTitle = null;
        target.mTvImServer = null;
        target.mIvClose = null;
        target.mIvFailed = null;
        target.mTvFailed = null;
        target.mTvNext = null;
        target.mTvInterruptHint = null;
        target.mLlYdAndReward = null;
        target.mIvReward0 = null;
        target.mTvRewardType0 = null;
        target.mTvReward0 = null;
        target.mFlReward0 = null;
        target.mIvReward1 = null;
        target.mTvRewardType1 = null;
        target.mTvReward1 = null;
        target.mFlReward1 = null;
        target.mIvReward2 = null;
        target.mTvRewardType2 = null;
        target.mTvReward2 = null;
        target.mFlReward2 = null;
        target.mLlRewardSecond = null;
        target.mIvReward3 = null;
        target.mTvRewardType3 = null;
        target.mTvReward3 = null;
        target.mFlReward3 = null;
        target.mIvReward4 = null;
        target.mTvRewardType4 = null;
        target.mTvReward4 = null;
        target.mFlReward4 = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // back into the fragment.
        viewImServer.setOnClickListener(null);
        viewImServer = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewNext.setOnClickListener(null);
        viewNext = null;

        this.target = null;
    }
}
