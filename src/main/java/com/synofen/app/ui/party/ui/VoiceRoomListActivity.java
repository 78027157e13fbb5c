/*
 * Runs one voice party room screen: it binds the room's views, loads the room from the server,
 * keeps the seat grid, host seat, rankings, banners and notice panel up to date, and switches to
 * another room without leaving the activity. Start-up binds a preview, either from the launch bean
 * or from loadRoomById, and then posts handler message 1 after 200 ms. That message loads the base
 * info, whose onComplete starts a polling loop that loads the full room info every 5 seconds
 * through message 2. Both cached responses are tagged with the room id they were fetched for.
 * getLiveInfo and sendGreetingMessage return them only while that id still equals roomId, so a
 * room switch, which goes through resetRoom and sets roomId to 0 first, hides stale data until
 * fresh responses arrive. Seat state is also mirrored into static VoiceService flags that other
 * screens read.
 */
package com.synofen.app.ui.party.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.MyCommonH5Listener;
import com.synofen.app.bean.eventbus.ClickGiftRedBagEvent;
import com.synofen.app.bean.eventbus.ImIncomeMsgEvent;
import com.synofen.app.bean.eventbus.MusicPlayEvent;
import com.synofen.app.bean.eventbus.OffMikeEvent;
import com.synofen.app.bean.eventbus.RefreshRewardTaskNumEvent;
import com.synofen.app.bean.eventbus.SendRedBagEvent;
import com.synofen.app.bean.eventbus.ShowH5GameEvent;
import com.synofen.app.bean.eventbus.UnReadMsgNumEvent;
import com.synofen.app.bean.eventbus.VoicePartyFinishEvent;
import com.synofen.app.bean.eventbus.WelfareRedBagEvent;
import com.synofen.app.bean.response.CanRewardPointResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.RewardTaskNumResponse;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.ListAudioLiveUpAndDownResponse;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.bean.ymresponse.ListNewGiftIdResponse;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.bean.ymresponse.PlayCenterInfoResponse;
import com.synofen.app.bean.ymresponse.PrivilegeCardResponse;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.db.help.AskRuleHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.business.session.definemsg.WelfareRedbagAttachment;
import com.synofen.app.nim.common.bean.event.RefreshImUnreadNumEvent;
import com.synofen.app.nim.common.util.YmKeyboardUtils;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.fragment.VoiceRoomTaskFragment;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.ConsumeRankAdapter;
import com.synofen.app.ui.party.adapter.MikeAdapter;
import com.synofen.app.ui.party.dialog.AudioMorePop;
import com.synofen.app.ui.party.dialog.CommonH5Dialog;
import com.synofen.app.ui.party.dialog.HoneyRoomIntroduceDialog;
import com.synofen.app.ui.party.dialog.FanClubDialogFragment;
import com.synofen.app.ui.party.dialog.HoneyRoomListDialog;
import com.synofen.app.ui.party.dialog.MusicPlayerDialogFragment;
import com.synofen.app.ui.party.dialog.NormalPlayManualDialog;
import com.synofen.app.ui.party.dialog.PartyNoticeDialogFragment;
import com.synofen.app.ui.party.dialog.PartyShareDialog;
import com.synofen.app.ui.party.dialog.VoiceAdjustDialog;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.dialog.VoiceImAndGreetFragment;
import com.synofen.app.ui.party.dialog.VoiceRoomWelfareRedbagJoinedDialog;
import com.synofen.app.ui.party.dialog.WelfareGiftSendDialog;
import com.synofen.app.widget.RedBagView;
import com.synofen.app.widget.dialog.SendRedBagDialogFragment;
import com.synofen.app.widget.dialog.UpdateInfoDialogFragment;
import com.synofen.app.widget.widget.MmBannerWindow;
import com.synofen.app.widget.widget.NoTouchRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import api.JifenApi;
import api.MainApi;
import app.log.Logger;
import app.ui.identity.AudioMoreDialog;
import app.ui.identity.GameCenterDialog;
import app.ui.identity.GiftPopupWindow;
import app.ui.identity.GuideMoreRoomDialog;
import app.danmu.DanmuController;
import app.danmu.RankChangeOverlay;
import app.danmu.WorldGiftPresenter;
import app.config.GiftCache;
import app.ads.helper.BannerWindowHelper;
import app.ads.helper.ChatStarter;
import app.ads.helper.ResearchListLoader;
import app.core.ImageLoader2;
import app.network.ServiceFactory;
import user.session.AppPrefs;
import app.net2.ApiClients;
import app.ads.StatisticLogger;
import app.net3.ErrorCodes;
import app.util.ClickThrottle;
import app.util.CountDownTimer2;
import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;
import app.util.ToastUtils;
import utils.ViewUtils;
import app.popup.BorderTransform;
import api2.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Seats are split between a host seat, which is seat 0 and uses its own views (hostAvatarIv,
 * hostNameTv and the others), and a grid adapter that holds seats 1..mikeNum-1 at index mikeId-1.
 * Most seat methods below convert between the two using that offset.
 */
public class VoiceRoomListActivity extends BaseVoiceActivity {

    /**
     * Room summary passed in the launch intent. When it is present, initViews takes roomId from it
     * and binds the preview at once, with no list request first.
     */
    public AudioLiveResponse.LiveListBean liveListBean;
    /**
     * Both timers are only cancelled in the shown code, inside resetRoom, so that nothing from the
     * previous room keeps ticking after a switch.
     */
    public CountDownTimer2 roomCountDown;
    public CountDownTimer2 giftCountDown;
    public ConsumeRankAdapter consumeRankAdapter;
    public MikeAdapter mikeAdapter;
    /**
     * Set by loadBottomBanner only when the banner has more than one item. onResume reads it to
     * decide whether to restart page turning every 3000 ms.
     */
    public boolean windowBannerAutoPlay;
    public boolean topBannerAutoPlay;
    /**
     * Mirrors whether the instant messaging unread count is above zero. It is recomputed by
     * refreshUnreadState on each unread-related event and drives the new-message dot.
     */
    public boolean hasUnreadMessages;
    public VoiceRoomWelfareRedbagJoinedDialog welfareJoinedDialog;
    /**
     * True while the notice panel sits at translationX 0 (slid in), and false after it is moved
     * out by 81 dp. It is read by dispatchTouchEvent, checkRewardTasks and the base-info
     * auto-expand, so each slide must update it together with the arrow rotation.
     */
    public boolean partyNoticeExpanded;
    /**
     * The only animator for the notice panel. Every toggle cancels a running one before creating
     * the next, so two opposite slides never fight over translationX.
     */
    public ObjectAnimator noticeAnimator;
    public MusicPlayerDialogFragment musicPlayerDialog;
    /**
     * Created in initViews. Message codes: 1 loads base info, 2 polls room info, 3 ticks the
     * end-of-room countdown, 4 checks reward tasks, 5 sends the newcomer question, 9 writes a
     * statistics record. resetRoom and onDestroy clear these codes.
     */
    public ActivityHandler handler2;
    @BindView(R.id.audio_iv)
    public ImageView audioIv;
    @BindView(R.id.avatar_rl)
    public RelativeLayout avatarRl;
    public PartyNoticeDialogFragment partyNoticeDialog;
    @BindView(R.id.bg_iv)
    public ImageView bgIv;
    @BindView(R.id.bg_svga)
    public SVGAImageView bgSvga;
    @BindView(R.id.bottom_ll)
    public LinearLayout bottomLl;
    /**
     * Kept so the keyboard listener registered in initViews has a field reference. It holds the
     * activity only weakly.
     */
    public SoftInputChangeListener softInputListener;
    @BindView(R.id.consume_rank_rv)
    public RecyclerView consumeRankRv;
    @BindView(R.id.default_naming_iv)
    public ImageView defaultNamingIv;
    /**
     * Created only when the base info marks the user as a novice. Its step callback opens the gift
     * dialog and re-anchors the guide onto it.
     */
    public GiftPopupWindow noviceGuide;
    @BindView(R.id.end_avatar_iv)
    public ImageView endAvatarIv;
    @BindView(R.id.end_room_name_tv)
    public TextView endRoomNameTv;
    @BindView(R.id.error_desc_tv)
    public TextView errorDescTv;
    @BindView(R.id.error_fl)
    public FrameLayout errorFl;
    /**
     * Entry animation URL from the launch or new intent. sendDanmuToService queues it once and
     * then clears it, so later rebinds do not replay it.
     */
    public String animateUrl;
    @BindView(R.id.fl_world_gift_container)
    public FrameLayout flWorldGiftContainer;
    /**
     * Optional H5 content from the intent. It is shown in a dialog 500 ms after start or after a
     * new intent, and then set to null so it is shown once.
     */
    public String relateContent;
    /** Beeflow card record id from the launch intent; 0 when none was given. */
    public int beeflowRecordId;
    @BindView(R.id.gift_iv)
    public ImageView giftIv;
    @BindView(R.id.gift_rec_tv)
    public TextView giftRecTv;
    /**
     * At most one instance is kept. Opening again removes the old fragment before adding a new
     * one, and the close callback removes it and hides its container.
     */
    public MorePartyFragment morePartyFragment;
    @BindView(R.id.host_avatar_iv)
    public ImageView hostAvatarIv;
    @BindView(R.id.expression_siv)
    public SVGAImageView hostExpressionSiv;
    @BindView(R.id.host_name_tv)
    public TextView hostNameTv;
    @BindView(R.id.host_circle_svga)
    public SVGAImageView hostSvga;
    @BindView(R.id.svga_host_hat)
    public SVGAImageView hostSvgaHat;
    @BindView(R.id.host_yuyin_lav)
    public LottieAnimationView hostYuyinLav;
    @BindView(R.id.hot_rank_iv)
    public ImageView hotRankIv;
    @BindView(R.id.hour_rank_ll)
    public LinearLayout hourRankLl;
    @BindView(R.id.hour_rank_tv)
    public TextView hourRankTv;
    /**
     * Captured only when the base info reports a novice user.
     */
    public LiveInfoResponse.NoticeInfo noticeInfo;
    @BindView(R.id.iv_guide_gift)
    public ImageView ivGuideNewGift;
    @BindView(R.id.iv_music)
    public ImageView ivMusic;
    /**
     * Kept so onStop can dismiss the list if it is still visible when the activity stops.
     */
    public HoneyRoomListDialog honeyRoomListDialog;
    @BindView(R.id.lav_music)
    public LottieAnimationView lavMusic;
    @BindView(R.id.live_rl)
    public RelativeLayout liveRl;
    @BindView(R.id.ll_danmu_container)
    public View llDanmuContainer; // 弹幕板容器
    @BindView(R.id.av_mounts)
    public AnimView mAvMounts;
    @BindView(R.id.fl_drop_gift_container)
    public FrameLayout mFlDropGiftContainer; // 下落礼物容器
    @BindView(R.id.fl_gift_list_container)
    public FrameLayout mFlGiftListContainer;
    @BindView(R.id.fl_more_party_container)
    public FrameLayout mFlMorePartyContainer; // 更多派对页面容器
    @BindView(R.id.iv_guide_card)
    public ImageView mIvGuideCard;
    @BindView(R.id.iv_party_notice_arrow)
    public ImageView mIvPartyNoticeArrow;
    @BindView(R.id.iv_party_task)
    public ImageView mIvPartyTask;
    @BindView(R.id.lav_party_notice_hint)
    public LottieAnimationView mLavPartyNoticeHint; // 通知图标提示
    @BindView(R.id.mvv_gift)
    public AnimView mMvvGift;
    @BindView(R.id.red_bag)
    public RedBagView mRedBagView;
    @BindView(R.id.rl_party_notice)
    public RelativeLayout mRlPartyNotice; // 通知中心
    @BindView(R.id.rv_danmu)
    public RecyclerView mRvDanmu; // 弹幕控件
    @BindView(R.id.tv_level_up)
    public TextView mTvLevelUp;
    @BindView(R.id.tv_next_svga)
    public TextView mTvNextSvga;
    @BindView(R.id.view_danmu_mask)
    public View mViewDanmuMask; // 弹幕板盖层
    @BindView(R.id.window_banner)
    public MmBannerWindow mWindowBanner;
    @BindView(R.id.window_banner_top)
    public MmBannerWindow mWindowBannerTop;
    @BindView(R.id.mike_rv)
    public RecyclerView mikeRv;
    @BindView(R.id.more_room_ll)
    public View moreRoomLl;
    @BindView(R.id.naming_iv)
    public ImageView namingIv;
    @BindView(R.id.naming_rl)
    public View namingRl;
    @BindView(R.id.naming_siv)
    public SVGAImageView namingSiv;
    @BindView(R.id.naming_tv)
    public TextView namingTv;
    @BindView(R.id.quick_iv)
    public ImageView quickIv;
    @BindView(R.id.iv_quick_tips)
    public ImageView quickTipsIv;
    @BindView(R.id.rl_rank_change_container)
    public View rankChangeContainer;
    @BindView(R.id.retry_tv)
    public TextView retryTv;
    @BindView(R.id.rl_global_danmu)
    public View rlGlobalDanmu;
    @BindView(R.id.rl_noble_income)
    public View rlNobleIncome;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.room_gift_details_tv)
    public TextView roomGiftDetailsTv;
    @BindView(R.id.room_id_tv)
    public TextView roomIdTv;
    @BindView(R.id.room_name_tv)
    public TextView roomNameTv;
    @BindView(R.id.rv_gift_list)
    public NoTouchRecyclerView rvGiftList;
    @BindView(R.id.select_view)
    public View selectView;
    @BindView(R.id.siv_mounts)
    public View sivMounts;
    @BindView(R.id.svga_gift)
    public SVGAImageView svgaGift;
    @BindView(R.id.timer_tv)
    public TextView timerTv;
    @BindView(R.id.top_rl)
    public View topRl;
    @BindView(R.id.game_center_iv)
    public ImageView turntableIv; // 游戏中心按钮
    @BindView(R.id.tv_music_name)
    public TextView tvMusicName;
    @BindView(R.id.view_new_msg)
    public View viewNewMsg;
    /**
     * Page argument for listAudioLiveUpAndDown. It starts at 1 and is set to 2 before a jump from
     * the hour-rank page.
     */
    public int pageIndex = 1;
    /**
     * 16 means the end-of-room countdown has not started. onRoomStopped sends message 3 only in
     * that state. Each tick decrements first, so the first tick shows 15, and when the value
     * reaches 0 (about 15 s later) the room is closed. resetRoom puts it back to 16.
     */
    public int autoReturnCountdown = 16;
    /**
     * Set when any new gift is found in the party gift id list. A gift button tap while the
     * new-gift guide is showing then passes 3 instead of 4 to showGiftDialogAt.
     */
    public boolean fastGiftEnabled = false;
    /**
     * Joint-effect overlays keyed by the server's seat pair string, for example "1_3". Each value
     * is an SVGAImageView that has been added to liveRl, so removing an entry must also stop it,
     * clear it and remove the view.
     */
    public Map<String, SVGAImageView> svgaViews = new HashMap<>();

    /**
     * Needs the base info and the live info of the current room, because the dialog takes the live
     * id and the same-union flag from them. Dismissing the list chains into the honey room intro
     * dialog.
     */
    private void showHoneyRoomList() {
        if (sendGreetingMessage() != null && getLiveInfo() != null) {
            honeyRoomListDialog = HoneyRoomListDialog.newInstance(roomId, sendGreetingMessage().getLiveId(),
                    getLiveInfo().getSameUnion());
            honeyRoomListDialog.setDismissListener(new HoneyRoomListDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    showHoneyRoomIntro();
                }
            });
            honeyRoomListDialog.show(getSupportFragmentManager(), "HoneyRoomListDialog");
        }
    }

    /**
     * Builds the hour-rank page URL from the init response. The page is not opened if either the
     * init response or its URL list is missing, or if the URL is empty.
     */
    private void showHourRank() {
        if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
            return;
        }
        String hourRankLinkUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getHourRankUrl();
        if (!TextUtils.isEmpty(hourRankLinkUrl)) {
            // 拼接房间ID和是否在麦上
            StringBuilder sb = new StringBuilder();
            sb.append(hourRankLinkUrl);
            // Appends with the right separator. For example, a base URL with no query for room
            // 123, by a user not on a seat, becomes base + "?roomId=123&isOnMai=0". A URL that
            // already has "?" gets "&roomId=123&isOnMai=0" instead.
            if (hourRankLinkUrl.contains("?")) {
                sb.append("&roomId=");
            } else {
                sb.append("?roomId=");
            }
            sb.append(roomId);
            // isOnMai is 1 whenever ownMike is set, meaning the user holds a seat in this room,
            // and 0 otherwise.
            int mikeStatus = ownMike == null ? 0 : 1;
            sb.append("&isOnMai=");
            sb.append(mikeStatus);
            CommonH5Dialog hourRank = CommonH5Dialog.newInstance(sb.toString(), ScreenUtils.dp2px(500.0F), 0);
            hourRank.setListener(new MyCommonH5Listener() {
                @Override
                public void hourRankJumpClick(int targetRoomId) {
                    // The jump callback is moved onto the main thread before it changes pageIndex
                    // and starts joining the target room.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageIndex = 2;
                            joinRoom(targetRoomId, "", 0, 11);
                        }
                    });
                }
            });
            hourRank.show(getSupportFragmentManager(), "CommonH5Dialog");
        }
    }

    /**
     * Replaces any existing more-party fragment. The removal is committed in its own transaction,
     * and a fresh transaction is begun for the add. commitAllowingStateLoss lets this run even
     * after the activity state was saved.
     */
    private void showMorePartyFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (morePartyFragment != null) {
            transaction.remove(morePartyFragment);
            transaction.commitAllowingStateLoss();
            morePartyFragment = null;
            transaction = getSupportFragmentManager().beginTransaction();
        }
        morePartyFragment = new MorePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        morePartyFragment.setArguments(bundle);
        transaction.add(R.id.fl_more_party_container, morePartyFragment, "MorePartyFragment");
        transaction.commitAllowingStateLoss();
        morePartyFragment.setListener(new MorePartyFragment.OnPartyActionListener() {
            @Override
            public void onPageAction(int id, int fromType) {
                // Both callbacks refuse to join the room already shown. They also refuse while
                // ownMike is set, so a user holding a seat cannot switch rooms from this list.
                if (id == roomId) {
                    app.popup.ToastUtils.show(VoiceRoomListActivity.this, "你已经在这个房间了哦");
                    return;
                }
                if (ownMike != null) {
                    app.popup.ToastUtils.show(VoiceRoomListActivity.this, "你当前还在麦上哦");
                } else {
                    // fromType 1 records the footprint label and join source 14. Any other value
                    // records the recommendation label and source 12. The party-card path below
                    // always uses source 13 and takes its label from the fragment.
                    YmCache.fromTypeDesc = fromType == 1 ? "足迹" : "派对推荐";
                    joinRoom(id, "", 0, fromType == 1 ? 14 : 12);
                }
            }

            @Override
            public void onPartyAction(int id, String name, int userType, String fromTypeDesc) {
                if (id == roomId) {
                    app.popup.ToastUtils.show(VoiceRoomListActivity.this, "你已经在这个房间了哦");
                    return;
                }
                if (ownMike != null) {
                    app.popup.ToastUtils.show(VoiceRoomListActivity.this, "你当前还在麦上哦");
                } else {
                    YmCache.fromTypeDesc = fromTypeDesc;
                    joinRoom(id, name, userType, 13);
                }
            }

            @Override
            public void onCloseClick() {
                if (morePartyFragment != null) {
                    FragmentTransaction closeTransaction = getSupportFragmentManager().beginTransaction();
                    closeTransaction.remove(morePartyFragment);
                    closeTransaction.commitAllowingStateLoss();
                    morePartyFragment = null;
                    mFlMorePartyContainer.setVisibility(View.GONE);
                }
            }
        });
        mFlMorePartyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new player dialog on each call and routes its controls into the voice service. The
     * dialog itself keeps the song list; this activity only mirrors the current song and the play
     * state on the music bar.
     */
    private void showMusicPlayer() {
        musicPlayerDialog = new MusicPlayerDialogFragment();
        musicPlayerDialog.setCallback(new MusicPlayerDialogFragment.PlayControl() {
            @Override
            public void playSong(List<MusicSong> list, int position) {
                // The bounds check only guards the title update. playMusic still receives the
                // position and handles it on its own.
                if (list != null && list.size() > position) {
                    showPlayingSong(list.get(position));
                }
                voiceService.playMusic(position);
            }

            @Override
            public void setVolume(int volume) {
                voiceService.setMusicVolume(volume);
            }

            // Play state 0 resets the bar to the share-music label with the static icon, 1 starts
            // the bar's Lottie animation, and 2 pauses it. Other values change nothing.
            @Override
            public void setPlayState(int playState) {
                if (playState != 0) {
                    if (playState != 1) {
                        if (playState == 2) {
                            if (lavMusic != null) {
                                lavMusic.pauseAnimation();
                            }
                        }
                    } else {
                        if (lavMusic != null) {
                            lavMusic.playAnimation();
                        }
                    }
                } else {
                    if (tvMusicName != null && ivMusic != null && lavMusic != null) {
                        tvMusicName.setText("分享音乐");
                        ivMusic.setVisibility(View.VISIBLE);
                        lavMusic.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void setPlayMode(int mode) {
                // Stored in a static field on VoiceService, so the mode survives this dialog being
                // recreated.
                VoiceService.musicPlayMode = mode;
            }

            @Override
            public void setPlaying(boolean playing) {
                voiceService.pauseOrResumeMusic(playing);
            }
        });
        musicPlayerDialog.show(getSupportFragmentManager(), "musicPlayerDialogFragment");
    }

    private void showNormalPlayManual() {
        new NormalPlayManualDialog(this).show();
    }

    /**
     * Passes the room id to the notice dialog and wires its callbacks: @-mention opens the comment
     * input prefilled with the name, avatar tap opens the homepage by mid, and the chat button
     * starts a private chat by account id.
     */
    private void showPartyNotice() {
        partyNoticeDialog = new PartyNoticeDialogFragment();
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        partyNoticeDialog.setArguments(args);
        partyNoticeDialog.setModelListener(new PartyNoticeDialogFragment.ModelActionListener() {
            @Override
            public void onAtClick(int uid, String name) {
                showCommentInput(name, uid, false);
            }

            @Override
            public void onHomepageClick(int mid) {
                Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                intent.putExtra("mid", mid);
                startActivity(intent);
            }

            @Override
            public void onImClick(int accountId) {
                ChatStarter.getInstance().startChatByAccid(VoiceRoomListActivity.this, String.valueOf(accountId));
            }
        });
        partyNoticeDialog.show(getSupportFragmentManager(), "PartyNoticeDialogFragment");
    }

    /**
     * Both the live info and the base info must be loaded, because the share sheet mixes fields
     * from each: name, cover, people count and URL from one, invite text, tag and dynamic switch
     * from the other.
     */
    private void showPartyShare() {
        if (liveInfo == null || liveBaseInfo == null) return;
        String roomCode;
        // The short number is preferred as the shown room code. For example, short number 8888
        // gives "8888", and 0 falls back to the full room number string.
        if (liveInfo.getRoomShortNo() == 0) {
            roomCode = liveInfo.getRoomNo();
        } else {
            roomCode = "" + liveInfo.getRoomShortNo();
        }
        PartyShareDialog dialog = new PartyShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putString("room_no", roomCode);
        bundle.putString("room_name", liveInfo.getRoomName());
        bundle.putString("room_cover", liveInfo.getRoomCoverOriginal());
        bundle.putString("room_invite_desc", liveBaseInfo.getInviteJoinMsg());
        bundle.putInt("room_people", liveInfo.getUserAmt());
        bundle.putString("share_url", liveInfo.getShareUrl());
        bundle.putString("intent_tag", liveBaseInfo.getRoomTag());
        bundle.putBoolean("intent_switch", liveBaseInfo.getDynamicSwitch() == 1);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "PartyShareDialog");
    }

    /**
     * The gift detail page is opened with scene=1 for user type 1 and scene=0 for every other user
     * type. It is shown at 500 dp height.
     */
    private void showGiftDetail() {
        String giftRuleUrl = userType == 1 ?
                MApplication.getInstance().getYmInitResponse().getWebUrlList().getLiveGiftDetail() + "?scene=1" :
                MApplication.getInstance().getYmInitResponse().getWebUrlList().getLiveGiftDetail() + "?scene=0";

        CommonH5Dialog h5Dialog = CommonH5Dialog.newInstance(giftRuleUrl, ScreenUtils.dp2px(500.0F), 0);
        h5Dialog.show(getSupportFragmentManager(), "CommonH5Dialog");
    }

    // 新礼物引导的弹出动画
    private void startNewGiftGuideAnimation() {
        // 创建放大动画 (0 -> 1.2)
        ScaleAnimation scaleUp = new ScaleAnimation(
                0f, 1.2f, // X轴从0到1.2
                0f, 1.2f, // Y轴从0到1.2
                Animation.RELATIVE_TO_SELF, 0.737f,  // pivotX
                Animation.RELATIVE_TO_SELF, 1.0f   // pivotY
        );
        // Together the three stages run 250 + 83 + 93 = 426 ms. The pivot sits at 73.7% of the
        // view width and at its bottom edge, so the bubble grows out of that corner. Each stage is
        // started from the previous stage's end callback.
        scaleUp.setDuration(250L); // 0.25秒

        // 创建缩小动画 (1.2 -> 0.9)
        ScaleAnimation scaleDown = new ScaleAnimation(
                1.2f, 0.9f, // X轴从1.2到0.9
                1.2f, 0.9f, // Y轴从1.2到0.9
                Animation.RELATIVE_TO_SELF, 0.737f,  // pivotX
                Animation.RELATIVE_TO_SELF, 1.0f   // pivotY
        );
        scaleDown.setDuration(83L); // 0.083秒

        // 创建恢复动画 (0.9 -> 1.0)
        ScaleAnimation scaleNormal = new ScaleAnimation(
                0.9f, 1.0f, // X轴从0.9到1.0
                0.9f, 1.0f, // Y轴从0.9到1.0
                Animation.RELATIVE_TO_SELF, 0.737f,  // pivotX
                Animation.RELATIVE_TO_SELF, 1.0f   // pivotY
        );
        scaleNormal.setDuration(93L); // 0.093秒

        // 放大动画监听器
        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 放大完成后开始缩小
                scaleDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 缩小完成后开始恢复
                        if (ivGuideNewGift != null) {
                            ivGuideNewGift.startAnimation(scaleNormal);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Each chained start checks the bound view again, because the activity may have
                // been torn down during the preceding stage.
                if (ivGuideNewGift != null) {
                    ivGuideNewGift.startAnimation(scaleDown);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 启动动画序列
        if (ivGuideNewGift != null) {
            ivGuideNewGift.startAnimation(scaleUp);
        }
    }

    /**
     * Clears the host seat display to an empty state. The icon shows the closed mike when seat 0
     * of the current room's list is closed, and the mute badge follows seat 0's mute status.
     * Finally hostMike is dropped, so the next updateHostMike reloads all images.
     */
    private void resetHostMike() {
        if (hostAvatarIv != null) {
            if (getLiveInfo() != null && getLiveInfo().getMikeList() != null &&
                    getLiveInfo().getMikeList().get(0).isClose()) {
                hostAvatarIv.setImageResource(R.mipmap.close_mike);
            } else {
                hostAvatarIv.setImageResource(R.mipmap.default_mike);
            }
        }
        setViewVisibility(R.id.gift_rec_ll, View.GONE);
        setViewVisibility(R.id.host_circle_svga, View.GONE);
        if (giftRecTv != null) {
            giftRecTv.setText("0");
        }
        if (hostNameTv != null) {
            hostNameTv.setText("");
        }
        if (getLiveInfo() != null && getLiveInfo().getMikeList() != null) {
            setViewVisibility(R.id.mute_iv, getLiveInfo().getMikeList().get(0).getMuteStatus()
                    == 1 ? View.VISIBLE : View.GONE);
        }
        // Setting hostMike to null makes requestHostMike and showFanClubHint treat the host seat
        // as vacant.
        hostMike = null;
    }

    // 切换房间前清空当前房间的状态
    private void resetRoom() {
        // Drops every pending handler job for the old room: base-info load, poll, countdown,
        // reward check, newcomer question and statistics log. Without this, delayed messages would
        // fire against the new room once roomId changes.
        handler2.removeMessages(3);
        handler2.removeMessages(4);
        handler2.removeMessages(1);
        handler2.removeMessages(2);
        handler2.removeMessages(5);
        handler2.removeMessages(9);
        if (getLiveInfo() != null) {
            // Runs before roomId is zeroed, so the service is told about the room being left,
            // while getLiveInfo can still match it.
            updateServiceMike(getLiveInfo().getChatRoomId(), roomId);
        }
        autoReturnCountdown = 16;
        if (mWindowBanner != null) {
            mWindowBanner.stopTurning();
            mWindowBanner.setVisibility(View.GONE);
        }
        if (mWindowBannerTop != null) {
            mWindowBannerTop.stopTurning();
            mWindowBannerTop.setVisibility(View.GONE);
        }
        // Refills the grid with eight empty placeholder seats numbered 1..8 until the new room
        // reports its real seat count.
        if (mikeRv != null && mikeAdapter != null) {
            List<LiveInfoResponse.MikeBean> mikeList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                mikeList.add(new LiveInfoResponse.MikeBean(i + 1));
            }
            mikeAdapter.setNewData(mikeList);
        }
        // 弹幕
        if (messageSender != null) {
            messageSender.release();
        }
        // 世界礼物
        if (specialMessageSender != null) {
            specialMessageSender.release(true);
        }
        // 下落礼物
        if (extraMessageSender != null) {
            extraMessageSender.release();
        }
        // 排名变化
        if (danmuHelper != null) {
            danmuHelper.release();
        }
        forbidWordsVersion = 0;
        cachedForbidWordsVersion = 0;
        forbidWords = null;
        forbidWordsEmpty = false;
        // With roomId at 0, getLiveInfo and sendGreetingMessage return null, and responses still
        // in flight for the old room fail the room id checks in loadRoomInfo and loadRoomById.
        roomId = 0;
        userType = 0;
        hostMike = null;
        ownMike = null;
        setRedBagVisible(false);
        if (roomCountDown != null) {
            roomCountDown.cancel();
        }
        if (giftCountDown != null) {
            giftCountDown.cancel();
        }
        // The red bag view is cleared without a null check, unlike the other views here, so it
        // relies on the view being bound.
        mRedBagView.clearRedBag();
    }

    /**
     * Fetches the room's base data once per room entry. Handler message 1 triggers it, and the
     * following poll loop is started from its onComplete.
     */
    private void loadRoomBaseInfo() {
        if (isFinishing()) {
            return;
        }
        // The record flag tells the server whether a record id is sent. For example,
        // beeflowRecordId 57 sends flag 1 with 57, and 0 sends flag 0 with 0.
        int recordFlag = beeflowRecordId > 0 ? 1 : 0;
        ApiClients.createYmApiService(ApiService.class)
                .fetchLiveBaseInfo(roomId, recordFlag, beeflowRecordId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveBaseInfoResponse>(this) {
                    @Override
                    public void onCatchNext(LiveBaseInfoResponse response) throws Exception {
                        if (response != null) {
                            // The response is stamped with the current roomId and with user type 0
                            // before it is cached, so sendGreetingMessage recognises it as this
                            // room's data.
                            response.setRoomId(roomId);
                            response.setUserType(0);
                            // Records the client receipt time next to the red packet data, when
                            // the response carries any.
                            if (response.getRedPacketInfo() != null) {
                                response.getRedPacketInfo().setAppTime(System.currentTimeMillis());
                            }
                            liveBaseInfo = response;
                            // A room that reports live status 0 is treated as ended, unless it is
                            // locked (lock status 1). The ended screen is then shown and the rest
                            // of the response is ignored.
                            if (response.getLiveStatus() == 0 && response.getLockStatus() != 1) { // 房间关闭
                                onRoomStopped();
                                return;
                            }
                            if (response.getBlackState() == 1) { // 房间拉黑不能进入
                                onBlackListed();
                                return;
                            }
                            // The hidden gift keyboard flag only turns off when the server stops
                            // reporting it. When it first appears, its name is stored and its red
                            // dot is switched on, so a dot the user has already cleared is not
                            // re-lit on a later response.
                            if (hiddenKeyboardOpen) {
                                if (!response.isHasNewGiftKeyboard()) {
                                    hiddenKeyboardOpen = false;
                                    hiddenKeyboardShowDot = false;
                                }
                            } else if (response.isHasNewGiftKeyboard()) {
                                hiddenKeyboardOpen = true;
                                hiddenKeyboardName = response.getNewGiftKeyboardName();
                                hiddenKeyboardShowDot = true;
                            }
                            privilegeSwitch = response.isPrivilegeSwitchOn();
                            // Danmu sending is started for the chat room id in this response.
                            sendDanmuWhenReady(response.getChatRoomId(), true);
                            if (response.getRoomShortNo() != 0) {
                                setViewVisibility(R.id.liang_iv, View.VISIBLE);
                            } else {
                                setViewVisibility(R.id.liang_iv, View.GONE);
                            }
                            setViewVisibility(R.id.focus_lav, response.getFollowState()
                                    == 1 ? View.GONE : View.VISIBLE);
                            // Schedules one reward task check a minute after entry.
                            handler2.sendEmptyMessageDelayed(4, 60000L);
                            // Schedules the automatic newcomer question 10 s after entry, unless
                            // it was already sent for this room. Message 5 records the room in
                            // AskRuleHelper, so the question goes out at most once per room.
                            if (response.getUserType() == 0 && !AskRuleHelper.getInstance().isAsked(roomId)) {
                                handler2.sendEmptyMessageDelayed(5, 10000L);
                            }
                            // setQuickGiftView runs first and handles the first-time bubble. The
                            // block below then sets the button and bubble images from this
                            // response when the fast gift switch is on.
                            setQuickGiftView(response.getFirstSendFastGift(), response.getFastGiftBubble());
                            if (response.getPartyFastGiftSwitch() == 1) {
                                if (quickIv != null && quickTipsIv != null) {
                                    quickIv.setVisibility(View.VISIBLE);
                                    quickTipsIv.setVisibility(View.VISIBLE);
                                    ImageLoader2.with(quickIv).load(response.getQuickGiftImg())
                                            .into(quickIv);
                                    if (response.getFirstSendFastGift() == 1) { // 第一次展示
                                        ImageLoader2.with(quickTipsIv).load(response.getFastGiftBubble())
                                                .into(quickTipsIv);
                                        // Posted so quickIv has been laid out and getLeft is
                                        // valid. The bubble is then placed 1 dp left of the
                                        // button's left edge.
                                        quickIv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (quickIv != null && quickTipsIv != null) {
                                                    ViewGroup.MarginLayoutParams lp = (ViewGroup
                                                            .MarginLayoutParams) quickTipsIv
                                                            .getLayoutParams();
                                                    lp.leftMargin = quickIv.getLeft() - ScreenUtils.dp2px(1.0F);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                setViewVisibility(R.id.quick_iv, View.GONE);
                                setViewVisibility(R.id.iv_quick_tips, View.GONE);
                            }
                            loadTopBanner();
                            loadBottomBanner();
                            refreshAudioState();

                            // Shows the room turnover label for user type 1 and the personal
                            // income label when the stored anchor flag is 1. Otherwise the details
                            // entry is hidden.
                            if (response.getUserType() == 1) {
                                roomGiftDetailsTv.setVisibility(View.VISIBLE);
                                roomGiftDetailsTv.setText("派对房流水");
                            } else if (AppPrefs.getVoiceAnckor() == 1) {
                                roomGiftDetailsTv.setVisibility(View.VISIBLE);
                                roomGiftDetailsTv.setText("个人收入");
                            } else {
                                roomGiftDetailsTv.setVisibility(View.GONE);
                            }

                            // The game center button is shown and given the server icon only when
                            // the play center game switch is 1.
                            if (response.getPlayCenterInfo().getGameSwitch() == 1) {
                                setViewVisibility(R.id.game_center_iv, View.VISIBLE);
                                if (turntableIv != null) {
                                    ImageLoader2.with(turntableIv).load(response.getPlayCenterInfo().getIconPath())
                                            .into(turntableIv);
                                }
                            } else {
                                setViewVisibility(R.id.game_center_iv, View.GONE);
                            }

                            // 通知中心：入场自动展开一次（按房间版本避免重复）
                            if (mRlPartyNotice != null) {
                                // Scenes 100 and 101 never auto-expand the notice panel.
                                int currentScene = scene;
                                if (currentScene != 100 && currentScene != 101) {
                                    int newVer = response.getPartyPlayRecommendVersion();
                                    int oldVer = AppPrefs.getPartyNoticeVersion(roomId);
                                    // The version is stored per room, with -1 meaning never seen.
                                    // For example, stored 3 and server 4 slides the panel in and
                                    // stores 4, while stored 4 and server 4 does nothing, so each
                                    // new recommendation version expands the panel once.
                                    if (oldVer == -1 || newVer > oldVer) {
                                        if (!partyNoticeExpanded) {
                                            partyNoticeExpanded = true;
                                            if (noticeAnimator != null && noticeAnimator.isRunning()) {
                                                noticeAnimator.cancel();
                                            }
                                            noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX",
                                                    ScreenUtils.dp2px(81.0F), 0.0F).setDuration(300L);
                                            noticeAnimator.start();
                                            mIvPartyNoticeArrow.setRotation(0.0F);
                                        }
                                        // 展开后显示提示动画
                                        mLavPartyNoticeHint.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mLavPartyNoticeHint != null) {
                                                    mLavPartyNoticeHint.setVisibility(View.VISIBLE);
                                                    mLavPartyNoticeHint.playAnimation();
                                                }
                                            }
                                        }, 300L);
                                        // The version is saved even when the panel was already
                                        // expanded, so the hint is not shown again for the same
                                        // version.
                                        AppPrefs.setPartyNoticeVersion(roomId, newVer);
                                    }
                                }
                            }

                            // For a novice, a guide popup is shown. Its step 1 opens the gift
                            // dialog, and 200 ms later, once the dialog window exists, the guide
                            // is moved onto that dialog's root view for step 2.
                            if (response.isNovice()) {
                                noviceGuide = new GiftPopupWindow(VoiceRoomListActivity.this);
                                noviceGuide.setListener(new GiftPopupWindow.GiftSelectListener() {
                                    @Override
                                    public void onGiftSelected(int step) {
                                        if (step == 1) {
                                            showGiftDialogAt(2, null, 2);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (noviceGuide != null && giftsDialog.getDialog() != null) {
                                                        noviceGuide.showAtView(2,
                                                                giftsDialog.getDialog().getWindow().getDecorView()
                                                                        .getRootView());
                                                    }
                                                }
                                            }, 200L);
                                        }
                                    }
                                });
                                noviceGuide.show();
                                noticeInfo = response.getNoticeInfo();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Polling starts only while the room is live or locked. Existing message 2
                        // jobs are removed first so that only one poll chain runs.
                        if (!VoiceRoomListActivity.this.isFinishing() && liveBaseInfo != null
                                && (liveBaseInfo.getLiveStatus() == 1 || liveBaseInfo.getLockStatus() == 1)) {
                            handler2.removeMessages(2);
                            handler2.sendEmptyMessage(2);
                        }
                    }
                });
        // The privilege card check runs until a card entrance has once been shown. After that the
        // stored flag makes each later entry go straight to the new-gift guide.
        if (SpUtils.getInstance().getBoolean("guide_privilege_card", false)) {
            loadNewGiftGuide();
        } else {
            loadPrivilegeCard();
        }
    }

    /**
     * Polled every 5 s through message 2. It refreshes seats, background, name, ID, ranks, red bag
     * and sponsor, and caches the response as liveInfo.
     */
    private void loadRoomInfo() {
        if (isFinishing()) {
            return;
        }
        // The room id at request time is captured, so a response that arrives after a room switch
        // is discarded instead of drawn over the new room.
        int requestedRoomId = roomId;
        ApiClients.createYmApiService(ApiService.class)
                .getLiveInfo(roomId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveInfoResponse>(this) {
                    @Override
                    public void onCatchNext(LiveInfoResponse response) throws Exception {
                        if (response != null && roomId == requestedRoomId) {
                            if (response.getLiveStatus() == 0 && response.getLockStatus() != 1) { // 房间关闭
                                onRoomStopped();
                                return;
                            }
                            if (response.getBlackState() == 1) { // 房间拉黑不能进入
                                onBlackListed();
                                return;
                            }
                            if (hiddenKeyboardOpen) {
                                if (!response.isHasNewGiftKeyboard()) {
                                    hiddenKeyboardOpen = false;
                                    hiddenKeyboardShowDot = false;
                                }
                            } else if (response.isHasNewGiftKeyboard()) {
                                hiddenKeyboardOpen = true;
                                hiddenKeyboardName = response.getNewGiftKeyboardName();
                                hiddenKeyboardShowDot = true;
                            }
                            privilegeSwitch = response.isPrivilegeSwitchOn();
                            response.setRoomId(roomId);
                            // The server's seat list is rebuilt as a dense list indexed by seat
                            // id, with close and mute state merged in, so get(i) is seat i
                            // everywhere below.
                            response.setMikeList(mergeMikeList(response.getMikeList(),
                                    response.getCloseMikeList(), response.getMuteMikeList(), response.getMikeNum()));
                            response.setUserType(0);
                            // userType is taken from the response after it was set to 0 above. The
                            // danmu filter and the admin-only naming UI below depend on it.
                            userType = response.getUserType();
                            if (messageSender != null) {
                                messageSender.setDanmuFilter(userType > 0, userType == 2);
                            }
                            cachedForbidWordsVersion = response.getForbidWordVersion();

                            // The grid holds every seat except the host seat, so a room with
                            // mikeNum seats needs mikeNum - 1 grid items. For example, a 9-seat
                            // room with 8 items is left alone, while a 5-seat room with 8 items is
                            // resized and refilled with seats 1..4.
                            if (response.getMikeNum() != mikeAdapter.getData().size() + 1) {
                                resizeHostArea(response.getMikeNum());
                                if (response.getMikeNum() > 1) {
                                    mikeRv.setVisibility(View.VISIBLE);
                                    List<LiveInfoResponse.MikeBean> mikeList = new ArrayList<>();
                                    for (int i = 1; i < response.getMikeNum(); i++) {
                                        mikeList.add(new LiveInfoResponse.MikeBean(i));
                                    }
                                    mikeAdapter.setNewData(mikeList);
                                } else {
                                    mikeAdapter.setNewData(null);
                                    mikeRv.setVisibility(View.GONE);
                                }
                                // Once the grid is rebuilt, the seat avatars move, so the existing
                                // joint effects are repositioned onto them.
                                updateJointEffectPositions(response.getMikeParis());
                            }
                            // An animated background replaces the static one when the URL is set.
                            // The media is reloaded only if it differs from the previous response.
                            // On the first response getLiveInfo is null, so the preview that
                            // bindRoomPreview already loaded is kept.
                            if (!TextUtils.isEmpty(response.getLiveCoverSvag()) && bgSvga != null && bgIv != null) {
                                bgSvga.setVisibility(View.VISIBLE);
                                bgIv.setVisibility(View.GONE);
                                if (getLiveInfo() != null && !getLiveInfo()
                                        .getLiveCoverSvag().equals(response.getLiveCoverSvag())) {
                                    SvgaPlayHelper.downloadAndPlay(VoiceRoomListActivity.this,
                                            AppPrefs.getUrlPrefixGiftAnimate() + response.getLiveCoverSvag(), bgSvga);
                                }
                            } else if (bgSvga != null && bgIv != null) {
                                bgSvga.setVisibility(View.GONE);
                                bgIv.setVisibility(View.VISIBLE);
                                if (getLiveInfo() != null && !getLiveInfo()
                                        .getLiveCover().equals(response.getLiveCover())) {
                                    ImageLoader2.with(VoiceRoomListActivity.this).load(response.getLiveCover())
                                            .into(bgIv);
                                }
                            }

                            // The name is written only when it changed, which avoids resetting the
                            // text view on every 5 s poll.
                            if (roomNameTv != null && !response.getRoomName().equals(roomNameTv.getText())) {
                                roomNameTv.setText(response.getRoomName());
                            }
                            if (roomIdTv != null) {
                                // Shows the short number when there is one. For example, short
                                // number 520 gives "ID:520", and 0 gives "ID:" followed by the
                                // full room number.
                                roomIdTv.setText("ID:" + (response.getRoomShortNo() == 0 ? (Object) response.getRoomNo() :
                                        (Object) Integer.valueOf(response.getRoomShortNo())));
                            }

                            // The hour rank label and its style are updated from every poll.
                            setHourRankValue(response.getHourRank());

                            LiveInfoResponse.RedPacketInfo redPacketInfo = response.getRedPacketInfo();
                            mRedBagView.updateRedBag(roomId, redPacketInfo);

                            // At most the first three ranked users go through filterRankList. The
                            // adapter is replaced only when isSameRank does not report the lists
                            // as equal, so avatars do not flicker on each poll.
                            if (consumeRankRv != null && consumeRankAdapter != null && response.getUserRankList()
                                    != null && response.getUserRankList().size() > 0) {
                                List<LiveInfoResponse.UserRankBean> newList;
                                if (response.getUserRankList().size() > 3) {
                                    newList = filterRankList(response.getUserRankList().subList(0, 3));
                                } else {
                                    newList = filterRankList(response.getUserRankList());
                                }
                                if (!isSameRank(consumeRankAdapter.getData(), newList)) {
                                    consumeRankAdapter.setNewData(newList);
                                }
                            }
                            // The online count is formatted by NumberFormatUtils, with "0" as the
                            // fallback text.
                            setTextViewText(R.id.num_tv, NumberFormatUtils.formatWanOrDefault((double) response.getUserAmt(),
                                    "0"));
                            // Visibility of the naming block is changed only on the first response
                            // or when the sponsor flag changes.
                            if (getLiveInfo() == null || response.getShowSponsor()
                                    != getLiveInfo().getShowSponsor()) {
                                namingRl.setVisibility(response.getShowSponsor() == 1 ? View.VISIBLE : View.GONE);
                            }
                            if (namingTv != null && namingIv != null && namingSiv != null) {
                                // With no sponsor, users whose type is above 0 see the add-sponsor
                                // prompt, and other users see the default naming image.
                                if (TextUtils.isEmpty(response.getSponsorName())) {
                                    if (userType > 0) {
                                        namingIv.setVisibility(View.VISIBLE);
                                        namingTv.setVisibility(View.VISIBLE);
                                        defaultNamingIv.setVisibility(View.GONE);
                                    } else {
                                        namingIv.setVisibility(View.GONE);
                                        namingTv.setVisibility(View.GONE);
                                        defaultNamingIv.setVisibility(View.VISIBLE);
                                    }
                                    namingIv.setImageResource(R.mipmap.default_voice_add);
                                    namingTv.setText("设置冠名");
                                    namingSiv.stopAnimation();
                                } else {
                                    // The sponsor avatar and text are refreshed only when the
                                    // avatar URL differs from the last response, or on the first
                                    // response.
                                    if (getLiveInfo() == null || !response
                                            .getSponsorAvatar()
                                            .equals(getLiveInfo().getSponsorAvatar())) {
                                        ImageLoader2.with(VoiceRoomListActivity.this).load(response.getSponsorAvatar
                                                ()).transform(new BorderTransform(1.0F, getResources().getColor(R.color
                                                        .white)))
                                                .placeholder(R.mipmap.default_voice_naming).dontAnimate()
                                                .into(namingIv);
                                        namingIv.setVisibility(View.VISIBLE);
                                        defaultNamingIv.setVisibility(View.GONE);
                                        namingTv.setVisibility(View.VISIBLE);
                                        // Names longer than four characters are cut. For example,
                                        // "ABCDEFG" becomes "ABCD..." followed by the sponsor
                                        // suffix, while "AB" is shown whole with the suffix.
                                        if (response.getSponsorName().length() > 4) {
                                            namingTv.setText(response.getSponsorName().substring(0, 4) +
                                                    "..." + "冠名");
                                        } else {
                                            namingTv.setText(response.getSponsorName() + "冠名");
                                        }
                                    }
                                }
                            }
                            // The PK state is written to a static field on VoiceService so that
                            // other views can read it.
                            VoiceService.pkState = response.getPkState();
                            // showExpressionDialog distributes the merged seats: host seat, grid
                            // seats, the user's own seat and the music bar.
                            showExpressionDialog(response.getMikeList(), response.getUserNumShow());
                            updateJointEffects(response.getMikeParis());
                            // liveInfo is replaced last, so every comparison above is made against
                            // the previous response.
                            liveInfo = response;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Both completion and error reschedule the next poll in 5 s. Polling
                        // therefore survives failed requests as long as the last accepted response
                        // showed the room live or locked.
                        super.onComplete();
                        if (!VoiceRoomListActivity.this.isFinishing() && liveInfo != null && (liveInfo.getLiveStatus() == 1 || liveInfo
                                .getLockStatus() == 1)) {
                            handler2.removeMessages(2);
                            handler2.sendEmptyMessageDelayed(2, 5000L);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (!VoiceRoomListActivity.this.isFinishing() && liveInfo != null && (liveInfo.getLiveStatus() == 1 || liveInfo
                                .getLockStatus() == 1)) {
                            handler2.removeMessages(2);
                            handler2.sendEmptyMessageDelayed(2, 5000L);
                        }
                    }
                });
    }

    /**
     * Returns the cached live info only when it belongs to the room on screen, and null during a
     * switch or before the first response.
     */
    private LiveInfoResponse getLiveInfo() {
        if (liveInfo != null && liveInfo.getRoomId() == roomId) {
            return liveInfo;
        }
        return null;
    }

    // 有新礼物时延迟播放礼物引导动画
    private void loadNewGiftGuide() {
        // Party gift ids are checked first. A new party gift also sets fastGiftEnabled, and
        // classic ids are scanned only when no party gift was new. Any new gift plays the guide
        // animation 500 ms later.
        ApiClients.createYmApiService(ApiService.class)
                .listNewGiftIds()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListNewGiftIdResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListNewGiftIdResponse response) throws Exception {
                        List<Integer> partyGiftIdList = response.getPartyGiftIdList();
                        boolean hasNewGift = false;
                        if (partyGiftIdList != null) {
                            for (Integer giftId : response.getPartyGiftIdList()) {
                                if (GiftCache.isGiftNew(giftId.intValue())) {
                                    fastGiftEnabled = true;
                                    hasNewGift = true;
                                    break;
                                }
                            }
                        }
                        if (!hasNewGift && response.getClassicGiftIdList() != null) {
                            for (Integer giftId : response.getClassicGiftIdList()) {
                                if (GiftCache.isGiftNew(giftId.intValue())) {
                                    hasNewGift = true;
                                    break;
                                }
                            }
                        }
                        if (hasNewGift && ivGuideNewGift != null) {
                            ivGuideNewGift.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ivGuideNewGift != null) {
                                        startNewGiftGuideAnimation();
                                    }
                                }
                            }, 500L);
                        }
                    }
                });
    }

    private void loadPlayCenter() {
        ApiClients.createYmApiService(ApiService.class)
                .fetchPlayCenterInfo(roomId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PlayCenterInfoResponse>(this) {
                    @Override
                    public void onCatchNext(PlayCenterInfoResponse response) throws Exception {
                        // The game center opens only if the response carries a non-null game list.
                        if (response != null && response.getPlayCenterInfo() != null
                                && response.getPlayCenterInfo().getGames() != null) {
                            showGameCenter(response.getPlayCenterInfo().getGames());
                        }
                    }
                });
    }

    /**
     * Asks for privilege cards. A non-empty record list shows the card entrance and marks it as
     * shown; an empty result or an error falls back to the new-gift guide, so exactly one of the
     * two guides is attempted.
     */
    private void loadPrivilegeCard() {
        ApiClients.createYmApiService(ApiService.class)
                .listPrivilegeCards(1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PrivilegeCardResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PrivilegeCardResponse response) throws Exception {
                        if (VoiceRoomListActivity.this.isFinishing()) return;
                        if (response != null && response.getRecords() != null && !response.getRecords().isEmpty()) {
                            // 展示新人卡入口
                            mIvGuideCard.setVisibility(View.VISIBLE);
                            SpUtils.getDefault().putBoolean("guide_privilege_card", true);
                        } else {
                            loadNewGiftGuide();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        loadNewGiftGuide();
                    }
                });
    }

    /**
     * Maps the cached red packet status to a label. Status 0, 2 and 3 give the claimable text, 1
     * gives the claimed text, and any other value, or a missing packet or base info, gives "".
     */
    private String getRedPacketStatusText() {
        if (sendGreetingMessage() != null && sendGreetingMessage().getRedPacketInfo() != null) {
            int status = sendGreetingMessage().getRedPacketInfo().getStatus();
            if (status != 0) {
                if (status == 1) {
                    return "已领取";
                }
                if (status != 2 && status != 3) {
                    return "";
                }
            }
            return "可领取";
        }
        return "";
    }

    // 检测并展示资料完善页面
    private void checkUpdateInfo() {
        // 是否展现过此页面
        if (SpUtils.getDefault().getBoolean("update_info_showed", false)) return;
        // Shown at most once per install. The stored flag is set after the dialog is shown,
        // whether the points request succeeded or failed.
        ServiceFactory.createService(JifenApi.class).getCanRewardPoint()
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<CanRewardPointResponse>(getContext()) {
                    @Override
                    public void onNext(CanRewardPointResponse response) {
                        if (VoiceRoomListActivity.this.isFinishing()) return;
                        // The dialog appears only when neither the avatar nor the nickname has
                        // been changed. It shows the sum of both point rewards, for example 10 +
                        // 20 gives 30.
                        if (!response.isChangeAvatar() && !response.isChangeNickname()) {
                            UpdateInfoDialogFragment fragment = UpdateInfoDialogFragment.newInstance(response
                                    .getAvatarJifen() + response.getNicknameJifen());
                            fragment.show(VoiceRoomListActivity.this.getSupportFragmentManager(), "UpdateInfoDialogFragment");
                            SpUtils.getDefault().putBoolean("update_info_showed", true);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (VoiceRoomListActivity.this.isFinishing()) return;
                        // On a failed request the dialog is still shown, with 0 points.
                        UpdateInfoDialogFragment fragment = UpdateInfoDialogFragment.newInstance(0);
                        fragment.show(VoiceRoomListActivity.this.getSupportFragmentManager(), "UpdateInfoDialogFragment");
                        SpUtils.getDefault().putBoolean("update_info_showed", true);
                    }
                });
    }

    /**
     * For user type 0, an occupied host seat opens the gift dialog aimed at the host, and an empty
     * host seat shows a toast.
     */
    private void requestHostMike() {
        if (userType == 0) {
            if (hostMike == null) {
                app.popup.ToastUtils.show(VoiceRoomListActivity.this, "只有主持人才可以申请哦~");
            } else {
                showGiftDialog(1, hostMike);
            }
        }
    }

    private void loadBottomBanner() {
        if (mWindowBanner == null) return;
        // Loads the bottom banner slot for this room. An empty response, a missing window, the
        // switch being off, or a failure all hide the banner.
        ResearchListLoader.load(this, 1, "audio_live_room_bottom", 5, roomId, new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                if (mWindowBanner == null) return;
                if (response == null || response.getWindowInfo() == null || response.getWindowDetail() == null ||
                        response.getWindowDetail().size() == 0) {
                    mWindowBanner.setVisibility(View.GONE);
                } else if (response.getWindowInfo().isSwitchOn()) {
                    mWindowBanner.setVisibility(View.VISIBLE);
                    // Auto-turning is enabled only for two or more items. A single item stays
                    // still.
                    windowBannerAutoPlay = response.getWindowDetail().size() > 1;
                    BannerWindowHelper.showBanner("audio_live_room_bottom", VoiceRoomListActivity.this, mWindowBanner,
                            response.getWindowDetail(), -1, response.getWindowInfo().getCanClose(),
                            response.getWindowInfo().getAlertPeriod());
                    // The page indicator is centred with a 4 dp bottom margin and uses the 4 dp
                    // dot drawables, for normal and selected pages.
                    ConvenientBanner banner = mWindowBanner.getConvenientBanner();
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setPageIndicatorMargin(0, 0, 0, ScreenUtils.dp2px(4.0F));
                    banner.setPageIndicatorPadding(0, 0, 0, 0);
                    banner.setPageIndicator(new int[]{R.drawable.page_indicator_4dp, R.drawable.page_indicator_sekect_4dp});
                } else {
                    mWindowBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ErrorException e) {
                if (mWindowBanner != null) mWindowBanner.setVisibility(View.GONE);
            }
        });
    }

    private void loadTopBanner() {
        if (mWindowBannerTop == null) return;
        // Same flow as loadBottomBanner, for the top slot and its own autoplay flag.
        ResearchListLoader.load(this, 1, "audio_live_room_top", 5, roomId, new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                if (mWindowBannerTop == null) return;
                if (response == null || response.getWindowInfo() == null || response.getWindowDetail() == null ||
                        response.getWindowDetail().size() == 0) {
                    mWindowBannerTop.setVisibility(View.GONE);
                } else if (response.getWindowInfo().isSwitchOn()) {
                    mWindowBannerTop.setVisibility(View.VISIBLE);
                    topBannerAutoPlay = response.getWindowDetail().size() > 1;
                    BannerWindowHelper.showBanner("audio_live_room_top", VoiceRoomListActivity.this, mWindowBannerTop,
                            response.getWindowDetail(), -1, response.getWindowInfo().getCanClose(),
                            response.getWindowInfo().getAlertPeriod());
                    ConvenientBanner banner = mWindowBannerTop.getConvenientBanner();
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setPageIndicatorMargin(0, 0, 0, ScreenUtils.dp2px(4.0F));
                    banner.setPageIndicatorPadding(0, 0, 0, 0);
                    banner.setPageIndicator(new int[]{R.drawable.page_indicator_4dp, R.drawable.page_indicator_sekect_4dp});
                } else {
                    mWindowBannerTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ErrorException e) {
                if (mWindowBannerTop != null) mWindowBannerTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when messages
     * arrive.
     */
    private void refreshUnreadState() {
        if (YmCache.getNimUnreadCount() > 0) {
            hasUnreadMessages = true;
        } else {
            hasUnreadMessages = false;
        }
        if (viewNewMsg != null) {
            viewNewMsg.setVisibility(hasUnreadMessages ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Reads the static VoiceService seat and mic flags. The mic button and, when the expression
     * switch is on, the expression button are shown only while the user holds a seat.
     */
    private void refreshAudioState() {
        if (VoiceService.isOnMike) {
            if (audioIv != null) {
                audioIv.setVisibility(View.VISIBLE);
                if (VoiceService.isMicOpen) {
                    audioIv.setImageResource(R.mipmap.voice_mai_open);
                } else {
                    audioIv.setImageResource(R.mipmap.voice_mai_close);
                }
            }
            if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance()
                    .getYmInitResponse().getExpressionSwitch() == 1) {
                setViewVisibility(R.id.expression_iv, View.VISIBLE);
            }
        } else {
            setViewVisibility(R.id.audio_iv, View.GONE);
            setViewVisibility(R.id.expression_iv, View.GONE);
        }
    }

    /**
     * Requires the live info and base info of the current room. The dialog is built with the lock
     * state, the red packet main switch, the bee flow card switch and the sweet box switch.
     */
    private void showMoreOperatorDialog() {
        if (getLiveInfo() == null || sendGreetingMessage() == null) return;
        AudioMoreDialog dialog = new AudioMoreDialog(this, userType, getLiveInfo().getLockStatus() == 1,
                sendGreetingMessage().getRedPacketConfig().getMainSwitch() == 1, liveInfo.getBeeFlowCardSwitchOn() == 1,
                liveInfo.getSweetBoxSwitch() == 1);
        dialog.setListener(new AudioMoreDialog.AudioMoreListener() {
                     @Override
                     public void onSilentClick(boolean silent) {
                         // The silent flag is flipped on each call, and the argument from the
                         // dialog is not used.
                         toggleSilent();
                     }

                     @Override
                     public void openMixer() {
                         VoiceAdjustDialog adjustDialog = new VoiceAdjustDialog(VoiceRoomListActivity.this);
                         adjustDialog.setListener(new VoiceAdjustDialog.EarListener() {
                             @Override
                             public void onEarChanged(boolean enabled) {
                                 voiceService.setInEarMonitor(enabled);
                             }
                         });
                         adjustDialog.show();
                     }

                     @Override
                     public void openHoneyRoom() {
                         showHoneyRoomList();
                         // The intro follows the list on first use. Dismissing the list also shows
                         // the intro, through the dismiss listener.
                         if (!SpUtils.getInstance().getBoolean("honey_room_introduce", false)) {
                             showHoneyRoomIntro();
                         }
                     }

                     @Override
                     public void openFanClub() {
                         startActivity(new Intent(getContext(), MyFansClubActivity.class));
                     }

                     @Override
                     public void onFanClubHint() {
                         showFanClubHint();
                     }

                     @Override
                     public void openRechargeCenter() {
                         RechargeDialogActivity.launch(getContext(), 0, 400, "充值", "");
                     }

                     @Override
                     public void onLockRoom() {
                     }

                     @Override
                     public void onRedPacket() {
                     }

                     @Override
                     public void onBeeFlowCard() {
                     }

                     @Override
                     public void onSweetBox() {
                     }

                     @Override
                     public void onRoomSetting() {
                     }

                     @Override
                     public void onBlacklist() {
                     }

                     @Override
                     public void onAdminList() {
                     }

                     @Override
                     public void onReport() {
                     }
                 }

        );
        dialog.show();
    }

    private void showAudioMorePop() {
        if (getLiveInfo() == null) return;
        AudioMorePop morePop = new AudioMorePop(this);
        // The popup is shown at (0,0) over the decor view with no gravity, and its menu callbacks
        // are attached after it is shown.
        morePop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        morePop.setListener(new AudioMorePop.MoreMenuListener() {
                                @Override
                                public void onLeaveRoom() {
                                    exitRoom();
                                }

                                @Override
                                public void onShowRules() {
                                    showNormalPlayManual();
                                }

                                @Override
                                public void onInvite() {
                                    showPartyShare();
                                }
                            }

        );
    }

    private void showMoreRoomGuide() {
        int[] location = new int[2];
        moreRoomLl.getLocationOnScreen(location);
        // Passes the on-screen y coordinate of the more-room entry so the guide can line up with
        // it. Dismissing the guide opens the more-party list.
        Dialog guideMoreRoomDialog = new GuideMoreRoomDialog(this, location[1]);
        guideMoreRoomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showMorePartyFragment();
            }
        });
        guideMoreRoomDialog.show();
    }

    /** Silences or restores the room's voices; the more-dialog shows the state on its next opening. */
    private void toggleSilent() {
        VoiceService.remoteAudioEnabled = !VoiceService.remoteAudioEnabled;
    }

    /** Opens the fan club of the host on seat 0, or tells that no host is there. */
    private void showFanClubHint() {
        // A host bean with mid 0 or below counts as no host, like a null bean.
        if (hostMike == null || hostMike.getMid() <= 0) {
            ToastUtils.show(this, "当前主持不在房间");
            return;
        }
        FanClubDialogFragment dialogFragment = new FanClubDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", hostMike.getMid());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "FanClubDialogFragment");
    }

    private void showHoneyRoomIntro() {
        // The intro flag is stored before the dialog is shown, so openHoneyRoom shows the intro by
        // itself only once.
        SpUtils.getInstance().putBoolean("honey_room_introduce", true);
        HoneyRoomIntroduceDialog dialog = HoneyRoomIntroduceDialog.newInstance(userType);
        dialog.setAdvisoryListener(new HoneyRoomIntroduceDialog.AdvisoryClickListener() {
            @Override
            public void onAdvisoryClick() {
                // The advisory button sends a chat message of type 401 to the room when the host
                // seat is occupied. Otherwise it shows a toast.
                if (hostMike != null && hostMike.getUid() > 0) {
                    attachFensAndSend(401, "我想咨询一下关于私聊小蜜屋",
                            new VoiceLiveChatRoomAttachment(), false, true);
                } else {
                    ToastUtils.show(VoiceRoomListActivity.this, "当前主持不在房间");
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "HoneyRoomIntroduceDialog");
    }

    /**
     * The follow state is updated in the cached base info so later dialogs see it, and the follow
     * button is shown again.
     */
    @Override
    public void onUnfollowed() {
        if (sendGreetingMessage() != null) {
            sendGreetingMessage().setFollowState(0);
        }
        setViewVisibility(R.id.focus_lav, View.VISIBLE);
    }

    /**
     * Resets the naming area to its empty state. Users whose type is above 0 get the add-sponsor
     * prompt, and others get the default image. The sponsor animation is stopped.
     */
    @Override
    public void onRoomStatusChecked() {
        if (namingTv != null && namingIv != null && namingSiv != null) {
            if (userType > 0) {
                namingIv.setVisibility(View.VISIBLE);
                namingIv.setImageResource(R.mipmap.default_voice_add);
                defaultNamingIv.setVisibility(View.GONE);
                namingTv.setVisibility(View.VISIBLE);
            } else {
                namingIv.setVisibility(View.GONE);
                defaultNamingIv.setVisibility(View.VISIBLE);
                namingTv.setVisibility(View.GONE);
            }
            namingTv.setText("设置冠名");
            namingSiv.stopAnimation();
        }
    }

    /**
     * Needs the current room's live info for the cover and name. It stops polling, switches to the
     * ended screen with a blurred cover (radius 14, sampling 6) and posts VoicePartyFinishEvent.
     */
    @Override
    public void onRoomStopped() {
        if (isFinishing() || getLiveInfo() == null) {
            return;
        }
        handler2.removeMessages(2);
        // Only the first end notice starts the countdown. Repeated end notices while it runs would
        // otherwise add more message 3 chains.
        if (autoReturnCountdown == 16) {
            handler2.sendEmptyMessage(3);
        }
        if (timerTv != null) {
            timerTv.setText("15秒后将自动回到首页");
        }
        setViewVisibility(R.id.end_rl, View.VISIBLE);
        setRedBagVisible(false);
        setViewVisibility(R.id.live_rl, View.GONE);
        ImageLoader2.with(this).load(getLiveInfo().getLiveCover()).transform(new BlurTransformation(14,
                        6))
                .into(bgIv);
        if (endAvatarIv != null && getLiveInfo() != null) {
            ImageLoader2.with(this)
                    .load(AppPrefs.getYmUrlPrefixBg() + getLiveInfo()
                            .getRoomCover()).circleCrop()
                    .into(endAvatarIv);
        }
        if (getLiveInfo() != null) {
            endRoomNameTv.setText(getLiveInfo().getRoomName());
        }
        EventBus.getDefault().post(new VoicePartyFinishEvent());
    }

    /**
     * The hat rule URL comes from the base info, which must already be loaded.
     */
    @Override
    public void onHatGameStart() {
        showHatRule(liveBaseInfo.getHatRulePicUrl());
    }

    /**
     * Logs the exit click before closing the room.
     */
    public void exitRoom() {
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "退出直播间|退出派对", "");
        closeVoiceRoom();
    }

    /**
     * Sets the host and every grid seat's gift count back to 0, then redraws the whole grid.
     */
    @Override
    public void onPkResultClosed() {
        giftRecTv.setText("0");
        if (mikeRv != null && mikeRv.getAdapter() != null) {
            MikeAdapter adapter = (MikeAdapter) mikeRv.getAdapter();
            for (LiveInfoResponse.MikeBean bean : adapter.getData()) {
                bean.setGiftRecAmt(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowed() {
        if (sendGreetingMessage() != null) {
            sendGreetingMessage().setFollowState(1);
        }
        setViewVisibility(R.id.focus_lav, View.GONE);
    }

    /**
     * Forces an immediate poll and drops any pending one, so the poll chain restarts from now.
     */
    @Override
    public void onVoiceStateRefresh() {
        handler2.removeMessages(2);
        handler2.sendEmptyMessage(2);
    }

    /**
     * Any touch hides the notice hint animation while the panel is expanded. The event is still
     * dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 通知展开期间，触摸时隐藏提示动画
        if (partyNoticeExpanded && mLavPartyNoticeHint != null && mLavPartyNoticeHint.getVisibility() == View
                .VISIBLE) {
            mLavPartyNoticeHint.cancelAnimation();
            mLavPartyNoticeHint.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the cached base info only when it belongs to the room on screen. Its many callers
     * use it as a room check as well as a data source.
     */
    public LiveBaseInfoResponse sendGreetingMessage() {
        if (liveBaseInfo != null && liveBaseInfo.getRoomId() == roomId) {
            return liveBaseInfo;
        }
        return null;
    }

    @Override
    public void initVariables() {
        super.initVariables();
        selfMid = getIntent().getIntExtra("mid", 0);
        scene = getIntent().getIntExtra("scene", 0);
        beeflowRecordId = getIntent().getIntExtra("beeflow_carduser_recordid", 0);
        // The preview bean may be missing. initViews then loads the room by id.
        liveListBean = (AudioLiveResponse.LiveListBean) getIntent().getParcelableExtra("voice_room_list_bean");
        animateUrl = getIntent().getStringExtra("animate_url");
        relateContent = getIntent().getStringExtra("relate_content");
        YmSystemBarHelper.immersiveStatusBar(this, 0.0F);
    }

    @Override
    public void initViews() {
        super.initViews();
        handler2 = new ActivityHandler(this);
        // The top bar is pushed below the status bar plus 10 dp, because the status bar is made
        // transparent in initVariables.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRl.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight() + ScreenUtils.dp2px(10.0F);
        topRl.setLayoutParams(layoutParams);
        mFlGiftListContainer.setPadding(0, DeviceUtils.getStatusBarHeight(), 0, 0);

        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance()
                .getYmInitResponse().getVoiceRecomendSwitch() == 1) {
            moreRoomLl.setVisibility(View.VISIBLE);
        } else {
            moreRoomLl.setVisibility(View.GONE);
        }
        mIvGuideCard.setVisibility(View.GONE);
        consumeRankRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        consumeRankAdapter = new ConsumeRankAdapter();
        consumeRankRv.setAdapter(consumeRankAdapter);
        consumeRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showOnlineWealth();
            }
        });
        // The grid has four seats per row, which updateJointEffects relies on when it computes
        // horizontal positions from mikeId % 4.
        mikeRv.setLayoutManager(new GridLayoutManager(this, 4));
        mikeAdapter = new MikeAdapter();
        mikeRv.setAdapter(mikeAdapter);
        mikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|麦位",
                        "");
                // A seat with uid 0 is treated as empty.
                if (mikeAdapter.getData().get(position).getUid() == 0) {
                    onEmptyMikeClick(mikeAdapter.getData().get(position));
                } else {
                    onUserMikeClick(mikeAdapter.getData().get(position));
                }
            }
        });

        // There are three entry paths: a preview bean binds at once, a bare room id loads the room
        // list first, and neither closes the screen with a toast.
        if (liveListBean != null) {
            roomId = liveListBean.getRoomId();
            initRoom(liveListBean);
        } else if (roomId > 0) {
            loadRoomById(roomId);
        } else {
            ToastUtils.show(this, "房间ID为空，请重试");
            closeVoiceRoom();
        }

        // The keyboard listener shifts the danmu and gift views by the keyboard height and
        // dismisses the comment dialog when the keyboard closes.
        YmKeyboardUtils.registerSoftInputChangedListener(this, softInputListener = new SoftInputChangeListener(this));
        if (VoiceService.getPlayingSong() != null) {
            showPlayingSong(VoiceService.getPlayingSong());
        }

        // Scene 107 writes a statistics record 10 s after entry through message 9.
        if (scene == 107) {
            handler2.sendEmptyMessageDelayed(9, 10000L);
        }

        // Shown 500 ms after start with height 1.3466667 and height type 1. The content is cleared
        // afterwards so it is not reopened.
        if (!TextUtils.isEmpty(relateContent)) {
            rlRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showH5Dialog(relateContent, 1.3466667F, 1);
                        relateContent = null;
                    }
                }
            }, 500L);
        }

        // Posted through handler2 so that onDestroy's removeCallbacksAndMessages also cancels it.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdateInfo();
            }
        }, 5000L);
    }

    /**
     * Back minimizes the room instead of leaving it, so the voice session can keep running.
     */
    @Override
    public void onBackPressed() {
        minimizeRoom();
    }

    /**
     * All top-level buttons of the room screen go through this switch. Several cases guard against
     * double taps with ClickThrottle.
     */
    @OnClick({R.id.cl_party_name, R.id.num_tv, R.id.gift_iv, R.id.focus_lav, R.id.host_ll, R.id.naming_rl,
            R.id.comment_tv, R.id.iv_comment_emoji, R.id.audio_iv, R.id.chat_iv, R.id.more_iv, R.id.quick_iv,
            R.id.hour_rank_ll, R.id.back_main_tv, R.id.room_gift_details_tv, R.id.expression_iv, R.id.more_room_ll,
            R.id.game_center_iv, R.id.more_operator_iv, R.id.ll_music, R.id.rl_party_notice, R.id.iv_party_notice,
            R.id.iv_party_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_iv:
                // The mic button acts only on the user's own seat. An unmuted seat toggles the mic
                // and records the user's choice; a seat muted by the room shows a toast instead.
                if (ownMike != null) {
                    if (ownMike.getMuteStatus() == 0) {
                        VoiceService.isMicOpen = !VoiceService.isMicOpen;
                        VoiceService.isMicOpenByUser = VoiceService.isMicOpen;
                        onRoomStateChanged();
                        break;
                    }
                    app.popup.ToastUtils.show(this, "您已被静麦");
                }
                break;
            case R.id.back_main_tv:
                closeVoiceRoom();
                break;
            case R.id.chat_iv:
                VoiceImAndGreetFragment.newInstance(roomId).show(getSupportFragmentManager(), "VoiceImAndGreetFragment");
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|私信", "");
                break;
            case R.id.cl_party_name:
                if (sendGreetingMessage() != null) {
                    showRoomAdmin(sendGreetingMessage().getRoomId(), sendGreetingMessage().getFollowState());
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG,
                        "派对房-用户|派对信息", "");
                break;
            case R.id.comment_tv:
                // A fast repeat tap returns at once, so a second comment input is not opened.
                if (ClickThrottle.isFastClick()) return;
                if (AppPrefs.isUserLoggedIn()) {
                    showCommentInput("一起来聊两句呗", 0, false);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.expression_iv:
                if (ownMike != null) {
                    loadExpressionList(ownMike.getMikeId());
                }
                break;
            case R.id.focus_lav:
                toggleFollow(1, roomId);
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG,
                        "派对房-用户|关注", "");
                break;
            case R.id.game_center_iv:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                loadPlayCenter();
                break;
            case R.id.gift_iv:
                // While the new-gift guide is visible, the gift dialog opens through
                // showGiftDialogAt with 3 or 4 depending on fastGiftEnabled, and the guide is
                // hidden. Otherwise the card guide is hidden and the plain gift dialog opens.
                if (ivGuideNewGift != null && ivGuideNewGift.getVisibility() == View.VISIBLE) {
                    showGiftDialogAt(2, null, fastGiftEnabled ? 3 : 4);
                    ivGuideNewGift.setVisibility(View.GONE);
                } else {
                    mIvGuideCard.setVisibility(View.GONE);
                    showGiftDialog(2, (LiveInfoResponse.MikeBean) null);
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG,
                        "派对房-用户|礼物", "");
                break;
            case R.id.host_ll:
                requestHostMike();
                break;
            case R.id.hour_rank_ll:
                if (!ClickThrottle.isFastClick()) {
                    showHourRank();
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|小时榜", "");
                }
                break;
            case R.id.iv_comment_emoji:
                if (ClickThrottle.isFastClick()) return;
                if (AppPrefs.isUserLoggedIn()) {
                    showCommentInput("一起来聊两句呗", 0, true);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.iv_party_notice:
                if (ClickThrottle.isFastClick()) break;
                // Collapses the notice panel before opening the notice dialog. The task button
                // does the same before opening the task sheet.
                partyNoticeExpanded = false;
                mIvPartyNoticeArrow.setRotation(180.0F);
                if (noticeAnimator != null && noticeAnimator.isRunning()) {
                    noticeAnimator.cancel();
                }
                noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX", 0.0F, ScreenUtils.dp2px(81.0F))
                        .setDuration(300L);
                noticeAnimator.start();
                showPartyNotice();
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG,
                        "派对房-用户|公告", "");
                break;
            case R.id.iv_party_task:
                partyNoticeExpanded = false;
                mIvPartyNoticeArrow.setRotation(180.0F);
                if (noticeAnimator != null && noticeAnimator.isRunning()) {
                    noticeAnimator.cancel();
                }
                noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX", 0.0F, ScreenUtils.dp2px(81.0F))
                        .setDuration(300L);
                noticeAnimator.start();
                VoiceRoomTaskFragment.newInstance().show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_music:
                if (ClickThrottle.isFastClick()) break;
                showMusicPlayer();
                break;
            case R.id.more_iv:
                // With recommendations enabled, the first tap ever shows the more-room guide
                // instead of the menu. The stored flag then lets later taps open the menu.
                if (MApplication.getInstance().getYmInitResponse() != null && MApplication
                        .getInstance().getYmInitResponse().getVoiceRecomendSwitch() == 1 && !SpUtils.getInstance()
                        .getBoolean("guide_more_room", false)) {
                    SpUtils.getInstance().putBoolean("guide_more_room", true);
                    showMoreRoomGuide();
                    break;
                }
                showAudioMorePop();
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|更多", "");
                break;
            case R.id.more_operator_iv:
                showMoreOperatorDialog();
                break;
            case R.id.more_room_ll:
                if (ClickThrottle.isFastClick()) return;
                showMorePartyFragment();
                break;
            case R.id.naming_rl:
                // Users whose type is not 0 open the live user list. Type 0 users open the
                // sponsor's user panel, when live info is loaded.
                if (userType != 0) {
                    showLiveUsers();
                    break;
                }
                if (getLiveInfo() != null) {
                    showUserOperator(getLiveInfo().getSponsorUid());
                }
                break;
            case R.id.num_tv:
                showOnlineWealth();
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|用户列表", "");
                break;
            case R.id.quick_iv:
                // Clears the first-time bubble and then sends a quick gift using the current grid
                // seats.
                setQuickGiftView(0, "");
                setViewVisibility(R.id.iv_quick_tips, View.GONE);
                if (mikeRv != null && mikeRv.getAdapter() != null) {
                    quickSendGift(((MikeAdapter) mikeRv.getAdapter()).getData());
                }
                break;
            case R.id.rl_party_notice:
                // 整块区域点击切换展开/收起
                if (partyNoticeExpanded) {
                    // Tapping the panel toggles it. Collapsing slides it 81 dp out with the arrow
                    // at 180 degrees, and expanding slides it back in with the arrow at 0.
                    partyNoticeExpanded = false;
                    mIvPartyNoticeArrow.setRotation(180.0F);
                    if (noticeAnimator != null && noticeAnimator.isRunning()) {
                        noticeAnimator.cancel();
                    }
                    noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX", 0.0F, ScreenUtils.dp2px(81.0F))
                            .setDuration(300L);
                    noticeAnimator.start();
                    break;
                }
                partyNoticeExpanded = true;
                mIvPartyNoticeArrow.setRotation(0.0F);
                if (noticeAnimator != null && noticeAnimator.isRunning()) {
                    noticeAnimator.cancel();
                }
                noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX", ScreenUtils.dp2px(81.0F), 0.0F)
                        .setDuration(300L);
                noticeAnimator.start();
                break;
            case R.id.room_gift_details_tv:
                showGiftDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing handler2 first stops polls, the countdown and delayed jobs from running while
        // the views are being torn down.
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        // 弹幕
        if (messageSender != null) {
            messageSender.release();
        }
        // 世界礼物
        if (specialMessageSender != null) {
            // release is called with false here, while resetRoom passes true.
            specialMessageSender.release(false);
        }
        // 下落礼物
        if (extraMessageSender != null) {
            extraMessageSender.release();
        }
        // 排名变化
        if (danmuHelper != null) {
            danmuHelper.release();
        }
        if (partyNoticeDialog != null) {
            // The dialog's listener is dropped before the dismiss, so it cannot call back into
            // this destroyed activity.
            partyNoticeDialog.setModelListener(null);
            partyNoticeDialog.dismissAllowingStateLoss();
            partyNoticeDialog = null;
        }
        if (softInputListener != null) {
            softInputListener = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onImIncomeMsgEvent(ImIncomeMsgEvent event) {
        refreshUnreadState();
    }

    @Subscribe
    public void onMusicPlayEvent(MusicPlayEvent event) {
        // EventBus delivers this event on the posting thread, so the bar update is moved to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvMusicName != null && VoiceService.getPlayingSong() != null) {
                    showPlayingSong(VoiceService.getPlayingSong());
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent can switch rooms. This happens only when it carries a room id and the
            // user is not on a seat, and onMikeSeatOpen ignores the id of the room already shown.
            int newRoomId = intent.getIntExtra("room_id", 0);
            scene = intent.getIntExtra("scene", 0);
            relateContent = intent.getStringExtra("relate_content");
            if (newRoomId > 0 && !VoiceService.isOnMike) {
                animateUrl = intent.getStringExtra("animate_url");
                onMikeSeatOpen(newRoomId);
            }
            // Related H5 content is shown even when no room switch happened.
            if (!TextUtils.isEmpty(relateContent)) {
                rlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showH5Dialog(relateContent, 1.3466667F, 1);
                            relateContent = null;
                        }
                    }
                }, 500L);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffMike(OffMikeEvent event) {
        if (getLiveInfo() == null) return;
        // Each seat held by the event's uid is cleared through onMuteStateChanged, passing that
        // seat's current mute and close state.
        for (LiveInfoResponse.MikeBean bean : getLiveInfo().getMikeList()) {
            if (bean.getUid() == event.getUid()) {
                onMuteStateChanged(bean.getMikeId(), bean.getMuteStatus(), bean.isClose());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners stop turning while the activity is paused. onResume restarts only those that
        // have more than one item.
        if (mWindowBanner != null) mWindowBanner.stopTurning();
        if (mWindowBannerTop != null) mWindowBannerTop.stopTurning();
    }

    @Subscribe
    public void onRefreshImUnreadNumEvent(RefreshImUnreadNumEvent event) {
        refreshUnreadState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWindowBanner != null && windowBannerAutoPlay) mWindowBanner.startTurning(3000L);
        if (mWindowBannerTop != null && topBannerAutoPlay) mWindowBannerTop.startTurning(3000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A visible honey room list is dismissed when the activity stops.
        Fragment dialog = honeyRoomListDialog;
        if (dialog != null && dialog.isVisible()) {
            honeyRoomListDialog.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareRedBag(WelfareRedBagEvent event) {
        // Red bag broadcasts for other rooms are ignored.
        if (event.getAttachment().getRoomId() == roomId) {
            onRedbagAttachment(event.getAttachment());
        }
    }

    @Subscribe
    public void refreshRewardTaskNumEvent(RefreshRewardTaskNumEvent event) {
        checkRewardTasks(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showH5Game(ShowH5GameEvent event) {
        showH5Dialog(event.getWebUrl(), event.getHeight(), event.getHeightType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedBagDialog(ClickGiftRedBagEvent event) {
        // A gift dialog that is open is dismissed first, so the red bag dialog opens over the
        // room. It needs the base info for its switch configuration.
        VoiceGiftsDialogFragment fragment = giftsDialog;
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        LiveBaseInfoResponse infoResponse = sendGreetingMessage();
        if (infoResponse == null) return;
        SendRedBagDialogFragment.newInstance(infoResponse.getRedPacketSwitchConfig(), roomId, userType == 0)
                .show(getSupportFragmentManager(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeSendRedBag(SendRedBagEvent event) {
        // Reloads the room info at once after a red bag is sent, so the red bag view updates
        // without waiting for the next poll.
        loadRoomInfo();
    }

    @Subscribe
    public void unReadMsgNumEvent(UnReadMsgNumEvent event) {
        refreshUnreadState();
    }

    private void setRedBagVisible(boolean visible) {
        FrameLayout redBagView = mRedBagView;
        if (redBagView != null) {
            if (visible) {
                redBagView.setVisibility(View.VISIBLE);
            } else {
                redBagView.setVisibility(View.GONE);
            }
        }
    }

    // 根据麦位配对（"麦位_麦位"）在对应麦位上显示连线特效
    private void updateJointEffects(List<String> list) throws MalformedURLException, NoSuchAlgorithmException {
        // Removal pass: when the new pair list is empty, every overlay is stopped, cleared and
        // removed from liveRl; otherwise only overlays whose key no longer appears in the list
        // are. The iterator's remove keeps the map consistent during the loop.
        if (svgaViews.size() > 0) {
            Iterator<Map.Entry<String, SVGAImageView>> iterator = svgaViews.entrySet().iterator();
            if (list != null && list.size() > 0) {
                while (iterator.hasNext()) {
                    Map.Entry<String, SVGAImageView> entry = iterator.next();
                    boolean found = false;
                    for (String pair : list) {
                        if (entry.getKey().equals(pair)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        SVGAImageView value = entry.getValue();
                        value.stopAnimation();
                        value.clear();
                        liveRl.removeView(value);
                        iterator.remove();
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    SVGAImageView value = iterator.next().getValue();
                    value.stopAnimation();
                    value.clear();
                    liveRl.removeView(value);
                    iterator.remove();
                }
            }
        }
        // Add pass: each pair without an overlay gets a new SVGAImageView placed at the
        // lower-numbered seat of the pair, playing the joint effect animation.
        if (list != null && list.size() > 0) {
            for (String pair : list) {
                boolean found = false;
                for (Map.Entry<String, SVGAImageView> entry : svgaViews.entrySet()) {
                    if (pair.equals(entry.getKey())) {
                        found = true;
                    }
                }
                if (!found) {
                    SVGAImageView view = new SVGAImageView(this);
                    String[] parts = pair.split("_");
                    int mikeId = Integer.parseInt(parts[0]);
                    int otherMikeId = Integer.parseInt(parts[1]);
                    // The lower seat id of the pair anchors the effect. For example, "3_1" and
                    // "1_3" both anchor at seat 1.
                    if (mikeId > otherMikeId) {
                        mikeId = otherMikeId;
                    }
                    // A pair whose anchor seat is outside the grid ends the method, so any later
                    // pairs are not added in this pass.
                    if (mikeId > 0 && mikeId <= mikeAdapter.getData().size()) {
                        View avatarView = mikeAdapter.getViewByPosition(mikeRv, mikeId - 1, R.id.avatar_iv);
                        int[] location = new int[2];
                        avatarView.getLocationOnScreen(location);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(60.0F),
                                ScreenUtils.dp2px(56.0F));
                        // The horizontal position is a quarter-screen column minus half of the 60
                        // dp width. For example, on a 1080 px screen at 3x density, seat 2 gives 2
                        // * 1080 / 4 - 90 = 450 px, and seat 1 gives 270 - 90 = 180 px. The top is
                        // the avatar's screen y.
                        params.leftMargin = mikeId % 4 * DisplayUtils.getScreenWidth(getContext()) / 4 - ScreenUtils.dp2px(30.0F);
                        params.topMargin = location[1];
                        Logger.d("TAG", "location-->" + location[0] + " " + location[1]);
                        liveRl.addView(view, params);
                        SvgaPlayHelper.downloadAndPlay(this, "joint_effect.svga", view);
                        svgaViews.put(pair, view);
                        continue;
                    }
                    return;
                }
            }
        }
    }

    /**
     * The list argument only decides whether the dialog opens. The games shown are read again from
     * the cached base info, which must belong to the current room.
     */
    private void showGameCenter(List<LiveBaseInfoResponse.PlayCenterInfoBean.GameBean> list) {
        if (isFinishing()) {
            return;
        }
        if (list != null && list.size() > 0 && sendGreetingMessage() != null) {
            GameCenterDialog dialog = new GameCenterDialog(this, sendGreetingMessage().getPlayCenterInfo().getGames());
            dialog.setListener(new GameCenterDialog.GameCenterListener() {
                @Override
                public void openGame(String url, float heightRatio) {
                    showH5Dialog(url, heightRatio, 2);
                }

                @Override
                public void openLuckyWheel() {
                    showTurntable();
                }
            });
            dialog.show();
        }
    }

    private void loadRoomById(int requestedRoomId) {
        ApiClients.createYmApiService(ApiService.class)
                .listAudioLiveUpAndDown(requestedRoomId, 0, pageIndex)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAudioLiveUpAndDownResponse>(this) {
                    @Override
                    public void onCatchNext(ListAudioLiveUpAndDownResponse response) throws Exception {
                        errorFl.setVisibility(View.GONE);
                        // The error panel is hidden on every response. The room is built only if
                        // the user has not switched rooms since the request.
                        if (response != null && roomId == requestedRoomId) {
                            initRoom(response.getCurrentLive());
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        int type = e.type;
                        // Only connection and server errors show the error panel. Its retry
                        // reloads whatever roomId is current when tapped. Other error types leave
                        // the screen as it is.
                        if (type == ErrorCodes.codeConnect) {
                            errorFl.setVisibility(View.VISIBLE);
                            errorDescTv.setText("连不上网络了 心里空空的");
                            retryTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadRoomById(roomId);
                                }
                            });
                        } else if (type == ErrorCodes.codeServer) {
                            errorFl.setVisibility(View.VISIBLE);
                            errorDescTv.setText("服务器连接错误");
                            retryTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadRoomById(roomId);
                                }
                            });
                        }
                    }
                });
    }

    // 9麦房间使用较小的主持麦位
    private void resizeHostArea(int mikeNum) {
        // Nine-seat rooms shrink the host area (animation 92 dp, frame 80 dp, avatar 60 dp) so the
        // grid fits. Every other count uses the larger 153, 131 and 99 dp sizes and different
        // naming margins.
        RelativeLayout.LayoutParams namingParams = (RelativeLayout.LayoutParams) namingRl.getLayoutParams();
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarRl.getLayoutParams();
        if (mikeNum == 9) {
            ViewUtils.setSize(hostYuyinLav, 1, 1, ScreenUtils.dp2px(92.0F));
            ViewUtils.setSize(avatarRl, 1, 1, ScreenUtils.dp2px(80.0F));
            avatarParams.topMargin = ScreenUtils.dp2px(6.0F);
            avatarRl.setLayoutParams(avatarParams);
            ViewUtils.setSize(hostAvatarIv, 1, 1, ScreenUtils.dp2px(60.0F));
            ViewUtils.setSize(hostExpressionSiv, 1, 1, ScreenUtils.dp2px(60.0F));
            namingParams.leftMargin = ScreenUtils.dp2px(40.0F);
            namingParams.topMargin = ScreenUtils.dp2px(10.0F);
        } else {
            ViewUtils.setSize(hostYuyinLav, 1, 1, ScreenUtils.dp2px(153.0F));
            ViewUtils.setSize(avatarRl, 1, 1, ScreenUtils.dp2px(131.0F));
            avatarParams.topMargin = ScreenUtils.dp2px(11.0F);
            avatarRl.setLayoutParams(avatarParams);
            ViewUtils.setSize(hostAvatarIv, 1, 1, ScreenUtils.dp2px(99.0F));
            ViewUtils.setSize(hostExpressionSiv, 1, 1, ScreenUtils.dp2px(99.0F));
            namingParams.leftMargin = ScreenUtils.dp2px(13.0F);
            namingParams.topMargin = ScreenUtils.dp2px(12.0F);
        }
        namingRl.setLayoutParams(namingParams);
    }

    /**
     * Formats the hour rank. 0 gives the plain label; 1 to 20 gives the exact place on a
     * highlighted background; 21 to 99 rounds down to tens, for example 47 gives 40+; 100 and
     * above gives 99+.
     */
    private void setHourRankValue(int rank) {
        if (hourRankLl != null && hotRankIv != null && hourRankTv != null) {
            if (rank == 0) {
                hourRankLl.setBackgroundResource(R.drawable.rectangle_1affffff_18dp);
                hotRankIv.setVisibility(View.GONE);
                hourRankTv.setText("小时榜");
            } else if (rank <= 20) {
                hourRankLl.setBackgroundResource(R.drawable.rectangle_fe646a_ff5261_20dp);
                hotRankIv.setVisibility(View.VISIBLE);
                hourRankTv.setText("小时榜第" + rank + "名");
            } else {
                if (rank < 100) {
                    hourRankTv.setText("小时榜" + rank / 10 + "0+名");
                } else {
                    hourRankTv.setText("小时榜99+");
                }
                hourRankLl.setBackgroundResource(R.drawable.rectangle_1affffff_18dp);
                hotRankIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRoomStateChanged() {
        // The service applies the static mic flag, and the button icon is then matched to it.
        voiceService.updateMicState();
        if (audioIv != null) {
            if (VoiceService.isMicOpen) {
                audioIv.setImageResource(R.mipmap.voice_mai_open);
            } else {
                audioIv.setImageResource(R.mipmap.voice_mai_close);
            }
        }
    }

    @Override
    public void onMikeSeatOpen(int newRoomId) {
        // The room already shown is ignored. Otherwise the old state is reset before roomId is
        // set, because resetRoom zeroes roomId.
        if (roomId == newRoomId) {
            return;
        }
        resetRoom();
        roomId = newRoomId;
        partyNoticeExpanded = false;
        if (noticeAnimator != null && noticeAnimator.isRunning()) {
            noticeAnimator.cancel();
        }
        // The notice panel is snapped to its collapsed position without animation, so the new room
        // can auto-expand it again.
        if (mRlPartyNotice != null) {
            mRlPartyNotice.setTranslationX(ScreenUtils.dp2px(81.0F));
            mIvPartyNoticeArrow.setRotation(180.0F);
        }
        loadRoomById(newRoomId);
        fensCardInfo = null;
    }

    /**
     * Returns the top-left of a 150 dp box centred on a seat's avatar frame, with mikeId 0 or
     * below meaning the host. For example, a 393 px frame at 3x density gives an offset of 196 -
     * 225 = -29 px on both axes. {0,0} is returned when the view is missing.
     */
    public int[] getMikeAvatarLocation(int mikeId) {
        int[] position = new int[2];
        if (mikeId <= 0) {
            if (avatarRl != null) {
                avatarRl.getLocationOnScreen(position);
                int offset = avatarRl.getWidth() / 2 - ScreenUtils.dp2px(75.0F);
                position[0] += offset;
                position[1] += offset;
            }
        } else {
            // getViewByPosition returns only a bound row, so a seat scrolled out of view leaves
            // the position at {0,0}.
            if (mikeAdapter != null && mikeRv != null && mikeAdapter.getData().size() > mikeId - 1) {
                View realView = mikeAdapter.getViewByPosition(mikeRv, mikeId - 1, R.id.avatar_rl);
                if (realView != null) {
                    realView.getLocationOnScreen(position);
                    int offset = realView.getWidth() / 2 - ScreenUtils.dp2px(75.0F);
                    position[0] += offset;
                    position[1] += offset;
                }
            }
        }
        return position;
    }

    public void playSpeakingAnimation(int mikeId) {
        LottieAnimationView animationView;
        // Seat 0 uses the host's speaking animation, and other seats use the grid row at mikeId-1.
        // An animation already playing is not restarted.
        if (mikeId == 0) {
            animationView = hostYuyinLav;
        } else {
            if (mikeRv == null || mikeAdapter == null || mikeId - 1 >= mikeAdapter.getData().size()) return;
            animationView = (LottieAnimationView) mikeAdapter.getViewByPosition(mikeRv, mikeId - 1, R.id.yuyin_lav);
        }
        if (animationView != null && !animationView.isAnimating()) {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }
    }

    private void setMusicBarVisible(boolean visible) {
        if (visible) {
            setViewVisibility(R.id.ll_music, View.VISIBLE);
            tvMusicName.requestFocus();
        } else {
            tvMusicName.setText("分享音乐");
            setViewVisibility(R.id.ll_music, View.GONE);
            // Hiding the bar also stops music in the service and dismisses an open player, because
            // only a seated user may share music.
            voiceService.stopMusic(true);
            ivMusic.setVisibility(View.VISIBLE);
            lavMusic.setVisibility(View.GONE);
            Fragment fragment = musicPlayerDialog;
            if (fragment != null && fragment.isVisible()) {
                musicPlayerDialog.dismissAllowingStateLoss();
            }
        }
    }

    private void showHatRule(String hatRuleUrl) {
        // The rule dialog appears once per install. The chat message of type 402 carrying the rule
        // URL is sent every time.
        if (SpUtils.getDefault().getBoolean("show_hat_rule_dialog", true)) {
            new NormalPlayManualDialog(this, hatRuleUrl).show();
            SpUtils.getInstance().putBoolean("show_hat_rule_dialog", false);
        }
        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
        attachment.setHatRuleUrl(hatRuleUrl);
        attachFensAndSend(402, "\u62a2\u5e3d\u5b50\u73a9\u6cd5\u5df2\u5f00\u59cb\uff0c\u5b88\u62a4\u597d\u4f60\u7684\u5973\u5b69\uff0c\u522b\u8ba9\u7687\u51a0\u88ab\u62a2\u6216\u88ab\u8feb\u5e26\u4e0a\u5657\u5657\u5e3d\u54e6\uff01",
                attachment, true, false);
    }

    /**
     * The quick gift button appears only when the current room's fast gift switch is 1. The tip
     * bubble appears only when firstSendFastGift is 1, and its image is loaded from bubbleUrl.
     */
    public void setQuickGiftView(int firstSendFastGift, String bubbleUrl) {
        if (sendGreetingMessage() != null && sendGreetingMessage().getPartyFastGiftSwitch() == 1) {
            quickIv.setVisibility(View.VISIBLE);
            if (firstSendFastGift == 1) {
                quickTipsIv.setVisibility(View.VISIBLE);
                ImageLoader2.with(this).load(bubbleUrl).into(quickTipsIv);
                // Posted so the button's layout position is known before the bubble is placed 1 dp
                // to its left.
                quickIv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (quickIv != null && quickTipsIv != null) {
                            ((ViewGroup.MarginLayoutParams) quickTipsIv.getLayoutParams()).leftMargin = quickIv.getLeft()
                                    - ScreenUtils.dp2px(1.0F);
                        }
                    }
                });
            } else {
                quickTipsIv.setVisibility(View.GONE);
            }
        } else {
            quickIv.setVisibility(View.GONE);
            quickTipsIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentDialogToggle(boolean shown) {
        if (mViewDanmuMask != null) {
            mViewDanmuMask.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (llDanmuContainer != null) {
            // With the comment dialog open, the danmu board rises 230 dp under a mask. The gift
            // list rises by its bottom minus 100 dp, so its bottom ends 100 dp from the top of its
            // parent.
            llDanmuContainer.setTranslationY(shown ? -ScreenUtils.dp2px(230.0F) : 0.0F);
        }
        if (rvGiftList != null) {
            int offset = shown ? rvGiftList.getBottom() - ScreenUtils.dp2px(100.0F) : 0;
            rvGiftList.setTranslationY(-offset);
        }
    }

    // 麦位数变化后，把连线特效移到对应麦位头像的位置
    private void updateJointEffectPositions(List<String> list) {
        // Nothing is done when no overlays exist. Only the vertical position is updated, and the
        // horizontal column stays as it was set at creation.
        if (svgaViews.size() == 0 || list == null) {
            return;
        }
        for (String pair : list) {
            String[] parts = pair.split("_");
            int mikeId = Integer.parseInt(parts[0]);
            int otherMikeId = Integer.parseInt(parts[1]);
            if (mikeId > otherMikeId) {
                mikeId = otherMikeId;
            }
            // Unlike updateJointEffects, an out-of-range pair here ends only this loop.
            if (mikeId <= 0 || mikeId > mikeAdapter.getData().size()) {
                break;
            }
            View avatarView = mikeAdapter.getViewByPosition(mikeRv, mikeId - 1, R.id.avatar_iv);
            // Posted so the avatar has its new layout position before its screen y is read.
            avatarView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    avatarView.getLocationOnScreen(location);
                    ImageView view = svgaViews.get(pair);
                    if (view == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = location[1];
                    view.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Needs a logged-in user. A completed task count above 0 switches the task icon to its receive
     * state and, when expand is true, slides the notice panel in if it is collapsed.
     */
    public void checkRewardTasks(boolean expand) {
        if (!AppPrefs.isUserLoggedIn()) {
            return;
        }
        ServiceFactory.createService(MainApi.class).getCompleteTaskNum()
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<RewardTaskNumResponse>(getContext()) {
                    @Override
                    public void onNext(RewardTaskNumResponse response) {
                        if (mIvPartyTask != null) {
                            if (response.getCompelteMissionNum() > 0) {
                                mIvPartyTask.setImageResource(R.drawable.party_task_receive);
                                if (expand && !partyNoticeExpanded) {
                                    partyNoticeExpanded = true;
                                    mIvPartyNoticeArrow.setRotation(0.0F);
                                    if (noticeAnimator != null && noticeAnimator.isRunning()) {
                                        noticeAnimator.cancel();
                                    }
                                    noticeAnimator = ObjectAnimator.ofFloat(mRlPartyNotice, "translationX",
                                            ScreenUtils.dp2px(81.0F), 0.0F).setDuration(300L);
                                    noticeAnimator.start();
                                }
                            } else {
                                mIvPartyTask.setImageResource(R.drawable.party_task);
                            }
                        }
                    }
                });
    }

    @Override
    public void setMuteState(int mikeId, int mute) {
        if (mikeAdapter != null && mikeId > 0 && mikeAdapter.getData() != null) {
            // Only grid seats are updated, and the row is not redrawn here.
            int index = mikeId - 1;
            if (index < mikeAdapter.getData().size()) {
                mikeAdapter.getData().get(index).setUserMute(mute);
            }
        }
    }

    /**
     * Launch helpers put room_id and scene, plus mid or further extras in the variants below, into
     * the intent that initVariables reads.
     */
    public static void start(Activity activity, int roomId, int scene) {
        Intent intent = new Intent(activity, VoiceRoomListActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("scene", scene);
        activity.startActivity(intent);
    }

    public static void startWithMid(Activity activity, int roomId, int mid, int scene) {
        Intent intent = new Intent(activity, VoiceRoomListActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("mid", mid);
        intent.putExtra("scene", scene);
        activity.startActivity(intent);
    }

    @Override
    public void onMuteChanged(int mikeId, int muteStatus) {
        // Seat 0's mute goes into the cached live info and the host mute badge. Grid seats update
        // their bean and redraw that row.
        if (mikeId == 0) {
            if (getLiveInfo() != null && getLiveInfo().getMikeList() != null) {
                getLiveInfo().getMikeList().get(0).setMuteStatus(muteStatus);
            }
            setViewVisibility(R.id.mute_iv, muteStatus != 1 ? View.GONE : View.VISIBLE);
        } else if (mikeRv != null) {
            if (mikeAdapter != null && mikeAdapter.getData() != null) {
                int index = mikeId - 1;
                if (index < mikeAdapter.getData().size()) {
                    mikeAdapter.getData().get(index).setMuteStatus(muteStatus);
                    mikeAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    public static void startWithExtras(Activity activity, int roomId, int mid, int beeflowRecordId, int scene,
                                       String animateUrl, String relateContent) {
        Intent intent = new Intent(activity, VoiceRoomListActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("mid", mid);
        intent.putExtra("beeflow_carduser_recordid", beeflowRecordId);
        intent.putExtra("scene", scene);
        intent.putExtra("animate_url", animateUrl);
        intent.putExtra("relate_content", relateContent);
        activity.startActivity(intent);
    }

    /**
     * Updates selection marks. The host mark is the shared selectView, and grid marks are updated
     * only for rows currently bound.
     */
    @Override
    public void onMikeListUpdated(List<LiveInfoResponse.MikeBean> list) {
        for (LiveInfoResponse.MikeBean bean : list) {
            if (bean.getMikeId() == 0) {
                if (bean.isSelect()) {
                    selectView.setVisibility(View.VISIBLE);
                    continue;
                }
                selectView.setVisibility(View.GONE);
                continue;
            }
            if (bean.getMikeId() > 0 && bean.getMikeId() <= mikeAdapter.getData().size()) {
                View selectMark = mikeAdapter.getViewByPosition(mikeRv, bean.getMikeId() - 1, R.id.select_view);
                if (selectMark != null) {
                    if (bean.isSelect()) {
                        mikeAdapter.getData().get(bean.getMikeId() - 1).setSelect(true);
                        selectMark.setVisibility(View.VISIBLE);
                        continue;
                    }
                    mikeAdapter.getData().get(bean.getMikeId() - 1).setSelect(false);
                    selectMark.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initRoom(AudioLiveResponse.LiveListBean room) {
        bindRoomPreview(room);
        // Base info is loaded 200 ms after the preview is bound, through message 1, and its
        // completion then starts polling.
        handler2.sendEmptyMessageDelayed(1, 200L);
        refreshUnreadState();
        checkRewardTasks(true);
    }

    /**
     * For user type 0, tapping one's own seat offers leaving the seat, and tapping another user's
     * seat opens the gift dialog for that user.
     */
    private void onUserMikeClick(LiveInfoResponse.MikeBean bean) {
        if (userType == 0) {
            if (ownMike != null && ownMike.getMikeId() == bean.getMikeId()) {
                if (ownMike != null) {
                    showMikeDownDialog(roomId, ownMike.getMikeId());
                }
            } else {
                showGiftDialog(1, bean);
            }
        }
    }

    /**
     * Shows the song title and swaps the static music icon for the playing animation.
     */
    private void showPlayingSong(MusicSong song) {
        if (tvMusicName != null) {
            tvMusicName.setText(song.getSongName());
            ivMusic.setVisibility(View.GONE);
            lavMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds the danmu, world gift, drop gift and rank-change views before each send.
     */
    @Override
    public void sendDanmuToService(String content, boolean isHost) {
        // 绑定弹幕与礼物特效的视图
        if (messageSender != null && llDanmuContainer != null && sivMounts != null && rlNobleIncome != null &&
                rlGlobalDanmu != null) {
            messageSender.init((LinearLayout) llDanmuContainer, (RelativeLayout) rlNobleIncome, (SVGAImageView) sivMounts,
                    mAvMounts, (RelativeLayout) rlGlobalDanmu, mTvLevelUp, this);
        }
        if (specialMessageSender != null && rvGiftList != null && svgaGift != null && flWorldGiftContainer != null &&
                mMvvGift != null) {
            specialMessageSender.init(rvGiftList, svgaGift, flWorldGiftContainer, mMvvGift, mTvNextSvga);
            // 入场动画只播放一次
            if (!TextUtils.isEmpty(animateUrl)) {
                specialMessageSender.enqueueAnimUrl(animateUrl);
                animateUrl = null;
            }
        }
        if (extraMessageSender != null && mFlDropGiftContainer != null) {
            extraMessageSender.bindContainer(mFlDropGiftContainer);
        }
        if (danmuHelper != null && rankChangeContainer != null) {
            danmuHelper.bindViews((RelativeLayout) rankChangeContainer);
        }
        // The base class sends only after the views are bound.
        super.sendDanmuToService(content, isHost);
    }

    /**
     * For user type 0, a closed empty seat shows a toast, and an open one starts the mic
     * permission request for that seat.
     */
    private void onEmptyMikeClick(LiveInfoResponse.MikeBean bean) {
        if (userType == 0) {
            if (bean.isClose()) {
                app.popup.ToastUtils.show(this, "麦位已被封");
            } else {
                requestMicPermission(bean.getMikeId());
            }
        }
    }

    /**
     * Builds one bean per seat id 0..mikeNum-1, taking the server bean when present and an empty
     * placeholder otherwise, with close and mute state applied by applyMikeState. For example,
     * mikeNum 5 with server seats 0 and 3 gives [srv0, empty1, empty2, srv3, empty4].
     */
    private List<LiveInfoResponse.MikeBean> mergeMikeList(List<LiveInfoResponse.MikeBean> list,
                                                          List<LiveInfoResponse.CloseMikeBean> closeList,
                                                          List<LiveInfoResponse.MuteMikeBean> muteList, int mikeNum) {
        List<LiveInfoResponse.MikeBean> result = new ArrayList<>();
        for (int i = 0; i < mikeNum; i++) {
            int index = -1;
            for (int j = 0; j < list.size(); j++) {
                if (i == list.get(j).getMikeId()) {
                    index = j;
                    break;
                }
            }
            if (index >= 0) {
                result.add(applyMikeState(list.get(index), closeList, muteList));
            } else {
                // Inserting at index i equals appending, because the result already holds exactly
                // i items.
                result.add(i, applyMikeState(new LiveInfoResponse.MikeBean(i), closeList, muteList));
            }
        }
        return result;
    }

    /**
     * Walks the merged seats. Seat 0 updates or clears the host area, other seats replace their
     * grid row only when isSameMike reports a difference, and the user's own seat sets ownMike.
     */
    private void showExpressionDialog(List<LiveInfoResponse.MikeBean> list, int userNumShow) {
        if (list == null) return;
        if (mikeRv != null) {
            boolean isOnMike = false;
            for (LiveInfoResponse.MikeBean bean : list) {
                if (bean.getUid() == AppPrefs.getYmUserId()) {
                    ownMike = bean;
                    isOnMike = true;
                }
                if (bean.getMikeId() == 0) {
                    if (bean.getUid() == 0) {
                        resetHostMike();
                        continue;
                    }
                    updateHostMike(bean, userNumShow);
                    continue;
                }
                // The grid row for a seat is at mikeId-1, so this relies on the grid having been
                // sized to the same seat count first.
                if (mikeAdapter != null && !isSameMike(mikeAdapter.getData().get(bean.getMikeId() - 1), bean)) {
                    mikeAdapter.setData(bean.getMikeId() - 1, bean);
                }
            }
            // The room's service learns whether the user still holds a seat (room switches read it).
            VoiceService.inMike = VoiceService.isOnMike = isOnMike;
            // ownMike is cleared when the user's uid is on no seat. The music bar is shown or
            // hidden to match.
            if (!isOnMike) {
                ownMike = null;
                setMusicBarVisible(false);
            } else {
                setMusicBarVisible(true);
            }
            // The adapter's display mode is changed only when userNumShow differs from it.
            if (mikeAdapter != null && userNumShow != mikeAdapter.getRecMode()) {
                mikeAdapter.setRecMode(userNumShow);
            }
        }
    }

    /**
     * Puts the given user's avatar, frame animation and name into the naming area. It then copies
     * the same user into the cached live info, so the next poll sees no sponsor change and does
     * not reload the avatar.
     */
    @Override
    public void onUserBlocked(ListLiveUsersResponse.VoiceUserBean firstUser) {
        defaultNamingIv.setVisibility(View.GONE);
        if (namingTv != null && namingIv != null) {
            namingIv.setVisibility(View.VISIBLE);
            ImageLoader2.with(this).load(firstUser.getAvatar())
                    .transform(new BorderTransform(1.0F, getResources().getColor(R.color.white)))
                    .into(namingIv);
            SvgaPlayHelper.downloadAndPlay(this, firstUser.getAvatarCircle(), namingSiv);
            namingTv.setVisibility(View.VISIBLE);
            if (firstUser.getName().length() > 4) {
                namingTv.setText(firstUser.getName().substring(0, 4) + "..." + "冠名");
            } else {
                namingTv.setText(firstUser.getName() + "冠名");
            }
            if (getLiveInfo() != null) {
                getLiveInfo().setSponsorUid(firstUser.getUid());
                getLiveInfo().setSponsorAvatar(firstUser.getAvatar());
                getLiveInfo().setSponsorName(firstUser.getName());
            }
        }
    }

    /**
     * Reloads the host avatar, frame and hat only when they differ from the previous host bean, or
     * when there was none. The host bean is replaced last so these comparisons see the old values.
     */
    private void updateHostMike(LiveInfoResponse.MikeBean bean, int userNumShow) {
        if (isFinishing() || hostAvatarIv == null) {
            return;
        }
        if (hostMike == null || !hostMike.getAvatar().equals(bean.getAvatar())) {
            ImageLoader2.with(this).load(bean.getAvatar())
                    .transform(new BorderTransform(1.0F, getResources().getColor(R.color.white)))
                    .error(R.mipmap.default_avatar)
                    .into(hostAvatarIv);
        }
        if (hostMike == null || !hostMike.getMikeCircle().equals(bean.getMikeCircle())) {
            if (hostSvga != null) {
                hostSvga.setVisibility(View.VISIBLE);
                SvgaPlayHelper.downloadAndPlay(this, AppPrefs.getUrlPrefixGiftAnimate() + bean.getMikeCircle(), hostSvga);
            }
        }
        if (hostMike == null || !hostMike.getHatUrl().equals(bean.getHatUrl())) {
            if (TextUtils.isEmpty(bean.getHatUrl())) {
                hostSvgaHat.setVisibility(View.GONE);
            } else {
                hostSvgaHat.setVisibility(View.VISIBLE);
                SvgaPlayHelper.downloadAndPlay(this, bean.getHatUrl(), hostSvgaHat);
            }
        }
        if (hostNameTv != null) {
            hostNameTv.setText(bean.getUserName());
        }
        // The gift count row is shown only when userNumShow is 1.
        setViewVisibility(R.id.gift_rec_ll, userNumShow == 1 ? View.VISIBLE : View.GONE);
        if (giftRecTv != null) {
            giftRecTv.setText(NumberFormatUtils.formatWanDecimal((double) bean.getGiftRecAmt()));
        }
        hostMike = bean;
    }

    /**
     * Checks every seat index against the list of speaking uids and starts the speaking animation
     * on each seat whose uid is in it.
     */
    @Override
    public void onMikeIdsChanged(List<Integer> uids) {
        if (getLiveInfo() != null && uids != null) {
            for (int i = 0; i < getLiveInfo().getMikeNum(); i++) {
                for (int j = 0; j < uids.size(); j++) {
                    if (getLiveInfo().getMikeList().get(i).getUid() == uids.get(j).intValue()) {
                        playSpeakingAnimation(i);
                    }
                }
            }
        }
    }

    @Override
    public void onChatAttachment(VoiceLiveChatRoomAttachment attachment) {
        // getMikePosition resolves the seat id the attachment refers to.
        int freeMike = getMikePosition(attachment.getMikeId());
        // When the attachment targets this user, ownMike is built from it, the pending reward
        // check (message 4) is removed, the mic and expression buttons are set, and the music bar
        // is shown.
        if (AppPrefs.getYmUserId() == attachment.getToUid()) {
            ownMike = new LiveInfoResponse.MikeBean(freeMike);
            ownMike.setAvatar(attachment.getFromAvatar());
            ownMike.setUserName(attachment.getFromName());
            ownMike.setUid(attachment.getToUid());
            ownMike.setMid(attachment.getMid());
            ownMike.setRoyalIcon(attachment.getNobleIcon());
            ownMike.setLevelIcon(attachment.getLevelIcon());
            ownMike.setIsAdmin(attachment.getUserType() > 0 ? 1 : 0);
            ownMike.setMuteStatus(attachment.getMuteStatus());
            handler2.removeMessages(4);
            if (audioIv != null) {
                if (VoiceService.isMicOpen) {
                    audioIv.setImageResource(R.mipmap.voice_mai_open);
                } else {
                    audioIv.setImageResource(R.mipmap.voice_mai_close);
                }
                audioIv.setVisibility(View.VISIBLE);
            }
            if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance()
                    .getYmInitResponse()
                    .getExpressionSwitch() == 1) {
                setViewVisibility(R.id.expression_iv, View.VISIBLE);
            } else {
                setViewVisibility(R.id.expression_iv, View.GONE);
            }
            setMusicBarVisible(true);
        }
        // Seat 0 updates the host area with a bean built from the attachment. Grid seats are
        // changed in place and only that row is redrawn.
        if (freeMike == 0) {
            LiveInfoResponse.MikeBean bean = new LiveInfoResponse.MikeBean(0);
            bean.setAvatar(attachment.getFromAvatar());
            bean.setUserName(attachment.getFromName());
            bean.setUid(attachment.getToUid());
            bean.setMid(attachment.getMid());
            bean.setRoyalIcon(attachment.getNobleIcon());
            bean.setLevelIcon(attachment.getLevelIcon());
            bean.setIsAdmin(attachment.getUserType() > 0 ? 1 : 0);
            bean.setMuteStatus(attachment.getMuteStatus());
            if (getLiveInfo() != null) {
                updateHostMike(bean, getLiveInfo().getUserNumShow());
            }
        } else {
            if (mikeRv != null && mikeAdapter != null && mikeAdapter.getData() != null && mikeAdapter.getData().size()
                    > freeMike - 1) {
                LiveInfoResponse.MikeBean bean = mikeAdapter.getData().get(freeMike - 1);
                bean.setAvatar(attachment.getFromAvatar());
                bean.setUserName(attachment.getFromName());
                bean.setUid(attachment.getToUid());
                bean.setMid(attachment.getMid());
                bean.setRoyalIcon(attachment.getNobleIcon());
                bean.setLevelIcon(attachment.getLevelIcon());
                bean.setIsAdmin(attachment.getUserType() > 0 ? 1 : 0);
                bean.setMuteStatus(attachment.getMuteStatus());
                mikeAdapter.notifyItemChanged(freeMike - 1);
            }
        }
    }

    @Override
    public void onMuteStateChanged(int mikeId, int muteStatus, boolean isClose) {
        // If the seat being cleared is the user's own, the user is treated as off the seat, and
        // the static flags and seat-only buttons are reset.
        if (ownMike != null && ownMike.getMikeId() == mikeId) {
            ownMike = null;
            VoiceService.inMike = VoiceService.isOnMike = false;
            setViewVisibility(R.id.audio_iv, View.GONE);
            setViewVisibility(R.id.expression_iv, View.GONE);
            setMusicBarVisible(false);
        }
        // Seat 0 stores the closed state in the cached live info and then clears the host area. A
        // grid seat is replaced with an empty bean that keeps the mute and close state.
        if (mikeId == 0) {
            if (getLiveInfo() != null && getLiveInfo().getMikeList() != null) {
                getLiveInfo().getMikeList().get(0).setClose(isClose);
            }
            resetHostMike();
        } else {
            LiveInfoResponse.MikeBean mikeBean = new LiveInfoResponse.MikeBean(mikeId);
            mikeBean.setMuteStatus(muteStatus);
            mikeBean.setClose(isClose);
            if (mikeRv != null && mikeAdapter != null && mikeAdapter.getData().size() > mikeId - 1) {
                mikeAdapter.setData(mikeId - 1, mikeBean);
            }
        }
    }

    /**
     * Seat 0 plays the expression on the host view, and other seats on their bound grid row. The
     * last argument 1 is passed to SvgaPlayHelper unchanged.
     */
    @Override
    public void showMikeExpression(int mikeId, String url) {
        if (mikeId == 0) {
            if (hostExpressionSiv != null) {
                SvgaPlayHelper.downloadAndPlay(this, url, hostExpressionSiv, 1);
            }
        } else {
            if (mikeRv != null && mikeAdapter != null) {
                SVGAImageView imageView = (SVGAImageView) mikeAdapter.getViewByPosition(mikeRv, mikeId - 1, R.id
                        .expression_siv);
                if (imageView != null) {
                    SvgaPlayHelper.downloadAndPlay(this, url, imageView, 1);
                }
            }
        }
    }

    @Override
    public void onRedbagAttachment(WelfareRedbagAttachment attachment) {
        if (sendGreetingMessage() == null) return;
        LiveBaseInfoResponse.RedPacketInfoBean info;
        // The existing packet info is reused when there is one. It is then filled from the
        // broadcast, with red status 1 and the gift and follow statuses 0.
        if (sendGreetingMessage().getRedPacketInfo() == null) {
            info = new LiveBaseInfoResponse.RedPacketInfoBean();
        } else {
            info = sendGreetingMessage().getRedPacketInfo();
        }
        info.setWish(attachment.getWish());
        info.setRedStatus(1);
        info.setCreateTime(attachment.getCreateTime());
        info.setAvatarUrl(attachment.getFromAvatar());
        info.setPrice(attachment.getPrice());
        info.setJoinUser(attachment.getNeedFollow());
        info.setNickname(attachment.getFromName());
        info.setRedId(attachment.getRedId());
        info.setOpenTime(attachment.getOpenTime());
        // Status 0 makes getRedPacketStatusText report the packet as claimable.
        info.setStatus(0);
        info.setGiftName(attachment.getGiftName());
        info.setExpiredTime(attachment.getExpiredTime());
        info.setAppTime(attachment.getAppTime());
        info.setSystemTime(attachment.getSystemTime());
        info.setGiftIcon(attachment.getGiftIcon());
        info.setRedPacketGiftStatus(0);
        info.setRedPacketFollowStatus(0);
        sendGreetingMessage().setRedPacketInfo(info);
    }

    private void showWelfareGiftSend(String giftName, String giftIcon, int price, int redId) {
        WelfareGiftSendDialog dialog = WelfareGiftSendDialog.newInstance(giftName, giftIcon, price, redId);
        dialog.setListener(new WelfareGiftSendDialog.GiftSendListener() {
            @Override
            public void onJoinSuccess() {
                if (sendGreetingMessage() != null && sendGreetingMessage().getRedPacketInfo() != null) {
                    // A successful join sets status 2 and shows the joined label. Status 2 still
                    // maps to the claimable text in getRedPacketStatusText.
                    sendGreetingMessage().getRedPacketInfo().setStatus(2);
                    setViewVisibility(R.id.joined_tv, View.VISIBLE);
                }
            }

            @Override
            public void onFollowRequired() {
                toggleFollow(1, roomId);
            }

            @Override
            public void onGiftSelected(GiftListResponse.GiftListBean gift, String sender, int count) {
                sendGiftToUser(gift, sender, count);
            }
        });
        dialog.show(getSupportFragmentManager(), "WelfareGiftSendDialog");
    }

    /**
     * Binds whatever the room summary already has (title, background, number badge and ID) and
     * builds the grid before any network data arrives.
     */
    private void bindRoomPreview(AudioLiveResponse.LiveListBean bean) {
        roomNameTv.setText(bean.getLiveTitle());
        boolean empty = TextUtils.isEmpty(bean.getLiveCoverSvag());
        if (!empty) {
            bgSvga.setVisibility(View.VISIBLE);
            bgIv.setVisibility(View.GONE);
            SvgaPlayHelper.downloadAndPlay(this, AppPrefs.getUrlPrefixGiftAnimate() + bean.getLiveCoverSvag(), bgSvga);
        } else {
            bgSvga.setVisibility(View.GONE);
            bgIv.setVisibility(View.VISIBLE);
            ImageLoader2.with(this).load(bean.getLiveCover()).placeholder(R.color.black).into(bgIv);
        }
        if (bean.getRoomShortNo() != 0) {
            setViewVisibility(R.id.liang_iv, View.VISIBLE);
        } else {
            setViewVisibility(R.id.liang_iv, View.GONE);
        }
        roomIdTv.setText("ID:" + (bean.getRoomShortNo() == 0 ? (Object) bean.getRoomNo()
                : (Object) Integer.valueOf(bean.getRoomShortNo())));
        // The host area is sized for the summary's seat count, and the grid gets seats
        // 1..mikeNum-1. A one-seat room only hides the grid.
        resizeHostArea(bean.getMikeNum());
        if (bean.getMikeNum() > 1) {
            mikeRv.setVisibility(View.VISIBLE);
            List<LiveInfoResponse.MikeBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getMikeNum() - 1; i++) {
                list.add(new LiveInfoResponse.MikeBean(i + 1));
            }
            mikeAdapter.setNewData(list);
        } else {
            mikeRv.setVisibility(View.GONE);
        }
    }

    private void clearRoomExtras() {
    }

    /**
     * The PK, seat-lock, seat-update and role-effect callbacks below are empty on this screen.
     */
    @Override
    public void onPkStart() {
    }

    @Override
    public void onPkEnd() {
    }

    @Override
    public void onPkDisplayEnd() {
    }

    @Override
    public void onPkMvpShow() {
    }

    @Override
    public void onPkStartUi() {
    }

    /**
     * activity_item_voice_room is the layout the ButterKnife bindings above resolve against.
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_item_voice_room;
    }

    @Override
    public void onMikeSeatLock(int value) {
    }

    @Override
    public void onMikeSeatUpdate(int value) {
    }

    @Override
    public void onPkResultUpdate(int first, int second) {
    }

    @Override
    public void onMikeSeatClear(int value) {
    }

    @Override
    public void onPkUpgradeShow(int first, int second) {
    }

    @Override
    public void showGiftEffectForRole(int value) {
    }

    /**
     * Reacts to keyboard height changes. A height above 0 masks the danmu board and lifts it by
     * that height, and lifts the gift list. A height of 0 or less undoes the shifts.
     */
    public static class SoftInputChangeListener implements YmKeyboardUtils.OnSoftInputChangedListener {

        /**
         * A weak reference lets the activity be collected, and each callback checks that it is
         * still alive and not finishing.
         */
        public final WeakReference<VoiceRoomListActivity> activityRef;

        public SoftInputChangeListener(VoiceRoomListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSoftInputChanged(int height) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            if (activityRef.get().mViewDanmuMask != null) {
                activityRef.get().mViewDanmuMask.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
            }
            if (activityRef.get().llDanmuContainer != null) {
                activityRef.get().llDanmuContainer.setTranslationY(-height);
            }
            if (activityRef.get().rvGiftList != null) {
                activityRef.get().rvGiftList.setTranslationY(
                        -(height > 0 ? activityRef.get()
                                .rvGiftList.getBottom() - ScreenUtils.dp2px(100.0F) : 0));
            }
            // When the keyboard closes and the comment dialog is not in keyboard mode, the dialog
            // is dismissed.
            if (activityRef.get().commentDialog != null && height <= 0
                    && !activityRef.get().commentDialog.isKeyboardMode()) {
                activityRef.get().commentDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Static with a weak reference so that queued messages do not keep a destroyed activity alive.
     * Messages for a finishing activity are ignored.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<VoiceRoomListActivity> ref;

        public ActivityHandler(VoiceRoomListActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is ignored once the activity is gone or finishing, including a pending
            // countdown tick.
            if (ref == null || ref.get() == null || ref.get().isFinishing()) return;
            switch (msg.what) {
                case 1:
                    ref.get().loadRoomBaseInfo();
                    break;
                case 2:
                    // 轮询房间信息
                    if (!YmCache.voiceHoneyRoomAlive) {
                        // While a honey room is active, the poll is skipped and retried in 5 s.
                        // Otherwise loadRoomInfo runs and reschedules itself from its completion
                        // or error callback.
                        ref.get().loadRoomInfo();
                    } else {
                        sendEmptyMessageDelayed(2, 5000L);
                    }
                    break;
                case 3:
                    // 房间结束后倒计时返回首页
                    ref.get().autoReturnCountdown--;
                    // Shows the remaining seconds and ticks again after 1 s. At 0, or when the
                    // timer view is gone, it closes the room.
                    if (ref.get().autoReturnCountdown > 0 && ref.get().timerTv != null) {
                        ref.get().timerTv.setText(ref.get().autoReturnCountdown + "秒后自动回到首页");
                        sendEmptyMessageDelayed(3, 1000L);
                    } else {
                        removeMessages(3);
                        ref.get().closeVoiceRoom();
                    }
                    break;
                case 4:
                    ref.get().checkRewardTasks(true);
                    break;
                case 5:
                    // 默认消息发送,告知新用户可以直接询问
                    String msgToAsk = ref.get().liveInfo != null && !TextUtils.isEmpty(ref.get().liveInfo.getUserGuideMsg())
                            ? ref.get().liveInfo.getUserGuideMsg()
                            : "初来乍到,想要了解下房间玩法";
                    // The question text is the room's guide message when there is one, otherwise
                    // the built-in default, and it is sent as chat message type 203.
                    ref.get().attachFensAndSend(203, msgToAsk, new VoiceLiveChatRoomAttachment(),
                            true, false);
                    // Records the room so loadRoomBaseInfo does not schedule the question again.
                    AskRuleHelper.getInstance().addAsk(ref.get().roomId);
                    break;
                case 9:
                    // Logs record "33" for the scene-107 entry under this class's simple name.
                    StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), ref.get().getClass()
                            .getSimpleName(), "33", "");
                    break;
                default:
                    break;
            }
        }
    }
}
