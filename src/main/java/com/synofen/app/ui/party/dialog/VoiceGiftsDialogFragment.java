/*
 * Runs the party-room gift panel as a bottom sheet that sends gifts, privilege cards or backpack
 * boxes either to one mic user (intentType 1) or to the users ticked in a mic list (intentType 2).
 * Setup runs onCreate (arguments), then onCreateView (inflate, bind, EventBus), then
 * onViewCreated. onViewCreated starts the privilege-card request, and its callback builds tab
 * titles, tab fragments and the ViewPager in that order. Sends share sendingFlag, which blocks a
 * second request and locks dismissal until the response. A successful send opens a 3-second batter
 * window on BatterHandler message 1. When the window ends, by timeout or by finishBatter,
 * sendBatterFinish posts a summary through BasePartyActivity. The same handler drives the fan-club
 * card flip with message 2.
 */
package com.synofen.app.ui.party.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.PreciousOpenEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.ymresponse.DefendModelResponse;
import com.synofen.app.bean.ymresponse.DrawRotaryTableResponse;
import com.synofen.app.bean.ymresponse.GameDanmuBean;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.bean.ymresponse.ModelInfoResponse;
import com.synofen.app.bean.ymresponse.OpenPreciousBoxResponse;
import com.synofen.app.bean.ymresponse.PrivilegeCard;
import com.synofen.app.bean.ymresponse.PrivilegeCardResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.bean.ymresponse.SendPrivilegeCardResponse;
import com.synofen.app.bean.ymresponse.SweetBoxInfoResponse;
import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.bean.ymresponse.YdBalanceResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.db.help.PrivilegeCardRecordHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.GiftDialogFragment.CommonFragmentPageAdapter;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.common.bean.clazz.GiftToNames;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.nim.common.fragment.LuckyGiftRewardFragment;
import com.synofen.app.nim.event.LuckyBoxFinishEvent;
import com.synofen.app.ui.activity.IMReportActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.adapter.VoiceGiftUserAdapter;
import com.synofen.app.ui.party.ui.BasePartyActivity;
import com.synofen.app.ui.party.ui.VoiceBackpackTabFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsTabFragment;
import com.synofen.app.ui.party.ui.VoiceLuckyTabFragment;
import com.synofen.app.ui.party.ui.VoicePrivilegeTabFragment;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.NumCustomDialog;
import com.synofen.app.widget.RingProgressBar;
import com.synofen.app.widget.YmCommon4Dialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import user.session.AppPrefs;

import app.ui.identity.GuideAllPrivilegeCardDialog;
import app.ui.identity.GiftNamingPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;
import app.util.VibrateUtils;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

import api2.ApiService;

import app.util.SpUtils;

import app.ads.helper.FollowHelper;

import app.popup.GiftDescPopup;
import app.popup.NumSelectPopup;

import anim.GiftItemAnimator;
import android.animation.AnimatorListenerAdapter;

import app.ads.StatisticLogger;

import app.net2.ApiClients;
import app.net3.ErrorCodes;

/**
 * 礼物框弹窗，单人/全麦都是这个弹窗
 */
public class VoiceGiftsDialogFragment extends NoLeakBottomSheetDialogFragment
{

    // 1单人  2全麦
    public static final int TYPE_SOLO = 1;
    /**
     * intentType values. Several checks below compare intentType with the literals 1 and 2 rather
     * than these names, so both spellings must keep the same meaning: 1 targets model, 2 targets
     * the ticked rows of userAdapter.
     */
    public static final int TYPE_GROUP = 2;
    /**
     * The batter window length. sendGift schedules message 1 with the literal 3000L, so this
     * constant and that delay must be changed together.
     */
    public static final long BATTER_INTERVAL_MS = 3000L;
    /**
     * Position-type codes in the numbering that initViewPager reads back from
     * YmCache.getGiftPosType: 1 lucky, 2 party, 3 classic, 4 backpack, 5 privilege card, 6 hidden
     * keyboard, 7 privilege switch. toPosType uses a different mapping for 2, 3 and 4, and 0 means
     * no preference in both.
     */
    public static final int TAB_NONE = 0;
    public static final int TAB_LUCKY = 1;
    public static final int TAB_PANEL = 2;
    public static final int TAB_CLASSIC = 3;
    public static final int TAB_BACKPACK = 4;
    public static final int TAB_PRIVILEGE_CARD = 5;
    public static final int TAB_HIDDEN_KEYBOARD = 6;
    public static final int TAB_PRIVILEGE_SWITCH = 7;
    /**
     * giveType values sent with a gift. sendGift uses 2 for the backpack tab and 1 otherwise, and
     * sendBatterFinish derives the same value from tabType == 3.
     */
    public static final int SEND_TYPE_GIFT = 1;       // 普通送礼
    public static final int SEND_TYPE_BACKPACK = 2;   // 背包送礼

    /**
     * Inflated root of the panel. onCreateView sizes it to 336 dp, the group height, and initView
     * resizes it to 555 dp in solo mode.
     */
    public View rootView;

    //单人或全麦
    public int intentType;

    /**
     * Recipient in solo mode, read from the "model" argument. The report button falls back to uid
     * 0 when it is null, and the solo branches of the send code read its uid and name.
     */
    public LiveInfoResponse.MikeBean model;//送礼对象

    /**
     * Rebuilt from the ticked rows on every sendGift or sendPrivilegeCard call. sendBatterFinish
     * and sendLuckyPrizeMessages read it later, so they describe the recipients of the last
     * request rather than the current ticks.
     */
    public List<Integer> mikeIds;//接收人麦位id集合

    /**
     * Names of the recipients in the same order as mikeIds. Each send serializes the whole list
     * into GiftToNames when not every row is selected.
     */
    public List<String> mikeNames;//接收人昵称集合

    /**
     * Card picked on the privilege card tab. setPrivilegeCard sets it, and updateCardLeftCount
     * lowers its count after a send. It stays null until a card is chosen, which keeps the
     * send-card button dimmed.
     */
    public PrivilegeCard privilegeCard;//当前选中的特权卡

    /**
     * Tab requested by the opener. 2 is backpack, 3 party, 4 classic, 5 privilege card, 6 hidden
     * keyboard and 7 privilege switch. 0 restores the last saved tab, and any other value opens
     * the first tab or the party tab, as worked out in initViewPager.
     */
    public int toPosType; // 打开时定位的礼物tab类型

    /**
     * Snapshot of each row's ticked state, taken while a box (giftType -1) is selected in group
     * mode. A non-empty list means a snapshot is waiting to be restored when another gift is
     * picked.
     */
    public List<Boolean> selectStates;

    /**
     * 隐藏键盘是否打开
     */
    public boolean hiddenKeyboardOpen;

    /**
     * Sum of response.getBackYd() over the sends of the current batter. sendBatterFinish reports
     * it, and both batter-end paths reset it to 0.
     */
    public int batterBackYd;

    /**
     * 隐藏键盘名称
     */
    public String hiddenKeyboardName;

    /**
     * 隐藏键盘红点状态（true=显示红点）
     */
    public boolean hiddenKeyboardShowDot;

    /**
     * Loaded by refreshTargetName in solo mode and null until that response arrives. The fan-club
     * and guard handlers therefore check it first, while refreshClubInfo, refreshGuardInfo and
     * toggleFollow assume it is set.
     */
    public TargetUserInfo targetUser;

    /**
     * Kept so showRechargeDialog can skip building a second prompt while one is still showing.
     */
    public YmCommon4Dialog rechargeDialog;

    /**
     * Kept so submitGuard can close it after the request and onDestroyView can dismiss it.
     */
    public GrabGuardDialog grabGuardDialog;

    /** 主播特权开关开启状态 */
    public boolean privilegeSwitch;

    /**
     * Host callback for selection changes and red-packet status. It is dropped in both
     * onDestroyView and onDestroy.
     */
    public SelectListener selectListener;

    /**
     * Created lazily by showNamingUserRankPop and reused. refreshNamingInfo only updates it while
     * its window is showing.
     */
    public GiftNamingPopup giftNamingPop;

    /**
     * Cached lazily by getBatterCode. The value 0 means it has not yet been read from AppPrefs.
     */
    public int myUid;

    /**
     * From the "invite_id" argument. A non-zero value makes group mode load sweet-box users
     * instead of mic users, and the value is sent with every request. openPreciousBox sends roomId
     * only when it is 0 or below.
     */
    public int inviteId;

    /**
     * Created in initView and nulled in onDestroyView. finishBatter checks it before use, but the
     * refreshClubInfo and sendGift paths assume it is still set.
     */
    public BatterHandler batterHandler;

    public FanClubDialogFragment fanClubDialog;

    public FanClubJoinDialogFragment fanClubJoinDialog;

    /**
     * Kept so onDestroyView can detach its listener and dismiss it if it is still open.
     */
    public NumCustomDialog numDialog;

    /**
     * Found in onStart through a post, so it is null until that runnable runs. Every lock and
     * unlock of hideability checks it.
     */
    public BottomSheetBehavior sheetBehavior;

    /**
     * Held so the BottomSheetBehavior callback has a strong owner here; the callback itself
     * reaches back only through a WeakReference.
     */
    public SheetStateCallback sheetCallback;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView after
     * super.onDestroyView.
     */
    public Unbinder unbinder;

    public DismissListener dismissListener;

    /**
     * Gift currently chosen in a tab. onTabClick clears it to null on every switch, and each send
     * path checks it before reading any field.
     */
    public GiftListResponse.GiftListBean gift;//赠送礼物内容

    /**
     * Set by refreshSelect and refreshSendButton by comparing the cost with the cached AppPrefs
     * balance. It is always false on the backpack tab.
     */
    public boolean needRecharge;

    @BindView(R.id.fl_user)
    public FrameLayout flUser;

    /**
     * For backpack sends, true when the chosen count is above the owned count. Both send buttons
     * then show a toast instead of sending.
     */
    public boolean insufficientCount;

    /**
     * Target id taken from TargetUserInfo.getMid. It is passed to both fan-club dialogs as "mid".
     */
    public int mid;//主播id

    public int roomId;

    @BindView(R.id.iv_honor)
    public ImageView ivHonor;

    @BindView(R.id.iv_level)
    public ImageView ivLevel;

    @BindView(R.id.iv_location)
    public ImageView ivLocation;

    /**
     * The backpack dot shows only while this is true, and hiding the dot clears it. Nothing in
     * this class sets it back to true.
     */
    public boolean redHintShown;

    @BindView(R.id.ll_btn)
    public LinearLayout llBtn;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;

    @BindView(R.id.ringPb)
    public RingProgressBar mRingPb;

    @BindView(R.id.rl_batter)
    public RelativeLayout mRlBatter;

    @BindView(R.id.rl_card_bottom)
    public RelativeLayout mRlCardBottom;

    @BindView(R.id.rl_gift_bottom)
    public RelativeLayout mRlGiftBottom;

    @BindView(R.id.rl_num_select)
    public RelativeLayout mRlNumSelect;

    @BindView(R.id.rl_send)
    public RelativeLayout mRlSend;

    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;

    @BindView(R.id.tv_balance)
    public TextView mTvBalance;

    @BindView(R.id.tv_batter_num)
    public TextView mTvBatterNum;

    @BindView(R.id.tv_card_remaining_times)
    public TextView mTvCardRemainingTimes;

    @BindView(R.id.tv_giveaway)
    public TextView mTvGiveaway;

    @BindView(R.id.tv_num)
    public TextView mTvNum;

    @BindView(R.id.tv_send_card)
    public TextView mTvSendCard;

    @BindView(R.id.customVp)
    public CustomViewPager mViewPager;

    @BindView(R.id.progress_fans)
    public ProgressBar progressFans;

    /**
     * Successful sends in the current batter window. It is incremented in sendGift and reset to 0
     * after each batter summary.
     */
    public int batterCount;

    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;

    @BindView(R.id.riv_guard_avatar)
    public RoundedImageView rivGuardAvatar;

    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;

    @BindView(R.id.rl_fans)
    public RelativeLayout rlFans;

    @BindView(R.id.rl_front)
    public RelativeLayout rlFront;

    @BindView(R.id.rl_guard)
    public RelativeLayout rlGuard;

    @BindView(R.id.rl_info)
    public RelativeLayout rlInfo;

    @BindView(R.id.rv_voice_user)
    public RecyclerView rvVoiceUser;

    public VoiceGiftUserAdapter userAdapter;

    @BindView(R.id.svga_avatar)
    public SVGAImageView svgaAvatar;

    @BindView(R.id.tv_at)
    public TextView tvAt;

    @BindView(R.id.tv_city_fans)
    public TextView tvCityFans;

    @BindView(R.id.tv_club_cnt)
    public TextView tvClubCnt;

    @BindView(R.id.tv_club_level)
    public TextView tvClubLevel;

    @BindView(R.id.tv_club_name)
    public TextView tvClubName;

    @BindView(R.id.tv_follow)
    public TextView tvFollow;

    @BindView(R.id.tv_guard_desc)
    public TextView tvGuardDesc;

    @BindView(R.id.tv_guard_nick)
    public TextView tvGuardNick;

    @BindView(R.id.tv_im)
    public TextView tvIm;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_need_popular)
    public TextView tvNeedPopular;

    @BindView(R.id.tv_rank)
    public TextView tvRank;

    @BindView(R.id.view_dismiss)
    public View viewDismiss;

    /**
     * 1 means lucky tab, 2 a VoiceGiftsTabFragment tab, 3 backpack. setType and sendGift assign
     * it, and the privilege card tab leaves the previous value in place.
     */
    public int tabType = 1;

    /**
     * True while a gift, card or box request is outstanding. It blocks further sends and, through
     * the key listener, the back key. For lucky type 1 gifts shown in the reward dialog, it is
     * cleared in that dialog's onDismiss.
     */
    public boolean sendingFlag = false;

    /**
     * Units per recipient. refreshSelect resets it to 1, while the number popup and the custom
     * keyboard change it.
     */
    public int giftNumValue = 1;

    /**
     * Animation of the batch entry that matches the count, sent with each gift message. The mp4
     * field below follows the same rules.
     */
    public String batterAnimate = "";

    public String batterAnimateMp4 = "";

    /**
     * True from the first successful send of a batter until message 1 is handled or finishBatter
     * runs.
     */
    public boolean batterRunning = false;

    /**
     * Filled by initTabFragments in the same order in which initTabTitles fills the list below.
     * Every *TabIndex field must point at the matching entry, because tabs are looked up by those
     * indexes.
     */
    public List<Fragment> tabFragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    //幸运礼物tab位置
    public int luckyTabIndex = 0;

    //派对礼物tab位置
    public int panelTabIndex = 1;

    //经典礼物tab位置
    public int classicTabIndex = 2;

    /**
     * 隐藏键盘tab位置（随tab列表变化）
     */
    public int hiddenKeyboardTabIndex = 3;

    /**
     * 特权tab位置（随tab列表变化）
     */
    public int privilegeSwitchTabIndex = 4;

    //背包tab位置
    public int backpackTabIndex = 5;

    //特权卡tab位置
    public int privilegeCardTabIndex = 6;

    /**
     * Created on first use by showGiftDescPop. onDestroyView hides it and drops it.
     */
    public GiftDescPopup giftDescPop = null;

    /**
     * Uids of the last send as text. In group mode each uid carries a trailing comma, so two
     * recipients give "7,9,". sendBatterFinish passes this text unchanged.
     */
    public StringBuilder uidList = new StringBuilder();

    /**
     * Tab shown before the current one. onTabClick resets that tab's item selection before
     * recording the new position.
     */
    public int lastTabIndex = 0;

    /** 粉丝团卡片 true显示正面 */
    public boolean frontShown = true;

    /**
     * True while the flip loop is scheduled. Setting it to false also makes a flip that is half
     * done snap back to the front face.
     */
    public boolean clubTimerStarted = false;

    /**
     * Panel heights in dp. initView and onCreateView use the literals 555 and 336 rather than
     * these fields.
     */
    public final int soloHeight = 555;
    public final int middleHeight = 487;
    public final int groupHeight = 336;

    /**
     * Styles the send-card button: bright when the chosen card has uses left and there is a valid
     * recipient set (solo, or the adapter reports several selected), dimmed otherwise. Clicks are
     * not blocked here; the click handler checks the card again.
     */
    private void refreshSendCardButton() {
        TextView mTvSendCard = this.mTvSendCard;
        if (mTvSendCard == null) {
            return;
        }
        PrivilegeCard card = privilegeCard;
        if (card != null) {
            // Example: leftCount 2 in group mode with no users ticked gives the dimmed style, and
            // ticking users makes it bright. In group mode userAdapter must already exist.
            if (card.getLeftCount() > 0 && (intentType == 1 || userAdapter.hasMultipleSelected())) {
                this.mTvSendCard.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
                this.mTvSendCard.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                this.mTvSendCard.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
                this.mTvSendCard.setTextColor(getResources().getColor(R.color.color_80ffffff));
            }
        } else {
            mTvSendCard.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
            this.mTvSendCard.setTextColor(getResources().getColor(R.color.color_80ffffff));
        }
    }

    /** 刷新粉丝团及排名信息 */
    private void refreshClubInfo() {
        // Fills the fan-club card from targetUser. Members see level, experience and rank; others
        // see a join prompt and the member count. batterHandler must exist because members start
        // the flip loop.
        if (targetUser.getIsGroupMember() == 1) {
            tvClubLevel.setVisibility(View.VISIBLE);
            tvClubLevel.setText("Lv" + targetUser.getCurrentLevel());
            if (targetUser.getCurrentEx() >= targetUser.getMaxEx()) {
                tvClubName.setText("已满级");
            } else {
                tvClubName.setText(targetUser.getCurrentEx() + "/" + targetUser.getMaxEx());
            }
            progressFans.setVisibility(View.VISIBLE);
            tvClubCnt.setVisibility(View.GONE);
            // Percentage of experience. For example, currentEx 30 and maxEx 120 give (30 / 120) *
            // 100 = 25. The float cast keeps the division from truncating to 0.
            progressFans.setProgress((int) (((float) targetUser.getCurrentEx() / targetUser.getMaxEx()) * 100));
            if (targetUser.getCurrentRank() <= 0) {
                tvRank.setText("暂无排名");
            } else {
                // Ranks above 100 show as "100+", so rank 157 reads 当前排名100+名.
                tvRank.setText("当前排名" + (targetUser.getCurrentRank() > 100 ? "100+" : targetUser.getCurrentRank()) + "名");
            }
            // 名次差距
            tvNeedPopular.setText(targetUser.getCurrentRank() > 100
                    ? "距上榜差" + NumberFormatUtils.formatWanDecimal((double) targetUser.getNeedRenQi()) + "人气值"
                    : targetUser.getCurrentRank() == 1
                    ? "第二名还差" + NumberFormatUtils.formatWanDecimal((double) targetUser.getNeedRenQi()) + "人气值赶超"
                    : "距离上一名还差" + NumberFormatUtils.formatWanDecimal((double) targetUser.getNeedRenQi()) + "人气值");
            // 定时翻转粉丝团卡片
            if (!clubTimerStarted) {
                // The flag makes repeated refreshes start only one loop. The first flip comes
                // after 5 s, and BatterHandler then posts message 2 again every 5 s.
                clubTimerStarted = true;
                batterHandler.sendEmptyMessageDelayed(2, 5000L);
            }
        } else {
            tvClubLevel.setVisibility(View.GONE);
            tvClubName.setText("加入粉丝团");
            progressFans.setVisibility(View.GONE);
            tvClubCnt.setVisibility(View.VISIBLE);
            tvClubCnt.setText("团成员" + targetUser.getMemberAmt());
            // Leaving the club stops the loop and puts the front face back unrotated, so a flip
            // left half done does not remain visible.
            clubTimerStarted = false;
            batterHandler.removeMessages(2);
            rlFront.setRotationX(0f);
            rlFront.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
        }
    }

    /** 刷新守护信息 */
    private void refreshGuardInfo() {
        // The guard area appears only when defend info exists and its switch is 1. When the
        // current user is the guard, the card shows 守护中 and the user's own name; otherwise it
        // shows the guard's nickname or a waiting prompt.
        if (targetUser.getModelDefendInfo() != null && targetUser.getModelDefendInfo().getSwitchOn() == 1) {
            if (targetUser.getModelDefendInfo().getUid() == AppPrefs.getYmUserId()) {
                tvGuardNick.setText("守护中");
                ImageLoader2.with(rivGuardAvatar).load(targetUser.getModelDefendInfo().getAvatarUrl()).into(rivGuardAvatar);
                tvGuardDesc.setText(AppPrefs.getUserName());
            } else {
                tvGuardNick.setText("抢守护");
                if (targetUser.getModelDefendInfo().getEnable()) {
                    tvGuardDesc.setText(targetUser.getModelDefendInfo().getNickname());
                    ImageLoader2.with(rivGuardAvatar).load(targetUser.getModelDefendInfo().getAvatarUrl()).into(rivGuardAvatar);
                } else {
                    tvGuardDesc.setText("等待你的守护...");
                    rivGuardAvatar.setImageResource(R.mipmap.icon_no_guard);
                }
            }
        } else {
            // Without a guard area, the fan card gets 100 dp margins on both sides so it sits
            // centred on its own.
            rlGuard.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rlFans.getLayoutParams();
            marginLayoutParams.leftMargin = ScreenUtils.dp2px(100f); // 新的左边距
            marginLayoutParams.rightMargin = ScreenUtils.dp2px(100f); // 新的右边距
        }
    }

    /**
     * Switches the main button between 打开 (open) for boxes and 发送 (send). In group mode with real
     * users listed, choosing a box saves and clears every tick, and choosing a normal gift
     * afterwards restores them.
     */
    private void refreshGiveawayButton() {
        if (gift != null && gift.getGiftType() == -1) {
            mTvGiveaway.setText("打开");
            if (intentType == TYPE_GROUP) {
                BaseQuickAdapter adapter = userAdapter;
                if (adapter != null && adapter.getData().size() > 1) {
                    // Return early when a snapshot already exists. Otherwise a second refresh
                    // while a box is selected would overwrite the saved ticks with the cleared
                    // ones.
                    if (selectStates != null && !selectStates.isEmpty()) {
                        return;
                    }
                    if (selectStates == null) {
                        selectStates = new ArrayList<>();
                    } else {
                        selectStates.clear();
                    }
                    for (LiveInfoResponse.MikeBean datum : userAdapter.getData()) {
                        selectStates.add(datum.isSelect());
                        datum.setSelect(false);
                    }
                    userAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mTvGiveaway.setText("发送");
            if (selectStates != null && intentType == TYPE_GROUP) {
                BaseQuickAdapter adapter = userAdapter;
                // Restore only when the snapshot size equals the current list size, so entry i
                // maps to row i. For example, 4 saved flags need 4 rows.
                if (adapter != null && adapter.getData().size() > 1 && selectStates.size() == userAdapter.getData().size()) {
                    List<LiveInfoResponse.MikeBean> data = userAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(selectStates.get(i));
                    }
                    userAdapter.notifyDataSetChanged();
                    selectStates.clear();
                }
            }
        }
    }

    /** 首次出现特权卡tab时展示引导 */
    private void showPrivilegeCardGuide() {
        // Shows the privilege-card guide once: the "guide_all_privilege_card" preference is set
        // after it appears. The 100 ms delay lets the tab strip lay out so the title has a screen
        // position.
        if (SpUtils.getInstance().getBoolean("guide_all_privilege_card", false)) {
            return;
        }
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                SlidingTabLayout mTabLayout = VoiceGiftsDialogFragment.this.mTabLayout;
                if (mTabLayout != null) {
                    int tabCount = mTabLayout.getTabCount();
                    int cardTabIndex = privilegeCardTabIndex;
                    // Called only after initTabTitles(true), so privilegeCardTabIndex is a real
                    // position here. The guide is placed 90 dp above and 179 dp left of the tab
                    // title.
                    if (tabCount > cardTabIndex) {
                        TextView textView = VoiceGiftsDialogFragment.this.mTabLayout.getTitleView(cardTabIndex);
                        if (textView != null) {
                            int[] location = new int[2];
                            textView.getLocationOnScreen(location);
                            GuideAllPrivilegeCardDialog.show(getContext(), location[1] - ScreenUtils.dp2px(90f),
                                    location[0] - ScreenUtils.dp2px(179f));
                            SpUtils.getInstance().putBoolean("guide_all_privilege_card", true);
                        }
                    }
                }
            }
        }, 100L);
    }

    /** 粉丝团弹窗 */
    private void showFanClubDialog() {
        // Members get FanClubDialogFragment; others get FanClubJoinDialogFragment built from
        // targetUser fields. "scene" 0 is sent in both cases.
        if (targetUser == null)
            return;

        if (targetUser.getIsGroupMember() == 1) {
            fanClubDialog = new FanClubDialogFragment();
            Bundle args = new Bundle();
            args.putInt("mid", mid);
            args.putInt("scene", 0);  // 派对房来源
            fanClubDialog.setArguments(args);
            fanClubDialog.setListener(new FanClubDialogFragment.OnFanClubActionListener() {
                @Override
                public void onTaskAction(int taskType, int taskId, int taskJump) {
                    if (taskJump > 0) {
                        // A positive taskJump switches to the classic tab, then asks it to select
                        // the gift at that position.
                        onTabClick(classicTabIndex);
                        if (tabFragments.get(classicTabIndex) instanceof VoiceGiftsTabFragment) {
                            ((VoiceGiftsTabFragment) tabFragments.get(classicTabIndex)).selectGiftPosition(taskJump);
                        }
                    }
                }

                @Override
                public void onClubLeft() {
                    // After leaving the club, refreshTargetName reloads the card and the
                    // activity's cached fensCardInfo is dropped.
                    if (getActivity() != null && targetUser != null) {
                        refreshTargetName();
                        ((BasePartyActivity) getActivity()).fensCardInfo = null;
                    }
                }
            });
            fanClubDialog.show(getActivity().getSupportFragmentManager(), "fanClubDialogFragment");
        } else {
            fanClubJoinDialog = new FanClubJoinDialogFragment();
            Bundle args = new Bundle();
            args.putInt("mid", mid);
            args.putString("model_name", targetUser.getModelName());
            args.putInt("count", targetUser.getMemberAmt());
            args.putString("intent_url", targetUser.getRuleUrl());
            args.putString("intent_content", targetUser.getWelcomeWords());
            args.putString("intent_avatar", targetUser.getAvatar());
            args.putString("intent_avatar_circle", targetUser.getAvatarCircle());
            args.putInt("scene", 0);
            fanClubJoinDialog.setArguments(args);
            fanClubJoinDialog.setJoinListener(new FanClubJoinDialogFragment.JoinListener() {
                @Override
                public void onJoinSuccess(String clubName) {
                    // After joining, the card reloads and the balance shows the cached AppPrefs
                    // value. The group name from the current targetUser then goes out as a room
                    // message.
                    if (getActivity() != null && targetUser != null) {
                        refreshTargetName();
                        if (mTvBalance != null) {
                            mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
                        }
                        ((BasePartyActivity) getActivity()).fensCardInfo = null;
                        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                        attachment.setFensGroupName(targetUser.getFensGroupName());
                        ((BasePartyActivity) getActivity()).attachFensAndSend(111, "", attachment, true, true);
                    }
                }
            });
            fanClubJoinDialog.show(getActivity().getSupportFragmentManager(), "fanClubJoinDialogFragment");
        }
    }

    /** 抢守护弹窗 */
    private void showGuardDialog() {
        // The dialog opens only when the guard switch is 1 and the price is above 0. A user who
        // already guards gets a toast instead.
        if (targetUser == null || targetUser.getModelDefendInfo() == null)
            return;
        ModelInfoResponse.ModelDefendInfo defendInfo = targetUser.getModelDefendInfo();
        if (defendInfo == null || defendInfo.getSwitchOn() != 1 || defendInfo.getPrice() <= 0)
            return;

        // 自己正在守护时不能再抢
        if (defendInfo.getUid() == AppPrefs.getYmUserId()) {
            ToastUtils.showTopToast(getActivity(), "您正在守护");
            return;
        }
        grabGuardDialog = new GrabGuardDialog.Builder(getContext())
                .setGuardInfo(defendInfo.getPrice(), targetUser.getAvatar(), targetUser.getNickName())
                .setGuardListener(new GrabGuardDialog.GuardClickListener() {
                    @Override
                    public void onGuardClick() {
                        // Returns early on a throttled click so one tap issues one guard request.
                        if (ClickThrottle.isFastClick())
                            return;
                        submitGuard();
                    }
                })
                .build();
        grabGuardDialog.show();
    }

    /**
     * Follows or unfollows targetUser. States 0 and 3 count as not followed. Follow turns 3 into 2
     * and anything else into 1; unfollow turns 2 into 3 and anything else into 0. Failures leave
     * the state unchanged.
     */
    private void toggleFollow() {
        if (targetUser.getMid() <= 0) {
            ToastUtils.showTopToast("无法关注用户");
            return;
        }
        if (!(targetUser.getFollowState() == 0 || targetUser.getFollowState() == 3)) {
            // 已关注，取消关注
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|取消关注", "roomId=" + roomId);

            FollowHelper.unfollow(getActivity(), VoiceGiftsDialogFragment.class.getSimpleName(), targetUser.getMid(), new FollowHelper.UnfollowCallback() {
                @Override
                public void onSuccess() {
                    // The callback can land after the panel reset targetUser, so it checks for
                    // null before changing the state.
                    if (targetUser == null) {
                        return;
                    }
                    if (targetUser.getFollowState() == 2) {
                        targetUser.setFollowState(3);
                    } else
                        targetUser.setFollowState(0);
                    updateFollowText(false);
                }

                @Override
                public void onError(YmErrorException errorException) {
                }
            });
        } else {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|关注", "roomId=" + roomId);

            FollowHelper.follow(getActivity(), VoiceGiftsDialogFragment.class.getSimpleName(), targetUser.getMid(), new FollowHelper.FollowCallback() {
                @Override
                public void onSuccess() {
                    if (targetUser != null) {
                        if (targetUser.getFollowState() == 3) {
                            targetUser.setFollowState(2);
                        } else
                            targetUser.setFollowState(1);
                        updateFollowText(true);
                    }
                }

                @Override
                public void onError(YmErrorException errorException) {
                }
            });
        }
    }

    private void initView() {
        // The handler is created before refreshTargetName because a members' response starts the
        // flip loop on it.
        batterHandler = new BatterHandler(this);
        // Solo mode shows the user card over a dark background and grows to 555 dp; group mode
        // hides the card and keeps 336 dp.
        if (intentType == TYPE_SOLO) {
            rvVoiceUser.setVisibility(View.GONE);
            flUser.setVisibility(View.VISIBLE);
            llContent.setBackgroundColor(getContext().getResources().getColor(R.color.color_e6000000));
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(555f)
            ));
            refreshTargetName();
        } else
            flUser.setVisibility(View.GONE);
        // The transparent area above the sheet closes the panel. The send paths disable it while a
        // request is outstanding.
        viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs from the privilege-card callback after the tab lists exist. It binds the pager, picks
     * the opening tab, sets tabType and the bottom bar, and saves the position type.
     */
    private void initViewPager() {
        if (getActivity().isFinishing()) {
            return;
        }
        mViewPager.setCanScroll(false);
        CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the tab count, so ViewPager keeps every tab fragment alive and index
        // lookups into tabFragments see live views.
        mViewPager.setOffscreenPageLimit(tabFragments.size());
        int position;
        // With no requested tab, the saved type is mapped through the current index fields. An
        // absent tab has index -1 and is clamped to 0 below.
        if (toPosType == 0) {
            // 未指定时沿用上次的礼物tab
            switch (YmCache.getGiftPosType()) {
                case 1:
                    position = luckyTabIndex;
                    break;
                case 2:
                    position = panelTabIndex;
                    break;
                case 3:
                    position = classicTabIndex;
                    break;
                case 4:
                    position = backpackTabIndex;
                    break;
                case 5:
                    position = privilegeCardTabIndex;
                    break;
                case 6:
                    if (hiddenKeyboardOpen) {
                        position = hiddenKeyboardTabIndex;
                        break;
                    }
                    position = 0;
                    break;
                case 7:
                    if (privilegeSwitch) {
                        position = privilegeSwitchTabIndex;
                        break;
                    }
                    position = 0;
                    break;
                default:
                    position = 0;
                    break;
            }
        } else if (toPosType == 7) {
            if (privilegeSwitch) {
                position = privilegeSwitchTabIndex;
            } else {
                position = 0;
            }
        } else if (toPosType == 6) {
            if (hiddenKeyboardOpen) {
                position = hiddenKeyboardTabIndex;
            } else {
                position = 0;
            }
        } else if (toPosType == 5) {
            position = privilegeCardTabIndex;
        } else if (toPosType == 2) {
            position = backpackTabIndex;
        } else if (toPosType == 3) {
            position = panelTabIndex;
        } else if (toPosType == 4) {
            position = classicTabIndex;
        } else if (tabFragments.get(0) instanceof VoiceLuckyTabFragment && toPosType != 1) {
            position = panelTabIndex;
        } else {
            position = 0;
        }
        // Index fields are -1 for tabs that were not built, such as privilegeCardTabIndex without
        // cards, so this keeps setCurrentItem and tabFragments.get in range.
        if (position < 0) {
            position = 0;
        }
        // Only the opening tab is bolded here.
        TextView titleView = mTabLayout.getTitleView(position);
        if (titleView != null) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabClick(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setCurrentItem(position);
        // setType runs after setCurrentItem so tabType matches the page now shown.
        setType();
        lastTabIndex = position;
        if (position == privilegeCardTabIndex) {
            mRlGiftBottom.setVisibility(View.GONE);
            mRlCardBottom.setVisibility(View.VISIBLE);
        } else {
            mRlGiftBottom.setVisibility(View.VISIBLE);
            mRlCardBottom.setVisibility(View.GONE);
        }
        Fragment fragment = tabFragments.get(position);
        // Tab intent types map back to position types: 6 gives 7, 5 gives 6, 4 (party) gives 2,
        // and others (classic, 2) give 3. Without this, the next opening would restore a different
        // tab.
        if (fragment instanceof VoiceGiftsTabFragment) {
            int fragmentType = ((VoiceGiftsTabFragment) fragment).getIntentType();
            if (fragmentType == 6) {
                YmCache.setGiftPosType(7);
            } else if (fragmentType == 5) {
                YmCache.setGiftPosType(6);
            } else if (fragmentType == 4) {
                YmCache.setGiftPosType(2);
            } else {
                YmCache.setGiftPosType(3);
            }
        } else if (fragment instanceof VoiceLuckyTabFragment) {
            YmCache.setGiftPosType(1);
        } else if (fragment instanceof VoiceBackpackTabFragment) {
            YmCache.setGiftPosType(4);
        } else if (fragment instanceof VoicePrivilegeTabFragment) {
            YmCache.setGiftPosType(5);
        }
    }

    /** 记录当前所在的礼物tab及子页，下次打开沿用 */
    private void saveGiftPos() {
        // Saves the same position type as initViewPager plus the current sub-page of the tab's
        // inner pager. Privilege cards always save sub-page 0.
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = tabFragments.get(currentItem);
        if (fragment instanceof VoiceGiftsTabFragment) {
            VoiceGiftsTabFragment giftsFragment = (VoiceGiftsTabFragment) fragment;
            int fragmentType = giftsFragment.getIntentType();
            if (fragmentType == 6) {
                YmCache.setGiftPosType(7);
            } else if (fragmentType == 5) {
                YmCache.setGiftPosType(6);
            } else if (fragmentType == 4) {
                YmCache.setGiftPosType(2);
            } else {
                YmCache.setGiftPosType(3);
            }
            YmCache.setGiftSubPosType(giftsFragment.mVpGifts.getCurrentItem());
        } else if (fragment instanceof VoiceLuckyTabFragment) {
            YmCache.setGiftPosType(1);
            YmCache.setGiftSubPosType(((VoiceLuckyTabFragment) fragment).mVpGifts.getCurrentItem());
        } else if (fragment instanceof VoiceBackpackTabFragment) {
            YmCache.setGiftPosType(4);
            YmCache.setGiftSubPosType(((VoiceBackpackTabFragment) fragment).mVpGifts.getCurrentItem());
        } else if (fragment instanceof VoicePrivilegeTabFragment) {
            YmCache.setGiftPosType(5);
            YmCache.setGiftSubPosType(0);
        }
    }

    /**
     * Derives tabType from the current page. The privilege card page matches no branch and keeps
     * the previous value.
     */
    private void setType() {
        if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceGiftsTabFragment) {
            tabType = 2;
        } else if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceLuckyTabFragment) {
            tabType = 1;
        } else if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceBackpackTabFragment) {
            tabType = 3;
        }
    }

    private void showNamingDialog(int giftId) {
        // Needs a positive gift id and an attached fragment manager; "from_type" 1 is passed to
        // the naming dialog.
        if (giftId <= 0 || getFragmentManager() == null) {
            return;
        }
        NamingDialogFragment dialog = new NamingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gift_id", giftId);
        bundle.putInt("from_type", 1);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "NamingDialogFragment");
    }

    /** 自定义数量键盘 */
    private void showNumCustomDialog() {
        // Opens the numeric keyboard for a custom count. The entered text is parsed with
        // Integer.valueOf, so it must be a valid int.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        numDialog = new NumCustomDialog();
        numDialog.setListener(new NumCustomDialog.OnIssueListener() {
            @Override
            public void onIssue(String value) {
                if (TextUtils.isEmpty(value))
                    return;
                int num = Integer.valueOf(value);
                // Counts below 1 become 1. On the backpack tab the count is capped at the owned
                // number: owning 5 and entering 8 gives 5.
                if (num < 1)
                    num = 1;
                if (tabType == 3 && num > gift.getNum()) {
                    num = gift.getNum();
                }
                // A new count ends the running batter first. finishBatter reads giftNumValue, so
                // the summary still reports the count those sends used.
                if (giftNumValue != num) {
                    finishBatter();
                }
                giftNumValue = num;
                //动画重置
                if (gift != null && gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                    batterAnimate = gift.getBatchList().get(0).getBatchAminate();
                    batterAnimateMp4 = gift.getBatchList().get(0).getBatchAminateMp4();
                    for (GiftListResponse.GiftListBean.BatchListBean batchListBean : gift.getBatchList()) {
                        if (batchListBean.getNum() == num) {
                            batterAnimate = batchListBean.getBatchAminate();
                            batterAnimateMp4 = batchListBean.getBatchAminateMp4();
                            break;
                        }
                    }
                }
                if (mTvNum != null) {
                    mTvNum.setText("" + giftNumValue);
                }
                refreshSendButton();
                if (mTvBatterNum != null) {
                    mTvBatterNum.setText("x" + giftNumValue);
                }
            }

            @Override
            public void onClickOutsideDismiss() {
            }

            @Override
            public void onDismiss() {
            }
        });
        numDialog.show(getActivity().getSupportFragmentManager(), "GiftDialogFragment");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (selectListener != null) {
            for (LiveInfoResponse.MikeBean datum : userAdapter.getData()) {
                datum.setSelect(false);
            }
            selectListener.onSelectionChanged(userAdapter.getData());
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (selectListener != null) {
            for (LiveInfoResponse.MikeBean datum : userAdapter.getData()) {
                datum.setSelect(false);
            }
            selectListener.onSelectionChanged(userAdapter.getData());
        }
    }

    /**
     * 关闭礼物描述Popup
     */
    public void dismissGiftDestPop() {
        if (giftDescPop != null) {
            giftDescPop.hidePopup();
        }
    }

    /**
     * 关闭冠名Pop
     */
    public void dismissNamingUserRankPop() {
        if (giftNamingPop != null) {
            giftNamingPop.dismiss();
        }
    }

    public void longPressSendGift() {
        // Long-press send. It applies the same checks as the send button without the click
        // throttle, and it returns on a backpack box instead of opening it.
        if (intentType == 1) {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|长按发送", "roomId=" + roomId);
        } else {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-全麦送礼面板|长按发送", "roomId=" + roomId);
        }
        if (gift == null) {
            return;
        }
        if (insufficientCount && tabType == 3) {
            ToastUtils.showTopToast(getActivity(), "礼物数量不足");
            return;
        }
        if (tabType == 3 && gift.getGiftType() == -1) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        boolean isDirectly = false;
        if (tabFragments.get(currentItem) instanceof VoiceGiftsTabFragment) {
            isDirectly = ((VoiceGiftsTabFragment) (tabFragments.get(currentItem))).getIntentType() == 5;
        }
        // On the hidden keyboard tab (intent type 5), a locked gift is never sent.
        if (isDirectly && !gift.isUnlockStatus())
            return;
        if (getActivity() != null) {
            sendGift(gift, giftNumValue, gift.getGiftId(), getBatterCode(), batterAnimate, batterAnimateMp4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckyBoxFinishEvent(LuckyBoxFinishEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            sendLuckyPrizeMessages(event.getPrizeBeans());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_FRAME with the custom theme removes the default frame. The argument keys read
        // below must match what the opener puts in the Bundle.
        super.onCreate(savedInstanceState);
        // 使用自定义主题
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            intentType = getArguments().getInt("intent_type");
            roomId = getArguments().getInt("room_id", 0);
            model = (LiveInfoResponse.MikeBean) getArguments().getSerializable("model");
            toPosType = getArguments().getInt("to_pos_type");
            inviteId = getArguments().getInt("invite_id");
            hiddenKeyboardOpen = getArguments().getBoolean("hidden_keyboard_open");
            hiddenKeyboardName = getArguments().getString("hidden_keyboard_name");
            hiddenKeyboardShowDot = getArguments().getBoolean("hidden_keyboard_show_dot");
            privilegeSwitch = getArguments().getBoolean("privilege_switch", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping outside closes the panel by default. The send paths turn this off while a
        // request is outstanding.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // 软键盘弹起时不调整布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // 设置动画效果
            window.setWindowAnimations(R.style.DialogBottomAnim);
        }

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts at the group height. ButterKnife binding and EventBus registration happen here
        // and are undone in onDestroyView, so each created view gets exactly one registration.
        rootView = inflater.inflate(R.layout.dialog_voice_gifts, container, false);
        // 设置根布局的 LayoutParams
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(336f)
        );
        rootView.setLayoutParams(params);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the listener again in case onDestroyView did not run for this instance.
        super.onDestroy();
        if (selectListener != null) {
            selectListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        // 结束连送倒计时
        finishBatter();
        if (tabFragments != null) {
            tabFragments.clear();
        }
        ViewPager viewPager = this.mViewPager;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (mRingPb != null) {
            mRingPb.cancelAnimation();
        }
        if (giftDescPop != null) {
            giftDescPop.setDismissListener(null);
            giftDescPop.hidePopup();
            giftDescPop = null;
        }
        if (batterHandler != null) {
            // Removes pending batter timeouts and card flips, so no message runs against unbound
            // views.
            batterHandler.removeCallbacksAndMessages(null);
            batterHandler = null;
        }
        if (giftNamingPop != null) {
            // Listeners are detached before each popup or dialog is dismissed so their callbacks
            // cannot reach this fragment while it is torn down.
            giftNamingPop.setListener(null);
            giftNamingPop.dismiss();
            giftNamingPop = null;
        }
        if (grabGuardDialog != null) {
            grabGuardDialog.dismiss();
            grabGuardDialog = null;
        }
        if (fanClubDialog != null) {
            fanClubDialog.setListener(null);
            fanClubDialog.dismissAllowingStateLoss();
            fanClubDialog = null;
        }
        if (fanClubJoinDialog != null) {
            fanClubJoinDialog.setJoinListener(null);
            fanClubJoinDialog.dismissAllowingStateLoss();
            fanClubJoinDialog = null;
        }
        if (numDialog != null) {
            numDialog.setListener(null);
            numDialog.setKeyBoardListener();
            numDialog.dismissAllowingStateLoss();
            numDialog = null;
        }
        if (sheetCallback != null) {
            sheetCallback = null;
        }
        selectListener = null;
        dismissListener = null;
        super.onDestroyView();
        // Views are unbound after super.onDestroyView. EventBus unregistration matches the
        // register in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        // The parent's behavior is found in a post because the sheet container is attached only
        // after the dialog lays out. Peek height set to screen height makes the sheet open fully.
        super.onStart();
        View contentView = getView();
        if (contentView != null) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // The parent's layout params must be CoordinatorLayout.LayoutParams, since the
                    // cast below expects the bottom-sheet container.
                    if (contentView != null && contentView.getParent() != null) {
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent())
                                .getLayoutParams()).getBehavior();
                        if (behavior != null && behavior instanceof BottomSheetBehavior) {
                            sheetBehavior = (BottomSheetBehavior) behavior;
                            sheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight(getContext()));
                            sheetCallback = new SheetStateCallback(VoiceGiftsDialogFragment.this);
                            sheetBehavior.setBottomSheetCallback(sheetCallback);
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_report, R.id.rl_fans, R.id.rl_guard, R.id.tv_recharge, R.id.tv_giveaway, R.id.tv_send_card, R.id.rl_num_select, R.id.tv_balance, R.id.rl_batter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_batter://连送
                // Batter button: every tap sends the same gift, count and batter code again
                // without the throttle. sendingFlag still drops taps while a request is open.
                if (gift == null) {
                    ToastUtils.showTopToast(getActivity(), "请选择礼物");
                    return;
                }
                playScaleAnim(mRlBatter);
                if (getActivity() != null) {
                    sendGift(gift, giftNumValue, gift.getGiftId(), getBatterCode(), batterAnimate, batterAnimateMp4);
                }
                break;
            case R.id.rl_fans:
                showFanClubDialog();
                break;
            case R.id.rl_guard:
                showGuardDialog();
                break;
            case R.id.rl_num_select:
            { // 点击选择数量
                // The count popup opens only for gifts with a batch list. Lucky types 1 and 2 are
                // flagged to the popup.
                if (gift == null) {
                    ToastUtils.showTopToast(getActivity(), "请选择礼物");
                    return;
                }
                if (gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                    NumSelectPopup numPopup = new NumSelectPopup(getActivity(), gift.getBatchList(), gift.getLuckyType() == 1 || gift.getLuckyType() == 2);
                    numPopup.setListener(new NumSelectPopup.OnNumSelectListener() {
                        @Override
                        public void onDismiss() {
                            if (mIvArrow != null) {
                                mIvArrow.setRotation(0f);
                            }
                        }

                        @Override
                        public void onYmItemClick(int num, String aminate, String aminateMp4) {
                            // num -1 is the popup's custom entry and opens the numeric keyboard
                            // instead of setting a count.
                            if (num == -1) {
                                showNumCustomDialog();
                            } else {
                                //动画重置
                                if (giftNumValue != num) {
                                    // A changed count ends the running batter before giftNumValue
                                    // changes, so the summary keeps the old count.
                                    finishBatter();
                                }
                                giftNumValue = num;
                                batterAnimate = aminate;
                                batterAnimateMp4 = aminateMp4;
                                if (mTvNum != null) {
                                    mTvNum.setText("" + giftNumValue);
                                }
                                refreshSendButton();

                                if (mTvBatterNum != null) {
                                    mTvBatterNum.setText("x" + giftNumValue);
                                }
                            }
                        }
                    });
                    // The popup is shifted upward by (entries + 1) * 36 + 66 dp so it opens above
                    // the button. For example, 4 entries give 5 * 36 + 66 = 246 dp.
                    numPopup.showAsDropDown(mRlNumSelect, -ScreenUtils.dp2px(1f), -ScreenUtils.dp2px((gift.getBatchList().size() + 1) * 36 + 66));
                    mIvArrow.setRotation(180f);
                }
            }
            break;
            case R.id.tv_balance:
            case R.id.tv_recharge:
                // Both balance and recharge open the recharge screen with insufficient = false,
                // which also closes the panel.
                openRechargePage(false);
                break;
            case R.id.tv_giveaway:
            {
                // Throttled so a double tap does not send twice; sendingFlag then blocks repeats
                // while the request runs.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (intentType == 1) {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|发送", "roomId=" + roomId);
                } else {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-全麦送礼面板|发送", "roomId=" + roomId);
                }

                // 本地校验
                if (gift == null) {
                    ToastUtils.showTopToast(getActivity(), "请选择礼物");
                    return;
                }
                if (insufficientCount && tabType == 3) {
                    ToastUtils.showTopToast(getActivity(), "礼物数量不足");
                    return;
                }
                // A box in the backpack is opened with one request rather than sent to anyone.
                if (tabType == 3 && gift.getGiftType() == -1) {
                    openPreciousBox(gift.getGiftId(), gift.getGiftName(), gift.getGiftAminate(), gift.getNum());
                    return;
                }
                int currentItem = mViewPager.getCurrentItem();
                boolean isDirectly = false;
                if (tabFragments.get(currentItem) instanceof VoiceGiftsTabFragment) {
                    isDirectly = ((VoiceGiftsTabFragment) (tabFragments.get(currentItem))).getIntentType() == 5;
                }
                if (isDirectly && !gift.isUnlockStatus())
                    return;
                if (getActivity() != null) {
                    sendGift(gift, giftNumValue, gift.getGiftId(), getBatterCode(), batterAnimate, batterAnimateMp4);
                }
            }
            break;
            case R.id.tv_report:
            {
                Intent intent = new Intent(getActivity(), IMReportActivity.class);
                intent.putExtra("room_id", roomId);
                // Without a model, the report carries uid "0".
                intent.putExtra("uid", String.valueOf(model != null ? model.getUid() : 0));
                startActivity(intent);
            }
            break;
            case R.id.tv_send_card:
            {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (intentType == 1) {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|送卡按钮", "roomId=" + roomId);
                } else {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-全麦送礼面板|送卡按钮", "roomId=" + roomId);
                }
                // Checks both a chosen card and a remaining use, so the request is made only with
                // uses left.
                if (privilegeCard == null) {
                    ToastUtils.showTopToast(getActivity(), "请选择礼物");
                    return;
                }
                if (privilegeCard.getLeftCount() <= 0) {
                    ToastUtils.showTopToast(getActivity(), "今日无使用次数");
                    return;
                }
                sendPrivilegeCard(privilegeCard.getId());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Shows the cached balance at once; loadBalance replaces it with the server value. The
        // tabs appear only after the card request returns.
        mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
        initView();
        loadPrivilegeCards();
        loadBalance(); // 重新获取余额
        setupUserAdapter();

        // 送礼请求中拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed only while a request is outstanding, so the panel cannot close
                // mid-send; at other times it works normally.
                return keyCode == KeyEvent.KEYCODE_BACK && sendingFlag;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recharge(RechargedEvent event) {
        // After a recharge elsewhere, the label takes the balance cached in AppPrefs.
        mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
    }

    public void refreshLastTabSelect(int tabIndex) {
        // Resets the tab at tabIndex, which onTabClick passes as the tab being left: it clears its
        // item highlight and returns the bottom bar to the dimmed, count-1 state.
        if (this.mViewPager == null || this.tabFragments == null || this.mTvGiveaway == null) {
            return;
        }
        if (tabFragments.get(tabIndex) instanceof VoiceGiftsTabFragment) {
            ((VoiceGiftsTabFragment) tabFragments.get(tabIndex)).refreshAllItem();
        } else if (tabFragments.get(tabIndex) instanceof VoiceBackpackTabFragment) {
            ((VoiceBackpackTabFragment) (tabFragments.get(tabIndex))).refreshAllItem();
        } else if (tabFragments.get(tabIndex) instanceof VoiceLuckyTabFragment) {
            ((VoiceLuckyTabFragment) (tabFragments.get(tabIndex))).refreshAllItem();
        }
        mRlSend.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
        batterAnimate = "";
        batterAnimateMp4 = "";
        mTvNum.setText("1");
        // gift is null when onTabClick calls this, so the button reads 发送 and any saved box
        // snapshot is restored.
        refreshGiveawayButton();
    }

    /**
     * Rebuilds the bottom bar after a gift is chosen. It highlights the item, sets the button
     * label and style, works out the shortage flags, picks the default animation and resets the
     * count to 1.
     */
    public void refreshSelect() {
        if (this.mViewPager == null || this.tabFragments == null || this.mTvGiveaway == null) {
            return;
        }
        boolean isDirectly = false;
        int currentItem = mViewPager.getCurrentItem();
        if (tabFragments.get(currentItem) instanceof VoiceGiftsTabFragment) {
            ((VoiceGiftsTabFragment) (tabFragments.get(currentItem))).refreshCurrentItem();
            isDirectly = ((VoiceGiftsTabFragment) (tabFragments.get(currentItem))).getIntentType() == 5;
        } else {
            if (tabFragments.get(currentItem) instanceof VoiceBackpackTabFragment) {
                ((VoiceBackpackTabFragment) (tabFragments.get(currentItem))).refreshCurrentItem();
            } else if (tabFragments.get(currentItem) instanceof VoiceLuckyTabFragment) {
                ((VoiceLuckyTabFragment) (tabFragments.get(currentItem))).refreshCurrentItem();
            }
        }
        refreshGiveawayButton();

        // The button turns bright only with a gift and a valid recipient set; a locked
        // hidden-keyboard gift stays dimmed even then.
        if (gift != null &&
                (intentType == TYPE_SOLO || userAdapter.hasMultipleSelected())) {
            if (isDirectly && !gift.isUnlockStatus()) {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
                batterAnimate = "";
                batterAnimateMp4 = "";
            } else {
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
                // Backpack gifts, boxes included, need at least one owned, and other tabs compare
                // the price of a single unit with the cached balance, since the count is reset to
                // 1 below.
                if (tabType == 3) {
                    // Example: a backpack gift with num 0 sets insufficientCount, so a send shows
                    // 礼物数量不足.
                    insufficientCount = gift.getNum() <= 0;
                } else {
                    if (gift.getPrice() > AppPrefs.getYoudouCount())
                        needRecharge = true;
                    else
                        needRecharge = false;
                }
                // The count selector is hidden for boxes and for gifts with zero or one batch
                // entry, because there is nothing to choose.
                if (gift.getGiftType() == -1 || gift.getBatchList() == null || gift.getBatchList().size() <= 1) {
                    mRlSend.setBackgroundResource(0);
                    mRlNumSelect.setVisibility(View.GONE);
                } else {
                    mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_1fffffff);
                    mRlNumSelect.setVisibility(View.VISIBLE);
                }
                // Boxes and gifts without batches send empty animation strings.
                if (gift.getGiftType() != -1 && gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                    batterAnimate = gift.getBatchList().get(0).getBatchAminate();
                    batterAnimateMp4 = gift.getBatchList().get(0).getBatchAminateMp4();
                } else {
                    batterAnimate = "";
                    batterAnimateMp4 = "";
                }
            }
        } else {
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            // With no valid recipients, a box still gets the bright style, because opening it
            // needs no recipient.
            if (gift != null && gift.getGiftType() == -1) {
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
            }
            batterAnimate = "";
            batterAnimateMp4 = "";
        }
        // Naming gifts show the naming popup; otherwise any open one is closed.
        if (gift != null)
            showNamingUserRankPop(gift.getGiftId());
        else
            dismissNamingUserRankPop();
        // Every new selection restarts at one unit.
        giftNumValue = 1;
        mTvNum.setText("1");
        if (mTvBatterNum != null) {
            mTvBatterNum.setText("x" + giftNumValue);
        }
    }

    public void refreshSendButton() {
        // Recomputes the button after a count or recipient change. Unlike refreshSelect, it keeps
        // the current count, except when it resets to 1 in the dimmed cases.
        if (mViewPager == null || tabFragments == null || mTvGiveaway == null) {
            return;
        }
        if (gift != null &&
                (intentType == TYPE_SOLO || userAdapter.hasMultipleSelected())) {
            int currentItem = mViewPager.getCurrentItem();
            boolean isDirectly = false;
            if (tabFragments.get(currentItem) instanceof VoiceGiftsTabFragment) {
                isDirectly = ((VoiceGiftsTabFragment) (tabFragments.get(currentItem))).getIntentType() == 5;
            }
            if (isDirectly && !gift.isUnlockStatus()) {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
                giftNumValue = 1;
                mTvNum.setText("" + giftNumValue);
                return;
            }
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            if (tabType == 3) {
                // Example: owning 3 and choosing 5 sets insufficientCount.
                if (giftNumValue > gift.getNum()) {
                    insufficientCount = true;
                } else
                    insufficientCount = false;
                needRecharge = false;
            } else {
                // Cost is price times count. For example, price 52, count 10 and balance 500 give
                // 520 > 500, so needRecharge becomes true.
                if (gift.getPrice() * giftNumValue > AppPrefs.getYoudouCount())
                    needRecharge = true;
                else
                    needRecharge = false;
                insufficientCount = false;
            }
            // The selector shows only with more than one batch entry.
            if (gift.getBatchList() != null && gift.getBatchList().size() > 1) {
                mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_1fffffff);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
        } else {
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            if (gift != null && gift.getGiftType() == -1) {
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
                mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
            }
            giftNumValue = 1;
            mTvNum.setText("" + giftNumValue);
        }
        // The label follows the gift type on every path, including the dimmed ones.
        if (gift != null && gift.getGiftType() == -1) {
            mTvGiveaway.setText("打开");
        } else {
            mTvGiveaway.setText("发送");
        }
    }

    public void showGiftDescPop(View view, String desc) {
        // One popup is reused for every description.
        if (giftDescPop == null) {
            giftDescPop = new GiftDescPopup(getActivity(), true);
        }
        giftDescPop.showDesc(view, desc);
    }

    public void showNamingUserRankPop(int giftId) {
        // A gift whose naming flag is 0, or no gift, closes the popup.
        if (gift == null || gift.getNamingGift() == 0) {
            dismissNamingUserRankPop();
            return;
        }

        if (giftNamingPop == null) {
            giftNamingPop = new GiftNamingPopup(getActivity());
        }
        // Solo anchors to the user card; group anchors to the content area.
        if (intentType == 1) {
            giftNamingPop.showAnchored(rlInfo, gift);
        } else {
            giftNamingPop.showAnchored(llContent, gift);
        }
        // The listener is replaced on each call, so a tap opens naming for the gift id of the
        // latest call.
        giftNamingPop.setListener(new GiftNamingPopup.PopClickListener() {
            @Override
            public void onPopClick() {
                showNamingDialog(giftId);
            }
        });
    }

    /**
     * 背包tab红点：显示或隐藏
     * @param isShow true显示红点，false隐藏
     */
    public void showOrHideRedHint(boolean isShow) {
        // Hiding clears redHintShown for good, so a later true call shows the dot only if
        // something sets redHintShown again.
        if (!isShow) redHintShown = false;
        if (mTabLayout == null) return;
        mTabLayout.showDot(backpackTabIndex, isShow && redHintShown, 0, 3);
    }

    private void loadBalance() {
        // Cached value first, then the server value. The result is also written back to AppPrefs,
        // which the affordability checks read.
        mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
        ApiClients.createYmApiService(ApiService.class).getBalance()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<YdBalanceResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YdBalanceResponse response) throws Exception {
                        if (tabType != 8) {
                            mTvBalance.setText(String.valueOf(response.getYdBalance()));
                            AppPrefs.setYoudouCount(response.getYdBalance());
                        }
                    }
                });
    }

    /** 抢守护请求 */
    private void submitGuard() {
        // Closes the dialog without a request when the target or its defend info has gone.
        if (targetUser == null || targetUser.getModelDefendInfo() == null) {
            if (grabGuardDialog != null)
                grabGuardDialog.dismiss();
            return;
        }
        ApiClients.createYmApiService(ApiService.class).defendModel(targetUser.getMid())
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<DefendModelResponse>(getContext()) {
                    @Override
                    public void onCatchNext(DefendModelResponse defendModelResponse) throws Exception {
                        if (grabGuardDialog != null)
                            grabGuardDialog.dismiss();
                        ToastUtils.showTopToast(getActivity(), "守护成功");
                        // The balance left after guarding comes from the response. The local
                        // defend info then names the current user, so showGuardDialog will answer
                        // 您正在守护.
                        AppPrefs.setYoudouCount(defendModelResponse.getYdAmount());

                        tvGuardNick.setText("守护中");
                        ImageLoader2.with(rivGuardAvatar).load(AppPrefs.getUserAvatar()).into(rivGuardAvatar);
                        tvGuardDesc.setText(AppPrefs.getUserName());
                        targetUser.getModelDefendInfo().setUid(AppPrefs.getYmUserId());
                        targetUser.getModelDefendInfo().setNickname(AppPrefs.getUserName());
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Code 256 is treated as a balance shortage: a toast, then the recharge
                        // screen.
                        if (e.code == 256) {
                            ToastUtils.showTopToast(getActivity(), "守护失败，尤豆不足");
                            startActivity(new Intent(getContext(), NewRechargeActivity.class));
                        }
                    }
                });
    }

    private void setupUserAdapter() {
        // Row 0 is the select-all entry that the loaders insert. The item animator and click
        // listener are set before data arrives.
        VoiceGiftUserAdapter adapter = userAdapter = new VoiceGiftUserAdapter();
        rvVoiceUser.setAdapter(adapter);
        rvVoiceUser.setItemAnimator(new GiftItemAnimator());
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While a box is selected, ticks are frozen, since refreshGiveawayButton has saved
                // and cleared them.
                if (gift != null && gift.getGiftType() == -1) {
                    return;
                }
                // Any tick change ends the running batter, because a batter's summary assumes one
                // recipient set.
                VibrateUtils.vibrate(30L);
                finishBatter();
                if (position == 0) {
                    // 全麦
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-全麦送礼面板|全麦", "roomId=" + roomId);
                    // Size 1 means only the select-all row exists, so there is nobody to tick.
                    // Otherwise every row, row 0 included, takes the opposite of row 0's state.
                    if (userAdapter.getData().size() == 1) {
                        app.popup.ToastUtils.show(getContext(), "现在没有用户在麦上哦");
                    } else {
                        boolean selectAll = !userAdapter.getData().get(0).isSelect();
                        for (LiveInfoResponse.MikeBean datum : userAdapter.getData()) {
                            datum.setSelect(selectAll);
                        }
                        userAdapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                } else {
                    // Ticking one user keeps row 0 in step: it turns on when the adapter reports
                    // all selected and off otherwise.
                    userAdapter.getData().get(position).setSelect(!userAdapter.getData().get(position).isSelect());
                    userAdapter.notifyItemChanged(position);
                    if (userAdapter.isAllSelected()) {
                        if (!userAdapter.getData().get(0).isSelect()) {
                            userAdapter.getData().get(0).setSelect(true);
                            userAdapter.notifyItemChanged(0);
                        }
                    } else if (userAdapter.getData().get(0).isSelect()) {
                        userAdapter.getData().get(0).setSelect(false);
                        userAdapter.notifyItemChanged(0);
                    }
                }
                // The card tab and the gift tabs use different buttons, so the matching one is
                // refreshed.
                if (mViewPager.getCurrentItem() == privilegeCardTabIndex) {
                    refreshSendCardButton();
                } else {
                    refreshSendButton();
                }
                if (selectListener != null) {
                    selectListener.onSelectionChanged(userAdapter.getData());
                }
            }
        });
        // Only group mode loads a list; inviteId picks sweet-box users over room mic users.
        if (intentType == 2) {
            if (inviteId == 0) {
                loadMikeUsers();
            } else {
                loadSweetBoxUsers();
            }
        }
    }

    private void loadSweetBoxUsers() {
        ApiClients.createYmApiService(ApiService.class).getSweetBoxInfo(inviteId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<SweetBoxInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(SweetBoxInfoResponse response) throws Exception {
                        // The first real user is ticked, then the select-all row goes in front.
                        // With exactly one user, [A] becomes [all, A] with both ticked.
                        if (response != null) {
                            if (response.getUserList() != null && response.getUserList().size() > 0) {
                                response.getUserList().get(0).setSelect(true);
                            }
                            if (response.getUserList() == null) {
                                response.setUserList(new ArrayList<>());
                            }
                            // 首位插入"全麦"项
                            response.getUserList().add(0, new LiveInfoResponse.MikeBean(-1));
                            if (response.getUserList().size() == 2) {
                                response.getUserList().get(0).setSelect(true);
                            }
                            userAdapter.setNewData(response.getUserList());
                        }
                    }
                });
    }

    private void loadMikeUsers() {
        ApiClients.createYmApiService(ApiService.class).getLiveInfo(roomId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveInfoResponse response) throws Exception {
                        // Same preparation as the sweet-box list. selectListener is then told of
                        // the new list so the host can mark the ticked seats.
                        if (response.getMikeList() != null && response.getMikeList().size() > 0) {
                            response.getMikeList().get(0).setSelect(true);
                        }
                        if (response.getMikeList() == null) {
                            response.setMikeList(new ArrayList<>());
                        }
                        // 首位插入"全麦"项
                        response.getMikeList().add(0, new LiveInfoResponse.MikeBean(-1));
                        if (response.getMikeList().size() == 2) {
                            response.getMikeList().get(0).setSelect(true);
                        }
                        userAdapter.setNewData(response.getMikeList());
                        if (selectListener != null) {
                            selectListener.onSelectionChanged(userAdapter.getData());
                        }
                    }
                });
    }

    /** 连送标识：房间id_用户id_连送序号 */
    private String getBatterCode() {
        // Code of the form room_user_index. For example, room 8001, user 42 and batterIndex 3 give
        // "8001_42_3". The index rises when a batter ends, so all sends in one batter share one
        // code.
        if (myUid == 0) {
            myUid = AppPrefs.getYmUserId();
        }
        return roomId + "_" + myUid + "_" + ((BasePartyActivity) getActivity()).batterIndex;
    }

    /**
     * 加载特权卡数据，完成后初始化tab
     */
    private void loadPrivilegeCards() {
        // Tabs wait on this response. Cards add the card tab and its guide; no cards, or an error,
        // build the tabs without it. Titles are built before fragments so the index fields are set
        // when the pager reads them.
        ApiClients.createYmApiService(ApiService.class).listPrivilegeCards(1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PrivilegeCardResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PrivilegeCardResponse response) throws Exception {
                        // A late response is ignored once the activity is finishing or the
                        // fragment is being removed.
                        if (getActivity() != null && !getActivity().isFinishing() && !isRemoving()) {
                            if (response != null && response.getRecords() != null && !response.getRecords().isEmpty()) {
                                initTabTitles(true);
                                initTabFragments(response.getRecords());
                                showPrivilegeCardGuide();
                            } else {
                                initTabTitles(false);
                                initTabFragments(null);
                            }
                            initViewPager();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        initTabTitles(false);
                        initTabFragments(null);
                        initViewPager();
                    }
                });
    }

    /** 结束连送 */
    public void finishBatter() {
        // Ends a running batter on demand. It cancels the pending timeout so the handler cannot
        // send a second summary, advances batterIndex for a new code, and sends the summary. When
        // no batter runs it does nothing.
        if (batterRunning && batterHandler != null) {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "finishBatter|breakFinish", "roomId=" + roomId);
            batterHandler.removeMessages(1);
            batterRunning = false;
            RelativeLayout mRlBatter = this.mRlBatter;
            if (mRlBatter != null) {
                mRlBatter.setVisibility(View.GONE);
            }
            RelativeLayout mRlSend = this.mRlSend;
            if (mRlSend != null) {
                mRlSend.setVisibility(View.VISIBLE);
            }
            if (getActivity() != null) {
                ((BasePartyActivity) getActivity()).batterIndex++;
            }
            sendBatterFinish(gift, giftNumValue, batterCount);
            // Counters reset after the summary because sendBatterFinish reads them as arguments.
            batterCount = 0;
            batterBackYd = 0;
        }
    }

    /** 请求送礼对象信息 */
    public void refreshTargetName() {
        // Solo mode only. The name from model shows at once, then TargetUserInfo is fetched to
        // fill the club, guard and follow areas.
        if (getActivity() != null && !getActivity().isFinishing() && !isRemoving()) {
            LiveInfoResponse.MikeBean bean = model;
            if (bean != null && intentType == 1) {
                TextView tvName = this.tvName;
                if (tvName == null) {
                    return;
                }
                tvName.setText(bean.getUserName());
                ApiClients.createYmApiService(ApiService.class).getTargetUserInfoByRoom(roomId, model.getUid())
                        .compose(new YmRemoteTransformer(getContext()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new YmToastObserver<TargetUserInfo>(getContext()) {
                            @Override
                            public void onCatchNext(TargetUserInfo response) throws Exception {
                                // A response arriving after unbinding is dropped, since the
                                // refresh methods write to bound views.
                                if (response == null || VoiceGiftsDialogFragment.this.tvName == null) {
                                    return;
                                }
                                targetUser = response;
                                mid = response.getMid();
                                refreshClubInfo();
                                refreshGuardInfo();
                                // Follow states other than 0 and 3 count as followed, matching
                                // toggleFollow.
                                updateFollowText(response.getFollowState() != 0 && response.getFollowState() != 3);
                                tvFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toggleFollow();
                                    }
                                });
                            }
                        });
            }
        }
    }

    /** 余额不足提示 */
    public void showRechargeDialog() {
        // Asks whether to recharge; the right button opens the recharge screen in its shortage
        // mode.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog = new YmCommon4Dialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setDesc("尤豆余额不足，是否去充值")
                .setRightText("去充值")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onRightClick() {
                        openRechargePage(true);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onLeftClick() {
                    }
                })
                .create();
        rechargeDialog.show();
    }

    private void openRechargePage(boolean insufficient) {
        // The flag picks the code and title passed to RechargeDialogActivity, and the panel closes
        // after launching.
        RechargeDialogActivity.launch(getActivity(), 0, insufficient ? 401 : 400, insufficient ? "余额不足" : "充值", "");
        dismiss();
    }

    /**
     * Switches tabs. The batter is ended before gift is cleared, because sendBatterFinish returns
     * without a gift. The left tab is then reset, and the new one recorded and saved.
     */
    private void onTabClick(int position) {
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "onTabClickSelectItem", "position=" + position);
        mViewPager.setCurrentItem(position, false);
        finishBatter();
        gift = null;
        refreshLastTabSelect(lastTabIndex);
        lastTabIndex = position;
        setType();
        saveGiftPos();
        int keyboardTabIndex = this.hiddenKeyboardTabIndex;
        // Visiting the hidden keyboard tab clears its dot for the rest of this panel's life; other
        // tabs redraw the dot while it is still flagged.
        if (position == keyboardTabIndex) {
            mTabLayout.showDot(keyboardTabIndex, false, 0, 3);
            hiddenKeyboardShowDot = false;
        } else if (hiddenKeyboardShowDot) {
            mTabLayout.showDot(keyboardTabIndex, true, 0, 3);
        }
        if (position == backpackTabIndex) {
            showOrHideRedHint(false);
            // The cast holds because position equals backpackTabIndex and the pager has already
            // moved there. The owned count is stored as "new_backpack_gift_cnt".
            if (((VoiceBackpackTabFragment) tabFragments.get(mViewPager.getCurrentItem())).giftList != null) {
                SpUtils.getInstance().putInt("new_backpack_gift_cnt",
                        ((VoiceBackpackTabFragment) tabFragments.get(mViewPager.getCurrentItem())).giftList.size());
            }
        } else {
            showOrHideRedHint(true);
        }
        // The card tab swaps the bottom bar for the card bar and restyles its button.
        if (position == privilegeCardTabIndex) {
            mRlGiftBottom.setVisibility(View.GONE);
            mRlCardBottom.setVisibility(View.VISIBLE);
            refreshSendCardButton();
        } else {
            mRlGiftBottom.setVisibility(View.VISIBLE);
            mRlCardBottom.setVisibility(View.GONE);
        }
        dismissGiftDestPop();
        dismissNamingUserRankPop();
    }

    /**
     * 赠送特权卡
     */
    private void sendPrivilegeCard(int cardId) {
        // Sends the chosen card once (num 1) to the current recipients, then updates its remaining
        // uses. Recipient collection and dismissal locking follow sendGift.
        if (sendingFlag) {
            return;
        }
        VibrateUtils.vibrate(50L);
        sendingFlag = true;
        Map<String, Object> map = new HashMap<>();
        uidList = new StringBuilder();
        mikeIds = new ArrayList<>();
        mikeNames = new ArrayList<>();
        if (intentType == 2) {
            for (LiveInfoResponse.MikeBean mikeBean : userAdapter.getData()) {
                // Rows with uid 0 are skipped, so an empty result means nobody real is ticked.
                if (mikeBean.isSelect() && mikeBean.getUid() != 0) {
                    uidList.append(mikeBean.getUid());
                    uidList.append(",");
                    mikeIds.add(mikeBean.getMikeId());
                    mikeNames.add(mikeBean.getUserName());
                }
            }
            if (uidList.length() <= 0) {
                if (userAdapter.getData().size() <= 1) {
                    app.popup.ToastUtils.show(getActivity(), "现在没有用户在麦上哦");
                } else {
                    app.popup.ToastUtils.show(getActivity(), "请选择赠送麦位");
                }
                sendingFlag = false;
                return;
            }
            map.put("toUidList", uidList.toString());
        } else {
            if (model != null) {
                uidList.append(model.getUid());
                map.put("toUidList", uidList);
            }
        }
        map.put("sceneType", 5);
        map.put("sceneId", roomId);
        map.put("inviteId", inviteId);
        map.put("giftId", cardId);
        map.put("num", 1);
        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
        attachment.setGiftName(privilegeCard.getName());
        attachment.setGiftIcon(privilegeCard.getPicSquare());
        attachment.setAnimUrls(privilegeCard.getAnimation());
        attachment.setGiftNum(1);
        attachment.setVibrate(privilegeCard.getVibrate());
        if (intentType == 2) {
            attachment.setGiftForMike(true);
            StringBuilder builder = new StringBuilder();
            for (Integer mikeId : mikeIds) {
                builder.append(mikeId);
                builder.append(",");
            }
            // With every row ticked the message uses mike id "-1" plus the real ids; otherwise it
            // carries the names and ids. For example, ids [2, 5] become "2,5," and then "2,5".
            if (userAdapter.isAllSelected()) {
                attachment.setMikeId("-1");
                if (builder.length() > 0) {
                    attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                }
            } else {
                GiftToNames names = new GiftToNames();
                names.setNames(mikeNames);
                attachment.setGiftToNames(new Gson().toJson(names));
                if (builder.length() > 0) {
                    attachment.setMikeId(builder.substring(0, builder.length() - 1));
                    attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                }
            }
        } else {
            attachment.setGiftForMike(false);
            attachment.setToUid(model.getUid());
            attachment.setToNickname(model.getUserName());
        }
        // Swipe, outside taps and the top area are locked until a callback unlocks them.
        if (sheetBehavior != null) {
            sheetBehavior.setHideable(false);
        }
        if (viewDismiss != null) {
            viewDismiss.setEnabled(false);
        }
        getDialog().setCanceledOnTouchOutside(false);
        ApiClients.createYmApiService(ApiService.class).sendPrivilegeCard(map)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<SendPrivilegeCardResponse>(getContext()) {
                    @Override
                    public void onCatchNext(SendPrivilegeCardResponse response) throws Exception {
                        refreshTargetName();
                        if (response != null) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                sendingFlag = false;
                                return;
                            }
                            ((BasePartyActivity) getActivity()).attachFensAndSend(114, "", attachment, true, true);
                            // The remaining count from the response updates the card, the label
                            // and the card tab.
                            updateCardLeftCount(cardId, response.getLeftCount());
                            // Record ids are stored without the JSON brackets: [101,102] becomes
                            // "101,102".
                            if (response.getSendRecordIdList() != null && !response.getSendRecordIdList().isEmpty()) {
                                String recordIds = new Gson().toJson(response.getSendRecordIdList());
                                // 去掉json数组两端的括号
                                PrivilegeCardRecordHelper.getInstance().addRecord(cardId, recordIds.substring(1, recordIds.length() - 1));
                            }
                        }
                        // Unlocks after success, including when the response body is null.
                        sendingFlag = false;
                        ToastUtils.showTopToast(getActivity(), "特权卡赠送成功");
                        if (sheetBehavior != null) {
                            sheetBehavior.setHideable(true);
                        }
                        if (viewDismiss != null) {
                            viewDismiss.setEnabled(true);
                        }
                        getDialog().setCanceledOnTouchOutside(true);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        sendingFlag = false;
                        // Server-type errors get no extra toast here; other failures show 特权卡赠送失败.
                        if (e.type != ErrorCodes.codeServer) {
                            ToastUtils.showTopToast(getActivity(), "特权卡赠送失败");
                        }
                        if (sheetBehavior != null) {
                            sheetBehavior.setHideable(true);
                        }
                        if (viewDismiss != null) {
                            viewDismiss.setEnabled(true);
                        }
                        getDialog().setCanceledOnTouchOutside(true);
                    }
                });
    }

    /** 更新关注按钮文字 */
    // Bridges for the user-card helpers split out of this class (UserInfoObserver2 and its
    // click listeners).
    public static void setTargetUser(VoiceGiftsDialogFragment fragment, TargetUserInfo user) {
        // Replacing the target does not redraw anything; call refreshClubInfoFor,
        // refreshGuardInfoFor and refreshFollowTextFor afterwards.
        fragment.targetUser = user;
    }

    public static TargetUserInfo getTargetUser(VoiceGiftsDialogFragment fragment) {
        return fragment.targetUser;
    }

    public static LiveInfoResponse.MikeBean getModel(VoiceGiftsDialogFragment fragment) {
        return fragment.model;
    }

    public static void setMid(VoiceGiftsDialogFragment fragment, int mid) {
        fragment.mid = mid;
    }

    public static int getMid(VoiceGiftsDialogFragment fragment) {
        return fragment.mid;
    }

    public static int getRoomId(VoiceGiftsDialogFragment fragment) {
        return fragment.roomId;
    }

    public static View getRootView(VoiceGiftsDialogFragment fragment) {
        return fragment.rootView;
    }

    public static void refreshClubInfoFor(VoiceGiftsDialogFragment fragment) {
        // Needs a non-null targetUser and, for members, a live batterHandler.
        fragment.refreshClubInfo();
    }

    public static void refreshGuardInfoFor(VoiceGiftsDialogFragment fragment) {
        fragment.refreshGuardInfo();
    }

    public static void refreshFollowTextFor(VoiceGiftsDialogFragment fragment, boolean isFollowed) {
        // Needs targetUser whenever isFollowed is true, because the mutual-follow check reads it.
        fragment.updateFollowText(isFollowed);
    }

    public static void toggleFollowFor(VoiceGiftsDialogFragment fragment) {
        // Needs targetUser; it reads getMid before anything else.
        fragment.toggleFollow();
    }

    /** A backpack gift arrived (room message 400): the backpack tab loads its list again. */
    public void refreshGiftData() {
        // Before the tabs are built the list is empty and nothing reloads.
        for (Fragment fragment : tabFragments) {
            if (fragment instanceof VoiceBackpackTabFragment) {
                ((VoiceBackpackTabFragment) fragment).reloadGiftsList();
            }
        }
    }

    private void updateFollowText(boolean isFollowed) {
        // States 2 and 3 read 互相关注 (mutual), other followed states 已关注; unfollowed shows 关注 in
        // white.
        if (isFollowed) {
            if (targetUser.getFollowState() != 2 && targetUser.getFollowState() != 3) {
                tvFollow.setText("已关注");
            } else {
                tvFollow.setText("互相关注");
            }
            tvFollow.setTextColor(getResources().getColor(R.color.color_80ffffff));
        } else {
            tvFollow.setTextColor(getResources().getColor(R.color.color_white));
            tvFollow.setText("关注");
        }
    }

    /** 幸运礼物开奖结果发送公屏消息 */
    private void sendLuckyPrizeMessages(List<LuckyPrizeBean> list) {
        // One room message per prize entry. In group mode prize i goes to mikeIds[i] from the last
        // send, while the name list covers every recipient. gift must still be the gift that was
        // sent.
        boolean isGroup = intentType == 2;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LuckyPrizeBean prizeBean = list.get(i);
                VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                if (isGroup) {
                    attachment.setGiftForMike(true);
                    if (i < mikeIds.size()) {
                        attachment.setMikeId(String.valueOf(mikeIds.get(i)));
                        attachment.setRealMikeIds(String.valueOf(mikeIds.get(i)));
                    }
                    GiftToNames names = new GiftToNames();
                    names.setNames(mikeNames);
                    attachment.setGiftToNames(new Gson().toJson(names));
                } else {
                    attachment.setGiftForMike(false);
                    attachment.setToUid(model.getUid());
                    attachment.setToNickname(model.getUserName());
                }
                StringBuilder builder = new StringBuilder();
                if (prizeBean.getGroupGiftPrizeList() != null && !prizeBean.getGroupGiftPrizeList().isEmpty()) {
                    for (LuckyPrizeBean groupPrize : prizeBean.getGroupGiftPrizeList()) {
                        builder.append(groupPrize.getGiftName());
                        builder.append("x");
                        // Each part is name x (size * num); for example, size 2 and num 3 of Rose
                        // give Rosex6.
                        builder.append(groupPrize.getSize() * groupPrize.getNum());
                        builder.append(",");
                    }
                }
                if (builder.length() > 0) {
                    // Drops the trailing comma after the last part.
                    builder.deleteCharAt(builder.length() - 1);
                }
                attachment.setGiftName(builder.toString());
                attachment.setLuckyGiftName(gift.getGiftName());
                attachment.setGiftNum(1);
                ((BasePartyActivity) getActivity()).attachFensAndSend(117, "", attachment, true, true);
            }
        }
    }

    /** 粉丝团卡片翻转动画 */
    public void flipCard(View fromView, View toView, long duration) {
        // Turns fromView from 0 to -90 degrees, then shows toView turning from 90 to 0, so one
        // flip takes twice the duration.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(fromView, "rotationX", new float[]{0.0F, -90.0F});
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(toView, "rotationX", new float[]{90.0F, 0.0F});
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the loop stopped during the first half, the second half never starts and the
                // front face is restored.
                if (fromView != null && clubTimerStarted) {
                    fromView.setVisibility(View.GONE);
                    inAnimator.setDuration(duration).start();
                    toView.setVisibility(View.VISIBLE);
                }
                if (!clubTimerStarted) {
                    rlFront.setRotationX(0.0F);
                    rlFront.setVisibility(View.VISIBLE);
                    rlBack.setVisibility(View.GONE);
                }
            }
        });
        outAnimator.setDuration(duration).start();
    }

    private void initTabFragments(List<PrivilegeCard> list) {
        // The order must mirror initTabTitles: lucky (when switched on), party (4), classic (2),
        // hidden keyboard (5), privilege (6), backpack, cards.
        tabFragments.clear();
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getLuckyGiftTabSwitch() == 1) {
            tabFragments.add(VoiceLuckyTabFragment.newInstance(roomId));
        }
        tabFragments.add(VoiceGiftsTabFragment.newInstance(4, roomId));
        tabFragments.add(VoiceGiftsTabFragment.newInstance(2, roomId));
        if (hiddenKeyboardOpen) {
            tabFragments.add(VoiceGiftsTabFragment.newInstance(5, roomId));
        }
        if (privilegeSwitch) {
            tabFragments.add(VoiceGiftsTabFragment.newInstance(6, roomId));
        }
        tabFragments.add(VoiceBackpackTabFragment.newInstance(roomId));
        if (list != null && !list.isEmpty()) {
            VoicePrivilegeTabFragment fragment = VoicePrivilegeTabFragment.newInstance();
            fragment.setData(list);
            tabFragments.add(fragment);
        }
    }

    /** 初始化tab标题并记录各tab位置，不存在的tab位置为-1 */
    private void initTabTitles(boolean hasPrivilegeCard) {
        // Assigns each tab's index as titles are added, with -1 for absent tabs. For example,
        // lucky on, keyboard off, privilege on and cards present give lucky 0, party 1, classic 2,
        // privilege 3, backpack 4, cards 5.
        tabTitles.clear();
        YmInitResponse initResponse = MApplication.getInstance().getYmInitResponse();
        int index = 0;
        if (initResponse != null && MApplication.getInstance().getYmInitResponse().getLuckyGiftTabSwitch() == 1) {
            luckyTabIndex = 0;
            tabTitles.add(MApplication.getInstance().getYmInitResponse().getLuckyGiftTabName());
            index = 1;
        } else {
            luckyTabIndex = -1;
        }
        panelTabIndex = index;
        tabTitles.add("派对");
        int classicIndex = classicTabIndex = index + 1;
        tabTitles.add("经典");
        int next = classicIndex + 1;
        if (hiddenKeyboardOpen) {
            hiddenKeyboardTabIndex = next;
            tabTitles.add(hiddenKeyboardName);
            next++;
        } else {
            hiddenKeyboardTabIndex = -1;
        }
        if (privilegeSwitch) {
            privilegeSwitchTabIndex = next;
            tabTitles.add("特权");
            next++;
        } else {
            privilegeSwitchTabIndex = -1;
        }
        backpackTabIndex = next;
        tabTitles.add("背包");
        int cardIndex = next + 1;
        if (hasPrivilegeCard) {
            privilegeCardTabIndex = cardIndex;
            tabTitles.add("特权卡");
        } else {
            privilegeCardTabIndex = -1;
        }
    }

    /** 打开背包中的宝箱 */
    private void openPreciousBox(int giftId, String giftName, String giftAnimate, int num) {
        // Opens one backpack box. PreciousOpenEvent carries num - 1, the count left. With prizes,
        // it shows the opening dialog and closes the panel; without prizes, it lowers the backpack
        // count and unlocks.
        if (sendingFlag) {
            return;
        }
        sendingFlag = true;
        if (viewDismiss != null) {
            viewDismiss.setEnabled(false);
        }
        getDialog().setCanceledOnTouchOutside(false);
        ApiClients.createYmApiService(ApiService.class).openPreciousBox(giftId, inviteId <= 0 ? roomId : 0)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<OpenPreciousBoxResponse>(getContext()) {
                    @Override
                    public void onCatchNext(OpenPreciousBoxResponse response) throws Exception {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            EventBus.getDefault().post(new PreciousOpenEvent(num - 1));
                            if (response != null && response.getRecords() != null && !response.getRecords().isEmpty()) {
                                StringBuilder builder = new StringBuilder();
                                List records = response.getRecords();
                                for (int i = 0; i < records.size(); i++) {
                                    DrawRotaryTableResponse.RecordBean recordBean = (DrawRotaryTableResponse.RecordBean) records.get(i);
                                    builder.append(recordBean.getOriginTitle());
                                    builder.append("x");
                                    // Each prize reads title x (num * size), joined by 、; for
                                    // example, A (1 x 2) and B (3 x 1) give "Ax2、Bx3".
                                    builder.append(recordBean.getNum() * recordBean.getSize());
                                    if (i < records.size() - 1) {
                                        builder.append("、");
                                    }
                                }
                                GameDanmuBean danmuBean = new GameDanmuBean();
                                danmuBean.setContent("通过 " + giftName + " 获得了" + builder.toString());
                                List<GameDanmuBean.ParamsBean> params = new ArrayList<>();
                                // Both the box name and the prize list are highlighted in the same
                                // colour in the danmu text.
                                params.add(new GameDanmuBean.ParamsBean(giftName, "#FFDB64"));
                                params.add(new GameDanmuBean.ParamsBean(builder.toString(), "#FFDB64"));
                                danmuBean.setParams(params);
                                PreciousOpenDialogFragment openDialog = new PreciousOpenDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("animate_url", AppPrefs.getUrlPrefixGiftAnimate() + giftAnimate);
                                bundle.putString("intent_url",
                                        AppPrefs.getYmUrlPrefixBg() + ((DrawRotaryTableResponse.RecordBean) records.get(0)).getPrizePic());
                                bundle.putString("gift_name",
                                        ((DrawRotaryTableResponse.RecordBean) records.get(0)).getOriginTitle());
                                bundle.putString("intent_content", new Gson().toJson(danmuBean));
                                bundle.putBoolean("enable", response.isDrawPublicScreenSecret());
                                openDialog.setArguments(bundle);
                                openDialog.show(getActivity().getSupportFragmentManager(), "VoiceLiveChatRoomAttachment");
                                // Unlocks before closing so the panel does not end up locked.
                                sendingFlag = false;
                                if (viewDismiss != null) {
                                    viewDismiss.setEnabled(true);
                                }
                                getDialog().setCanceledOnTouchOutside(true);
                                dismissAllowingStateLoss();
                                return;
                            }
                            if (tabFragments != null) {
                                // The count is lowered by giftNumValue, the count selected in the
                                // panel.
                                if (tabFragments.size() > backpackTabIndex && tabFragments.get(backpackTabIndex) instanceof VoiceBackpackTabFragment) {
                                    ((VoiceBackpackTabFragment) tabFragments.get(backpackTabIndex))
                                            .refreshGiftNum(gift.getGiftId(), giftNumValue);
                                }
                            }
                            sendingFlag = false;
                            if (viewDismiss != null) {
                                viewDismiss.setEnabled(true);
                            }
                            getDialog().setCanceledOnTouchOutside(true);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        sendingFlag = false;
                        if (viewDismiss != null) {
                            viewDismiss.setEnabled(true);
                        }
                        getDialog().setCanceledOnTouchOutside(true);
                        ToastUtils.showTopToast("打开失败");
                    }
                });
    }

    /** 按钮点击缩放动画 */
    public void playScaleAnim(View view) {
        // Shrinks the view to 80% and back on both axes in 160 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.8F, 1.0F});
        scaleX.setDuration(160L);
        scaleX.setRepeatCount(0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.8F, 1.0F});
        scaleY.setDuration(160L);
        scaleY.setRepeatCount(0);
        scaleX.start();
        scaleY.start();
    }

    /** 连送结束：发送连送汇总消息并上报 */
    private void sendBatterFinish(GiftListResponse.GiftListBean bean, int num, int batterNum) {
        // Reports a finished batter. It does nothing without a gift or with fewer than one send,
        // and also for lucky type 1 on the lucky tab, whose sends are closed off one by one in
        // sendGift.
        if (bean != null && batterNum >= 1) {
            if (tabType == 1 && bean.getLuckyType() == 1) {
                return;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                boolean isGroup = intentType == 2;
                VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                if (isGroup) {
                    attachment.setGiftForMike(true);
                    StringBuilder builder = new StringBuilder();
                    // Recipients come from the last send's mikeIds, formatted the same way
                    // sendGift formats them.
                    for (Integer mikeId : mikeIds) {
                        builder.append(mikeId.intValue());
                        builder.append(",");
                    }
                    if (userAdapter.isAllSelected()) {
                        attachment.setMikeId("-1");
                        if (builder.length() > 0) {
                            attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                        }
                    } else if (builder.length() > 0) {
                        attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                        attachment.setMikeId(builder.substring(0, builder.length() - 1));
                    }
                } else {
                    attachment.setGiftForMike(false);
                    attachment.setToUid(model.getUid());
                    attachment.setToNickname(model.getUserName());
                }
                attachment.setGiftNum(num);
                attachment.setBatterNum(batterNum);
                attachment.setGiftName(bean.getGiftName());
                attachment.setGiftIcon(bean.getGiftPicNoPreFix());
                attachment.setBackYd(batterBackYd);
                attachment.setLuckyType(bean.getLuckyType());
                ((BasePartyActivity) getActivity()).attachFensAndSend(105, "", attachment, true, true);
                // The summary goes to the room as a message. It is also reported through the
                // activity's sendGift unless voiceHoneyRoomAlive is set, in which case only a log
                // entry is made.
                int giveType = tabType == 3 ? 2 : 1;
                if (!YmCache.voiceHoneyRoomAlive) {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "continueSendGift", "roomId=" + roomId);
                    ((BasePartyActivity) getActivity())
                            .sendGift(3, roomId, bean.getId(), giveType, num, batterNum, uidList.toString(), batterBackYd, bean.getLuckyType(), inviteId);
                } else {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "continueSendGift|cancelInHoneyRoom",
                            "inviteId=" + inviteId);
                }
            }
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(GiftListResponse.GiftListBean bean, int num, int giftId, String batterCode, String animUrls, String animMp4Urls) {
        // The vibration comes before the sendingFlag check, so a blocked tap still vibrates.
        VibrateUtils.vibrate(50L);
        if (sendingFlag) {
            return;
        }
        sendingFlag = true;
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "sendGiftRequest", "giftId=" + giftId);
        Map<String, Object> map = new HashMap<>();
        int giftCategory;
        int giveType;
        // Category by tab. Gift tabs use 1 unless the gift type is 9 or 10, which pass through;
        // lucky uses 2; backpack uses 1 with giveType 2. The page also fixes tabType so the
        // response path matches it.
        if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceGiftsTabFragment) {
            if (bean.getGiftType() != 9 && bean.getGiftType() != 10) {
                giftCategory = 1;
            } else {
                giftCategory = bean.getGiftType();
            }
            this.tabType = 2;
            giveType = 1;
        } else if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceLuckyTabFragment) {
            this.tabType = 1;
            giftCategory = 2;
            giveType = 1;
        } else if (tabFragments.get(mViewPager.getCurrentItem()) instanceof VoiceBackpackTabFragment) {
            this.tabType = 3;
            giftCategory = 1;
            giveType = 2;
        } else {
            giftCategory = 1;
            giveType = 1;
        }
        uidList = new StringBuilder();
        mikeIds = new ArrayList<>();
        mikeNames = new ArrayList<>();
        List<String> avatars = new ArrayList<>();
        // Group mode collects the ticked users with a non-zero uid, in list order, into the uid
        // text, mikeIds, mikeNames and avatars. Nobody ticked ends the send with a toast and
        // releases the flag.
        if (intentType == 2) {
            for (LiveInfoResponse.MikeBean mikeBean : userAdapter.getData()) {
                if (mikeBean.isSelect() && mikeBean.getUid() != 0) {
                    uidList.append(mikeBean.getUid());
                    uidList.append(",");
                    mikeIds.add(mikeBean.getMikeId());
                    mikeNames.add(mikeBean.getUserName());
                    avatars.add(mikeBean.getAvatar());
                }
            }
            if (uidList.length() <= 0) {
                if (userAdapter.getData().size() <= 1) {
                    app.popup.ToastUtils.show(getActivity(), "现在没有用户在麦上哦");
                } else {
                    app.popup.ToastUtils.show(getActivity(), "请选择赠送麦位");
                }
                sendingFlag = false;
                return;
            }
            map.put("toUidList", uidList.toString());
        } else {
            if (model != null) {
                uidList.append(model.getUid());
                map.put("toUidList", uidList);
                avatars.add(model.getAvatar());
            }
        }
        map.put("num", num);
        map.put("giftCategory", giftCategory);
        map.put("giveType", giveType);
        map.put("giftId", giftId);
        map.put("sceneId", roomId);
        map.put("batter", batterCode);
        map.put("sceneType", 5);
        map.put("inviteId", inviteId);
        // Locks swipe-to-hide and the top area while the request runs.
        if (sheetBehavior != null) {
            sheetBehavior.setHideable(false);
        }
        if (viewDismiss != null) {
            viewDismiss.setEnabled(false);
        }
        // Outside taps stay off until a callback turns them back on. The request that follows goes
        // to sendGiftV2 for categories 2, 9 and 10 and to sendGift otherwise.
        getDialog().setCanceledOnTouchOutside(false);
        (giftCategory != 2 && giftCategory != 9 && giftCategory != 10
                ? ApiClients.createYmApiService(ApiService.class).sendGift(map)
                : ApiClients.createYmApiService(ApiService.class).sendGiftV2(map))
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        // Reloads the target card so club and rank figures reflect the gift.
                        refreshTargetName();
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "sendGiftResult",
                                "giftId=" + giftId + ",responseIsEmpty=" + (response == null));
                        if (response != null) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                boolean isGroup = intentType == 2;
                                // Lucky type 1 on the lucky tab ends its batter at once: it
                                // advances batterIndex, zeroes the counters and sends a single
                                // prize message.
                                if (tabType == 1 && bean.getLuckyType() == 1) {
                                    ((BasePartyActivity) getActivity()).batterIndex++;
                                    batterCount = 0;
                                    batterBackYd = 0;
                                    VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                                    if (isGroup) {
                                        attachment.setGiftForMike(true);
                                        StringBuilder builder = new StringBuilder();
                                        for (Integer mikeId : mikeIds) {
                                            builder.append(mikeId);
                                            builder.append(",");
                                        }
                                        if (userAdapter.isAllSelected()) {
                                            attachment.setMikeId("-1");
                                            if (builder.length() > 0) {
                                                attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                                            }
                                        } else {
                                            GiftToNames names = new GiftToNames();
                                            names.setNames(mikeNames);
                                            attachment.setGiftToNames(new Gson().toJson(names));
                                            if (builder.length() > 0) {
                                                attachment.setMikeId(builder.substring(0, builder.length() - 1));
                                                attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                                            }
                                        }
                                    } else {
                                        attachment.setGiftForMike(false);
                                        attachment.setToUid(model.getUid());
                                        attachment.setToNickname(model.getUserName());
                                    }
                                    attachment.setGiftName(bean.getGiftName());
                                    attachment.setGiftIcon(bean.getGiftPicNoPreFix());
                                    attachment.setGiftNum(num);
                                    attachment.setLuckyType(bean.getLuckyType());
                                    // For each group prize, the mp4 animation is preferred over
                                    // the plain one, and the chosen ones are comma-joined; for
                                    // example, two prizes give "a.mp4,b.svga".
                                    if (response.getLuckyPrizeList() != null && !response.getLuckyPrizeList().isEmpty()) {
                                        StringBuilder animBuilder = new StringBuilder();
                                        for (LuckyPrizeBean prizeBean : response.getLuckyPrizeList()) {
                                            if (prizeBean.getGroupGiftPrizeList() != null && !prizeBean.getGroupGiftPrizeList().isEmpty()) {
                                                for (LuckyPrizeBean groupPrize : prizeBean.getGroupGiftPrizeList()) {
                                                    if (!TextUtils.isEmpty(groupPrize.getGiftAnimateMp4())) {
                                                        animBuilder.append(groupPrize.getGiftAnimateMp4());
                                                        animBuilder.append(",");
                                                        continue;
                                                    }
                                                    if (!TextUtils.isEmpty(groupPrize.getGiftAnimate())) {
                                                        animBuilder.append(groupPrize.getGiftAnimate());
                                                        animBuilder.append(",");
                                                    }
                                                }
                                            }
                                        }
                                        if (animBuilder.length() > 0) {
                                            animBuilder.deleteCharAt(animBuilder.length() - 1);
                                        }
                                        attachment.setAnimMp4Urls(animBuilder.toString());
                                    }
                                    if (response.getGiftNamingInfo() != null && response.getGiftNamingInfo().isShowOn()) {
                                        attachment.setNamingContent(response.getGiftNamingInfo().getNickname() + "冠名");
                                    }
                                    ((BasePartyActivity) getActivity()).attachFensAndSend(116, "", attachment, true, true);
                                } else {
                                    // Normal gifts add to the batter's back amount and send one
                                    // message with batter number 1 and the shared batter code.
                                    batterBackYd = batterBackYd + response.getBackYd();
                                    VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                                    if (isGroup) {
                                        attachment.setGiftForMike(true);
                                        StringBuilder builder = new StringBuilder();
                                        for (Integer mikeId : mikeIds) {
                                            builder.append(mikeId);
                                            builder.append(",");
                                        }
                                        if (userAdapter.isAllSelected()) {
                                            attachment.setMikeId("-1");
                                            if (builder.length() > 0) {
                                                attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                                            }
                                        } else {
                                            GiftToNames names = new GiftToNames();
                                            names.setNames(mikeNames);
                                            attachment.setGiftToNames(new Gson().toJson(names));
                                            if (builder.length() > 0) {
                                                attachment.setMikeId(builder.substring(0, builder.length() - 1));
                                                attachment.setRealMikeIds(builder.substring(0, builder.length() - 1));
                                            }
                                        }
                                    } else {
                                        attachment.setGiftForMike(false);
                                        attachment.setToUid(model.getUid());
                                        attachment.setToNickname(model.getUserName());
                                    }
                                    attachment.setGiftName(bean.getGiftName());
                                    attachment.setGiftNum(num);
                                    attachment.setGiftIcon(bean.getGiftPicNoPreFix());
                                    attachment.setAnimUrls(animUrls);
                                    attachment.setAnimMp4Urls(animMp4Urls);
                                    attachment.setBatterNum(1);
                                    attachment.setBatterCode(batterCode);
                                    int backYd;
                                    // Lucky type 2 totals backYd * size * num over every group
                                    // prize; for example, 10 * 2 * 3 = 60. Each shown unit also
                                    // gets its own reward message, so six units send six messages.
                                    if (bean.getLuckyType() == 2 && response.getLuckyPrizeList() != null
                                            && !response.getLuckyPrizeList().isEmpty()) {
                                        backYd = 0;
                                        for (int i = 0; i < response.getLuckyPrizeList().size(); i++) {
                                            for (LuckyPrizeBean prizeBean : response.getLuckyPrizeList().get(i).getGroupGiftPrizeList()) {
                                                backYd += prizeBean.getBackYd() * prizeBean.getSize() * prizeBean.getNum();
                                                if (prizeBean.isClientShow() && prizeBean.getSize() * prizeBean.getNum() > 0) {
                                                    for (int j = 0; j < prizeBean.getSize() * prizeBean.getNum(); j++) {
                                                        VoiceLiveChatRoomAttachment rewardAttachment = new VoiceLiveChatRoomAttachment();
                                                        rewardAttachment.setLuckyType(bean.getLuckyType());
                                                        if (isGroup) {
                                                            rewardAttachment.setGiftForMike(true);
                                                            // In group mode, prize list i belongs to mikeIds[i],
                                                            // the same pairing used in sendLuckyPrizeMessages.
                                                            if (mikeIds != null && i < mikeIds.size()) {
                                                                rewardAttachment.setMikeId(String.valueOf(mikeIds.get(i)));
                                                            }
                                                        } else {
                                                            rewardAttachment.setGiftForMike(false);
                                                            rewardAttachment.setToUid(model.getUid());
                                                            rewardAttachment.setToNickname(model.getUserName());
                                                        }
                                                        rewardAttachment.setLuckyGiftName(bean.getGiftName());
                                                        rewardAttachment.setGiftName(prizeBean.getRate() + "倍奖励！");
                                                        ((BasePartyActivity) getActivity()).attachFensAndSend(115, "", rewardAttachment, true, true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        backYd = response.getBackYd();
                                    }
                                    attachment.setBackYd(backYd);
                                    attachment.setWorldGift(bean.getWorldGift());
                                    attachment.setLuckyType(bean.getLuckyType());
                                    if (response.getGiftNamingInfo() != null && response.getGiftNamingInfo().isShowOn()) {
                                        attachment.setNamingContent(response.getGiftNamingInfo().getNickname() + "冠名");
                                    }
                                    attachment.setVibrate(bean.getVibrate());
                                    ((BasePartyActivity) getActivity()).attachFensAndSend(104, "", attachment, true, true);
                                }
                            }
                            // The balance after the send comes from the response and is cached for
                            // the affordability checks.
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            if (mTvBalance != null) {
                                mTvBalance.setText(String.valueOf(response.getYdAmount()));
                            }
                            ToastUtils.showTopToast("礼物已赠送");
                            // Re-evaluates affordability with the new balance, which can dim
                            // nothing but can set needRecharge.
                            refreshSendButton();
                            if (tabType == 1 && bean.getLuckyType() == 1) {
                                // For lucky type 1 the handler's end path runs at once. With
                                // batterCount already 0, sendBatterFinish sends nothing, and the
                                // handler advances batterIndex again.
                                batterHandler.sendEmptyMessage(1);
                            } else {
                                // Each send restarts the 3 s window: a running batter cancels its
                                // pending timeout, and the first send swaps the send row for the
                                // batter button.
                                if (batterRunning) {
                                    batterHandler.removeMessages(1);
                                } else {
                                    batterRunning = true;
                                    if (mRlBatter != null) {
                                        mRlBatter.setVisibility(View.VISIBLE);
                                    }
                                    if (mRlSend != null) {
                                        mRlSend.setVisibility(View.GONE);
                                    }
                                }
                                batterCount++;
                                if (mRingPb != null) {
                                    mRingPb.startAnimation();
                                }
                                // 连送倒计时结束后自动结束连送
                                batterHandler.sendEmptyMessageDelayed(1, 3000L);
                            }
                            if (tabType == 3 && tabFragments != null) {
                                // The owned count drops by count times recipients; for example, 3
                                // to two mics gives 6. In solo mode mikeIds is empty and counts as
                                // one recipient.
                                if (tabFragments.size() > backpackTabIndex && tabFragments.get(backpackTabIndex) instanceof VoiceBackpackTabFragment) {
                                    ((VoiceBackpackTabFragment) tabFragments.get(backpackTabIndex))
                                            .refreshGiftNum(giftId, num * (mikeIds.size() == 0 ? 1 : mikeIds.size()));
                                }
                            }
                            if (tabType == 1 && bean.getLuckyType() == 1
                                    && response.getLuckyPrizeList() != null && response.getLuckyPrizeList().size() > 0) {
                                // When the reward dialog shows, sendingFlag stays true until the
                                // dialog's onDismiss, so no send starts under it.
                                if (AppPrefs.isVoiceGiftAnimateSwitch()) {
                                    LuckyGiftRewardFragment rewardFragment = LuckyGiftRewardFragment.newInstance(response.getLuckyPrizeList(),
                                            bean.getGiftAminate());
                                    rewardFragment.setOnDialogClickListener(new LuckyGiftRewardFragment.OnDialogClickListener() {
                                        @Override
                                        public void onDismiss() {
                                            sendingFlag = false;
                                            SVGAImageView svgaGift = rewardFragment.svgaGift;
                                            if (svgaGift != null) {
                                                svgaGift.stopAnimation(true);
                                                rewardFragment.svgaGift.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    rewardFragment.show(getChildFragmentManager(), "VoiceGiftsDialogFragment");
                                } else {
                                    sendLuckyPrizeMessages(response.getLuckyPrizeList());
                                }
                            } else {
                                sendingFlag = false;
                            }
                            if (selectListener != null) {
                                // Red-packet status from every successful response is passed to
                                // the host.
                                selectListener.onRedPacketStatus(response.getRedPacketFollowStatus(), response.getRedPacketGiftStatus());
                            }
                            refreshNamingInfo(response);
                        } else {
                            // A null body still releases the flag so the panel does not stay
                            // locked.
                            sendingFlag = false;
                        }
                        if (sheetBehavior != null) {
                            sheetBehavior.setHideable(true);
                        }
                        if (viewDismiss != null) {
                            viewDismiss.setEnabled(true);
                        }
                        getDialog().setCanceledOnTouchOutside(true);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        sendingFlag = false;
                        // Server code 256 opens the recharge prompt, and 9148 shows the level
                        // requirement from getUnlockTimes. Other server codes get no toast here,
                        // while non-server failures show 礼物赠送失败.
                        if (e.type == ErrorCodes.codeServer) {
                            int code = e.code;
                            if (code == 256) {
                                showRechargeDialog();
                                refreshSendButton();
                            } else if (code == 9148) {
                                if (bean == null) {
                                    app.popup.ToastUtils.show(getContext(), "等级条件不满足");
                                } else {
                                    app.popup.ToastUtils.show(getContext(), "用户等级达到" + bean.getUnlockTimes() + "级才能赠送");
                                }
                            }
                        } else {
                            ToastUtils.showTopToast(getActivity(), "礼物赠送失败");
                        }
                        if (sheetBehavior != null) {
                            sheetBehavior.setHideable(true);
                        }
                        if (viewDismiss != null) {
                            viewDismiss.setEnabled(true);
                        }
                        getDialog().setCanceledOnTouchOutside(true);
                    }
                });
    }

    /** 送礼后刷新冠名信息 */
    private void refreshNamingInfo(SendGiftResponse response) {
        // The gift's naming info is updated only while the naming popup is showing; the current
        // gift tab item is redrawn with the new info either way.
        if (gift != null) {
            if (giftNamingPop != null && giftNamingPop.getPopupWindow() != null && giftNamingPop.getPopupWindow().isShowing()) {
                gift.setGiftNamingInfo(response.getGiftNamingInfo());
                giftNamingPop.bindGift(gift);
            }
        }
        int currentItem = mViewPager.getCurrentItem();
        if (tabFragments.get(currentItem) instanceof VoiceGiftsTabFragment) {
            ((VoiceGiftsTabFragment) tabFragments.get(currentItem)).refreshCurrentItemUI(response.getGiftNamingInfo());
        }
    }

    public void setCardRemainingTimes(int times) {
        TextView mTvCardRemainingTimes = this.mTvCardRemainingTimes;
        // The label is written only while views are bound.
        if (mTvCardRemainingTimes != null) {
            mTvCardRemainingTimes.setText("今日可使用次数：" + times + "次");
        }
    }

    public void setPrivilegeCard(PrivilegeCard card) {
        // A null card shows 0 uses and a dimmed button.
        privilegeCard = card;
        if (card != null) {
            setCardRemainingTimes(card.getLeftCount());
        } else {
            setCardRemainingTimes(0);
        }
        refreshSendCardButton();
    }

    /** 更新特权卡剩余次数 */
    private void updateCardLeftCount(int cardId, int leftCount) {
        // The chosen card is changed only when the ids match. A card tab is never at index 0,
        // because party and classic come first, and -1 means no tab.
        PrivilegeCard card = privilegeCard;
        if (card != null && cardId == card.getId()) {
            privilegeCard.setLeftCount(leftCount);
            setCardRemainingTimes(leftCount);
        }
        refreshSendCardButton();
        if (privilegeCardTabIndex > 0) {
            if (tabFragments != null) {
                int cardTabIndex = privilegeCardTabIndex;
                if (tabFragments.size() > cardTabIndex) {
                    Fragment fragment = tabFragments.get(cardTabIndex);
                    if (fragment instanceof VoicePrivilegeTabFragment) {
                        ((VoicePrivilegeTabFragment) fragment).updateLeftCount(cardId, leftCount);
                    }
                }
            }
        }
    }

    public void setDismissListener(DismissListener listener) {
        // Called in dismiss and in dismissAllowingStateLoss, after the dialog itself closes.
        this.dismissListener = listener;
    }

    public void setSelectListener(SelectListener l) {
        selectListener = l;
    }

    public interface SelectListener {
        /**
         * onSelectionChanged receives the whole adapter list, select-all row included, not just
         * ticked rows.
         */
        void onRedPacketStatus(int followStatus, int giftStatus);

        void onSelectionChanged(List<LiveInfoResponse.MikeBean> selectedItems);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * BottomSheet 状态回调：隐藏时关闭弹窗
     */
    public static class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        /**
         * A WeakReference lets the behavior hold this callback without holding the fragment; each
         * use checks that it is still there and not being removed.
         */
        public WeakReference<VoiceGiftsDialogFragment> fragmentWeakReference;

        public SheetStateCallback(VoiceGiftsDialogFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            WeakReference<VoiceGiftsDialogFragment> reference = fragmentWeakReference;
            // Any state change hides the description popup. Hidden closes the dialog and sets the
            // behavior back to state 4 (STATE_COLLAPSED) so the sheet is not left hidden.
            if (reference != null && reference.get() != null && !fragmentWeakReference.get().isRemoving()) {
                fragmentWeakReference.get().dismissGiftDestPop();
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    fragmentWeakReference.get().getDialog().dismiss();
                    if (fragmentWeakReference.get().sheetBehavior != null) {
                        fragmentWeakReference.get().sheetBehavior.setState(4);
                    }
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }

    /**
     * 消息1：连送倒计时结束；消息2：粉丝团卡片翻转
     */
    public static class BatterHandler extends Handler {
        /**
         * Weak reference, as in SheetStateCallback, so a pending message does not keep the
         * fragment.
         */
        public WeakReference<VoiceGiftsDialogFragment> fragmentRef;

        public BatterHandler(VoiceGiftsDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            WeakReference<VoiceGiftsDialogFragment> reference = fragmentRef;
            if (reference != null && reference.get() != null && !fragmentRef.get().isDetached() && !fragmentRef.get().getActivity().isFinishing()) {
                VoiceGiftsDialogFragment fragment = fragmentRef.get();
                int what = message.what;
                // Message 2 flips to the other face, toggles frontShown and schedules the next
                // flip in 5 s while the handler still exists.
                if (what != 1) {
                    if (what == 2) {
                        if (fragment.frontShown) {
                            fragment.flipCard(fragment.rlFront, fragment.rlBack, 400L);
                        } else {
                            fragment.flipCard(fragment.rlBack, fragment.rlFront, 400L);
                        }
                        fragment.frontShown = !fragment.frontShown;
                        if (fragment.batterHandler != null) {
                            fragment.batterHandler.sendEmptyMessageDelayed(2, 5000L);
                        }
                    }
                } else {
                    // Message 1 is the timeout end. It mirrors finishBatter without removing
                    // messages, since this message is the pending one, and sends the summary with
                    // the current count.
                    fragment.batterRunning = false;
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "finishBatter|autoFinish",
                            "roomId=" + fragment.roomId);
                    if (fragment.mRlBatter != null) {
                        fragment.mRlBatter.setVisibility(View.GONE);
                    }
                    if (fragment.mRlSend != null) {
                        fragment.mRlSend.setVisibility(View.VISIBLE);
                    }
                    if (fragment.getActivity() != null) {
                        ((BasePartyActivity) fragment.getActivity()).batterIndex++;
                    }
                    fragment.sendBatterFinish(fragment.gift, fragment.giftNumValue, fragment.batterCount);
                    fragment.batterCount = 0;
                    fragment.batterBackYd = 0;
                }
            }
        }
    }
}
