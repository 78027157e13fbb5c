package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.RingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * Binds the views of VoiceGiftsDialogFragment from its root view, and routes the clicks of its
 * send, recharge, report, fan club, guard, count and combo buttons to onViewClicked.
 */
public class VoiceGiftsDialogFragment_ViewBinding implements Unbinder {
    private VoiceGiftsDialogFragment target;
    private View viewtv_report;
    private View viewrl_fans;
    private View viewrl_guard;
    private View viewtv_recharge;
    private View viewtv_giveaway;
    private View viewtv_send_card;
    private View viewrl_num_select;
    private View viewtv_balance;
    private View viewrl_batter;

    @UiThread
    public VoiceGiftsDialogFragment_ViewBinding(final VoiceGiftsDialogFragment target, View source) {
        this.target = target;

        View view;
        target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
        target.ivHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'ivHonor'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mRingPb = Utils.findRequiredViewAsType(source, R.id.ringPb, "field 'mRingPb'", RingProgressBar.class);
        target.mRlBatter = Utils.findRequiredViewAsType(source, R.id.rl_batter, "field 'mRlBatter'", RelativeLayout.class);
        target.mRlCardBottom = Utils.findRequiredViewAsType(source, R.id.rl_card_bottom, "field 'mRlCardBottom'", RelativeLayout.class);
        target.mRlGiftBottom = Utils.findRequiredViewAsType(source, R.id.rl_gift_bottom, "field 'mRlGiftBottom'", RelativeLayout.class);
        target.mRlNumSelect = Utils.findRequiredViewAsType(source, R.id.rl_num_select, "field 'mRlNumSelect'", RelativeLayout.class);
        target.mRlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'mRlSend'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvBatterNum = Utils.findRequiredViewAsType(source, R.id.tv_batter_num, "field 'mTvBatterNum'", TextView.class);
        target.mTvCardRemainingTimes = Utils.findRequiredViewAsType(source, R.id.tv_card_remaining_times, "field 'mTvCardRemainingTimes'", TextView.class);
        target.mTvGiveaway = Utils.findRequiredViewAsType(source, R.id.tv_giveaway, "field 'mTvGiveaway'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvSendCard = Utils.findRequiredViewAsType(source, R.id.tv_send_card, "field 'mTvSendCard'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.customVp, "field 'mViewPager'", CustomViewPager.class);
        target.progressFans = Utils.findRequiredViewAsType(source, R.id.progress_fans, "field 'progressFans'", ProgressBar.class);
        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.rivGuardAvatar = Utils.findRequiredViewAsType(source, R.id.riv_guard_avatar, "field 'rivGuardAvatar'", RoundedImageView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'rlFans'", RelativeLayout.class);
        target.rlFront = Utils.findRequiredViewAsType(source, R.id.rl_front, "field 'rlFront'", RelativeLayout.class);
        target.rlGuard = Utils.findRequiredViewAsType(source, R.id.rl_guard, "field 'rlGuard'", RelativeLayout.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        target.rvVoiceUser = Utils.findRequiredViewAsType(source, R.id.rv_voice_user, "field 'rvVoiceUser'", RecyclerView.class);
        target.svgaAvatar = Utils.findRequiredViewAsType(source, R.id.svga_avatar, "field 'svgaAvatar'", SVGAImageView.class);
        target.tvAt = Utils.findRequiredViewAsType(source, R.id.tv_at, "field 'tvAt'", TextView.class);
        target.tvCityFans = Utils.findRequiredViewAsType(source, R.id.tv_city_fans, "field 'tvCityFans'", TextView.class);
        target.tvClubCnt = Utils.findRequiredViewAsType(source, R.id.tv_club_cnt, "field 'tvClubCnt'", TextView.class);
        target.tvClubLevel = Utils.findRequiredViewAsType(source, R.id.tv_club_level, "field 'tvClubLevel'", TextView.class);
        target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvGuardDesc = Utils.findRequiredViewAsType(source, R.id.tv_guard_desc, "field 'tvGuardDesc'", TextView.class);
        target.tvGuardNick = Utils.findRequiredViewAsType(source, R.id.tv_guard_nick, "field 'tvGuardNick'", TextView.class);
        target.tvIm = Utils.findRequiredViewAsType(source, R.id.tv_im, "field 'tvIm'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNeedPopular = Utils.findRequiredViewAsType(source, R.id.tv_need_popular, "field 'tvNeedPopular'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.viewDismiss = Utils.findRequiredView(source, R.id.view_dismiss, "field 'viewDismiss'");
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
        viewtv_report = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onViewClicked'");
        viewrl_fans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_guard, "method 'onViewClicked'");
        viewrl_guard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        viewtv_recharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_giveaway, "method 'onViewClicked'");
        viewtv_giveaway = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_card, "method 'onViewClicked'");
        viewtv_send_card = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_num_select, "method 'onViewClicked'");
        viewrl_num_select = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_balance, "method 'onViewClicked'");
        viewtv_balance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_batter, "method 'onViewClicked'");
        viewrl_batter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceGiftsDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flUser = null;
        target.ivHonor = null;
        target.ivLevel = null;
        target.ivLocation = null;
        target.llBtn = null;
        target.llContent = null;
        target.mIvArrow = null;
        target.mRingPb = null;
        target.mRlBatter = null;
        target.mRlCardBottom = null;
        target.mRlGiftBottom = null;
        target.mRlNumSelect = null;
        target.mRlSend = null;
        target.mTabLayout = null;
        target.mTvBalance = null;
        target.mTvBatterNum = null;
        target.mTvCardRemainingTimes = null;
        target.mTvGiveaway = null;
        target.mTvNum = null;
        target.mTvSendCard = null;
        target.mViewPager = null;
        target.progressFans = null;
        target.rivAvatar = null;
        target.rivGuardAvatar = null;
        target.rlBack = null;
        target.rlFans = null;
        target.rlFront = null;
        target.rlGuard = null;
        target.rlInfo = null;
        target.rvVoiceUser = null;
        target.svgaAvatar = null;
        target.tvAt = null;
        target.tvCityFans = null;
        target.tvClubCnt = null;
        target.tvClubLevel = null;
        target.tvClubName = null;
        target.tvFollow = null;
        target.tvGuardDesc = null;
        target.tvGuardNick = null;
        target.tvIm = null;
        target.tvName = null;
        target.tvNeedPopular = null;
        target.tvRank = null;
        target.viewDismiss = null;

        viewtv_report.setOnClickListener(null);
        viewtv_report = null;
        viewrl_fans.setOnClickListener(null);
        viewrl_fans = null;
        viewrl_guard.setOnClickListener(null);
        viewrl_guard = null;
        viewtv_recharge.setOnClickListener(null);
        viewtv_recharge = null;
        viewtv_giveaway.setOnClickListener(null);
        viewtv_giveaway = null;
        viewtv_send_card.setOnClickListener(null);
        viewtv_send_card = null;
        viewrl_num_select.setOnClickListener(null);
        viewrl_num_select = null;
        viewtv_balance.setOnClickListener(null);
        viewtv_balance = null;
        viewrl_batter.setOnClickListener(null);
        viewrl_batter = null;
    }
}
