/*
 * Binds the fan club panel's views from its inflated layout into the fragment's fields and routes
 * taps on the club name row, member count, edit name, rank row and banner to onViewClicked. unbind
 * later nulls those fields and detaches the listeners. Each clickable view is also kept in a field
 * of this binding, so unbind can still reach it after the target's own fields have been cleared.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FanClubDialogFragment_ViewBinding<T extends FanClubDialogFragment> implements Unbinder {
    public T target;

    /**
     * Held only so that unbind can remove the click listener; the four view fields below follow
     * the same pattern.
     */
    public View viewTvEditName;

    public View viewTvClubMember;

    public View viewRlFansRank;

    public View viewIvBanner;

    public View viewLlClubName;

    @UiThread
    public FanClubDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A reused holder for each clickable view: the view is found once, cast into its field,
        // saved for unbind, then given a listener.
        View view;
        target.mTvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mTvClubName'", TextView.class);
        target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_name, "field 'mTvEditName' and method 'onViewClicked'");
        target.mTvEditName = Utils.castView(view, R.id.tv_edit_name, "field 'mTvEditName'", TextView.class);
        viewTvEditName = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked,
        // which then applies its own throttle as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_club_member, "field 'mTvClubMember' and method 'onViewClicked'");
        target.mTvClubMember = Utils.castView(view, R.id.tv_club_member, "field 'mTvClubMember'", TextView.class);
        viewTvClubMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvFansRank = Utils.findRequiredViewAsType(source, R.id.tv_fans_rank, "field 'mTvFansRank'", TextView.class);
        target.mTvRankDifference = Utils.findRequiredViewAsType(source, R.id.tv_rank_difference, "field 'mTvRankDifference'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_fans_rank, "field 'mRlFansRank' and method 'onViewClicked'");
        target.mRlFansRank = Utils.castView(view, R.id.rl_fans_rank, "field 'mRlFansRank'", RelativeLayout.class);
        viewRlFansRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onViewClicked'");
        target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        viewIvBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvClubLevel = Utils.findRequiredViewAsType(source, R.id.tv_club_level, "field 'mTvClubLevel'", TextView.class);
        target.mTvLevelUpValue = Utils.findRequiredViewAsType(source, R.id.tv_level_up_value, "field 'mTvLevelUpValue'", TextView.class);
        target.mPbLevelUpValue = Utils.findRequiredViewAsType(source, R.id.pb_level_up_value, "field 'mPbLevelUpValue'", ProgressBar.class);
        target.mTvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'mTvMyRank'", TextView.class);
        target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
        // The club name row has no field on the fragment, so only its click is bound; the required
        // lookup still fails if the view is missing.
        view = Utils.findRequiredView(source, R.id.ll_club_name, "method 'onViewClicked'");
        viewLlClubName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching the saved views, which are already null by
        // then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvClubName = null;
        target.mIvEdit = null;
        target.mTvEditName = null;
        target.mTvFansCount = null;
        target.mTvClubMember = null;
        target.mTvFansRank = null;
        target.mTvRankDifference = null;
        target.mRlFansRank = null;
        target.mIvBanner = null;
        target.mTvClubLevel = null;
        target.mTvLevelUpValue = null;
        target.mPbLevelUpValue = null;
        target.mTvMyRank = null;
        target.mRvTask = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // listeners once the bindings are cleared.
        viewTvEditName.setOnClickListener(null);
        viewTvEditName = null;
        viewTvClubMember.setOnClickListener(null);
        viewTvClubMember = null;
        viewRlFansRank.setOnClickListener(null);
        viewRlFansRank = null;
        viewIvBanner.setOnClickListener(null);
        viewIvBanner = null;
        viewLlClubName.setOnClickListener(null);
        viewLlClubName = null;

        this.target = null;
    }
}
