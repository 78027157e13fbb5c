/*
 * Shows a one-to-one chat with a single peer and decorates it with a status header, gift
 * animations and party entry. start packs the peer's profile into intent extras, initParams copies
 * them into fields, and nimInitViews binds views, registers observers and builds the header from
 * those fields. Gift events for this peer append animation URLs to mLottieGiftsQueue. A Handler
 * loop drains that queue, downloading each SVGA file and playing it while isAnimating holds back
 * the next entry. Observers registered in nimInitViews are removed in onDestroy, and isResume
 * gates notification handling between onResume and onStop.
 */
package com.synofen.app.nim.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import app.ads.StatisticLogger;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.WindowRedirectHelper;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import app.config.GiftCache;
import app.dialog2.CameraStateSelectDialog;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.model.contact.ContactChangedObserver;
import com.synofen.app.nim.api.model.session.SessionCustomization;
import com.synofen.app.nim.api.model.session.SessionEventListener;
import com.synofen.app.nim.business.session.fragment.MessageFragment;
import com.synofen.app.nim.business.uinfo.UserInfoHelper;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.event.ImGiftReceivedEvent;
import com.synofen.app.nim.common.bean.event.SendImGiftByImEvent;
import com.synofen.app.nim.common.util.AndroidBug5497Workaround;
import com.synofen.app.nim.common.util.NimSvgaPlayHelper;
import com.synofen.app.nim.common.util.YmGiftVoiceHelper;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.nim.common.util.update.DownloadError;
import com.synofen.app.nim.common.util.update.DownloadListener;
import com.synofen.app.nim.common.util.update.FileDownLoadManager;
import com.synofen.app.nim.common.util.update.Md5Util;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.ZiXunActivity;
import com.synofen.app.ui.party.VoiceService;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.StatusBarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点对点聊天界面
 */

public class P2PMessageActivity extends NimBaseMessageActivity {

    /**
     * Copied from the "chat_price" extra by initParams; 0 when the extra is absent.
     */
    public int chatPrice;
    /**
     * Peer account id from the "account" extra. It filters gift events and notifications, and
     * initUi, videoChat and the avatar listener parse it as an int, so it is expected to be
     * numeric.
     */
    public String accountId;
    public String inviteJoinMsg;
    public String nickName;
    /**
     * Starts empty but initParams replaces it with the extra, which is null when absent. videoChat
     * passes it into VideoLiveEvent.
     */
    public String avatarUrl = "";
    /**
     * initParams turns null or empty into "", so the header concatenations in initUi never print
     * "null".
     */
    public String ydleftAmtString;
    /**
     * getStatusText and getStatusDrawable only distinguish 1 and 5; every other value takes their
     * default branch.
     */
    public int onlineStatus;

    /**
     * Replaced by the intent's list in initParams, so it is null if the caller put no
     * "label_list".
     */
    public List<String> labelList = new ArrayList<>();
    /**
     * A positive value selects the status and party header branches, and makes incoming-avatar
     * taps open ModelHomepageActivity.
     */
    public int mid;

    public ImageView mIvBack;
    public ImageView mIvLocation;
    public ImageView mIvMore;
    public ImageView mIvToolbarArrow;
    public TextView mTvCityAndAmount;
    public TextView mTvName;
    public View mViewStatus;
    public LinearLayout mLlStatusCityAmount;
    /**
     * Target view for queued gift animations; while it is null the handler never dequeues.
     */
    public SVGAImageView mSvgaGift;
    public TextView tvZiXunHistory;
    public SVGAImageView mSivToolbarParty;

    /**
     * FIFO of full animation URLs, each made of the gift prefix plus a name. The handler removes
     * the head when it starts downloading it.
     */
    public List<String> mLottieGiftsQueue = new ArrayList<>();
    //动画锁
    public boolean isAnimating;
    /**
     * Message "what" value for one tick of the gift queue loop.
     */
    public static final int MSG_GET_AND_SHOW_GIFT = 1;
    public Handler mHandler;
    /**
     * True while a MSG_GET_AND_SHOW_GIFT message is scheduled. Producers post the first message
     * only when it is false, so at most one loop runs; the handler clears it once the queue is
     * empty.
     */
    public boolean mIsInGiftHandlerLoop;
    /**
     * True from onResume until onStop; showCommandMessage ignores notifications while it is false.
     */
    public boolean isResume = false;
    public boolean isProduceAction = false;

    /**
     * Together with onlineStatus 1 and a positive liveJoinRoom, value 1 puts the header into party
     * mode.
     */
    public int voiceAnckor;
    /**
     * Room id handed to RoomJoinHelper.joinRoom; values of 0 or less mean no room, and joinParty
     * returns early for them.
     */
    public int liveJoinRoom;

    public boolean canVideoChat = false;

    /**
     * City shown in the header; null or empty omits the location part and its icon.
     */
    public String city;
    public int hasHomepage;


    public P2PMessageActivity() {
        // The Handler is created in the constructor with the Looper of the creating thread. Trace
        // with queue [a, b] and nothing playing: the first tick dequeues a, leaving [b], and
        // reschedules. Later ticks only reschedule while a plays. The tick after a finishes
        // dequeues b, finds the queue empty and clears mIsInGiftHandlerLoop without rescheduling.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_GET_AND_SHOW_GIFT) {
                    // Once the activity is finishing no further tick is scheduled, which ends the
                    // loop.
                    if (isFinishing()) {
                        return false;
                    }
                    // The head is passed to downLoadSvga before it is removed, so the URL being
                    // played is exactly the one dropped from the queue.
                    if (null != mSvgaGift && !isAnimating && null != mLottieGiftsQueue && mLottieGiftsQueue.size() > 0) {
                        isAnimating = true;
                        downLoadSvga(mLottieGiftsQueue.get(0));
                        mLottieGiftsQueue.remove(0);
                    }
                    // Checked after dequeuing, so the tick that takes the last entry also ends the
                    // loop. A later producer then starts a fresh loop.
                    if (null == mLottieGiftsQueue || mLottieGiftsQueue.size() <= 0) {
                        mIsInGiftHandlerLoop = false;
                        return false;
                    }
                    // One-second polling interval between attempts to start the next animation.
                    mHandler.sendEmptyMessageDelayed(MSG_GET_AND_SHOW_GIFT, 1000);
                }
                return false;
            }
        });
    }

    /**
     * Full launcher: every argument goes into an extra, and fragment later forwards all of them to
     * MessageFragment. initParams reads back only some of them. labelList is cast to ArrayList, so
     * callers must pass an ArrayList or the cast throws ClassCastException.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, int mid,
                             String modelName, String avatarUrl, int onlineStatus, int price, int sex, List<String> labelList,
                             String ydleftAmtString, boolean canVideoChat, int voiceAnchor, int liveJoinRoom, String inviteJoinMsg,
                             boolean canCallback, String city, int hasHomepage, int freeType, int freeSeconds, int vipFree,
                             String avatarCircle, String chatBubble) {
        Intent intent = new Intent();
        intent.setClass(context, P2PMessageActivity.class);
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.putExtra("mid", mid);
        intent.putExtra("model_avatar_url", avatarUrl);
        intent.putExtra("model_name", modelName);
        intent.putExtra("online_status", onlineStatus);
        intent.putExtra("chat_price", price);
        intent.putExtra("chat_sex", sex);
        intent.putExtra("ydleftAmtString", ydleftAmtString);
        intent.putExtra("can_video_chat", canVideoChat);
        intent.putExtra("can_callback", canCallback);
        intent.putStringArrayListExtra("label_list", (ArrayList<String>) labelList);

        intent.putExtra("voice_anckor", voiceAnchor);
        intent.putExtra("live_join_room", liveJoinRoom);
        intent.putExtra("invite_join_msg", inviteJoinMsg);
        intent.putExtra("intent_city", city);
        intent.putExtra("intent_has_homepage", hasHomepage);
        intent.putExtra("intent_free_type", freeType);
        intent.putExtra("intent_free_seconds", freeSeconds);
        intent.putExtra("intent_vip_free", vipFree);

        intent.putExtra("intent_avatar_circle", avatarCircle);
        intent.putExtra("chat_bubble", chatBubble);

        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward with
        // activities above it cleared, and a top instance is reused rather than recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

    /**
     * Any friend or blacklist change refreshes the title for accountId, whichever accounts
     * actually changed.
     */
    public ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void initVariables() {
        YmSystemBarHelper.immersiveStatusBar(this, 0f);
        initParams();
        YmCache.accountIdIng = accountId;
    }

    @Override
    public void nimInitViews() {
        AndroidBug5497Workaround.assistActivity(this);
        View statusBar = findViewById(R.id.statusBar);
        if (statusBar != null) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            // Sizes the placeholder statusBar view to the platform status_bar_height dimension,
            // looked up by name. This makes room for the immersive status bar set in
            // initVariables.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resourceId);
            params.height = height;
            statusBar.setLayoutParams(params);
        }
        StatusBarUtils.setLightStatusBar(this, true);
        // findView must run before initUi and initClickListener, because both dereference the view
        // fields it assigns.
        findView();
        // Paired with registerObservers(false) in onDestroy, using the same observer instances.
        registerObservers(true);
        initUi();
        initClickListener();
        initHeadImageClickListener();
        if (AppPrefs.getModelId() > 0) {
            //聊天页面常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void initClickListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean enableSensor() {
        return true;
    }

    /**
     * Defaults when an extra is absent: ints 0, strings null, YmCache.sex 2, canVideoChat false.
     * Extras such as "can_callback", "intent_vip_free", "intent_avatar_circle" and "chat_bubble"
     * are not read here.
     */
    private void initParams() {
        accountId = getIntent().getStringExtra("account");
        nickName = getIntent().getStringExtra("model_name");
        avatarUrl = getIntent().getStringExtra("model_avatar_url");
        onlineStatus = getIntent().getIntExtra("online_status", 0);
        mid = getIntent().getIntExtra("mid", 0);
        chatPrice = getIntent().getIntExtra("chat_price", 0);
        YmCache.sex = getIntent().getIntExtra("chat_sex", 2);
        labelList = getIntent().getStringArrayListExtra("label_list");
        ydleftAmtString = getIntent().getStringExtra("ydleftAmtString");
        // Example: in the service-account branch with mid 0 and city "X", a null amount would
        // render "X · null" without this reset.
        if (TextUtils.isEmpty(ydleftAmtString)) {
            ydleftAmtString = "";
        }
        canVideoChat = getIntent().getBooleanExtra("can_video_chat", false);
        voiceAnckor = getIntent().getIntExtra("voice_anckor", 0);
        liveJoinRoom = getIntent().getIntExtra("live_join_room", 0);
        inviteJoinMsg = getIntent().getStringExtra("invite_join_msg");
        city = getIntent().getStringExtra("intent_city");
        hasHomepage = getIntent().getIntExtra("intent_has_homepage", 0);


        mFreeType = getIntent().getIntExtra("intent_free_type", 0);
        mFreeSeconds = getIntent().getIntExtra("intent_free_seconds", 0);
    }


    /**
     * Casts assume nim_message_activity defines each id with the matching view type.
     */
    private void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mLlStatusCityAmount = (LinearLayout) findViewById(R.id.ll_status_city_amount);
        mViewStatus = findViewById(R.id.view_status);
        tvZiXunHistory = findViewById(R.id.tv_zixun_history);

        mIvLocation = findViewById(R.id.iv_location);
        mTvCityAndAmount = (TextView) findViewById(R.id.tv_city_and_amount);
        mSvgaGift = (SVGAImageView) findViewById(R.id.svga_gift);
        mSivToolbarParty = (SVGAImageView) findViewById(R.id.siv_toolbar_party);
        mIvToolbarArrow = (ImageView) findViewById(R.id.iv_toolbar_arrow);
    }


    /**
     * The header row has three modes. When the current user passes the isKefu4mmUid or
     * isCustomerServiceUid check, the row is always shown. When the user has a model id, only city and
     * amount appear. For everyone else, only the peer's online status appears.
     */
    private void initUi() {
        // Service accounts always see the row. With mid > 0 it shows status or party; otherwise it
        // shows city and balance text.
        if (MApplication.getInstance().isKefu4mmUid(AppPrefs.getYmUserId())
                || MApplication.getInstance().isCustomerServiceUid(AppPrefs.getYmUserId())) {
            mLlStatusCityAmount.setVisibility(View.VISIBLE);
            if (mid > 0) {
                // Party mode needs all three conditions. For example, status 1, voiceAnckor 1 and
                // room 0 falls to the else branch and shows the idle text with the online
                // drawable.
                if (onlineStatus == 1 && voiceAnckor == 1 && liveJoinRoom > 0) {
                    mSivToolbarParty.setVisibility(View.VISIBLE);
                    mIvToolbarArrow.setVisibility(View.VISIBLE);
                    mViewStatus.setVisibility(View.GONE);
                    mIvLocation.setVisibility(View.GONE);
                    mTvCityAndAmount.setText("派对中");
                    // The click listener is attached only in party mode. ClickThrottle drops rapid
                    // repeat taps before joinParty runs.
                    mLlStatusCityAmount.setOnClickListener(v -> {
                        if (!ClickThrottle.isFastClick()) {
                            joinParty();
                        }
                    });
                } else {
                    mSivToolbarParty.setVisibility(View.GONE);
                    mIvToolbarArrow.setVisibility(View.GONE);
                    mViewStatus.setBackground(getStatusDrawable(onlineStatus, voiceAnckor, liveJoinRoom));
                    mViewStatus.setVisibility(View.VISIBLE);
                    mIvLocation.setVisibility(View.GONE);
                    // Here the city follows the status: status 5 with city "X" shows the in-call
                    // text followed by " · X".
                    String location = "";
                    if (!TextUtils.isEmpty(city)) {
                        location = " · " + city;
                    }
                    mTvCityAndAmount.setText(getStatusText(onlineStatus, voiceAnckor, liveJoinRoom) + location);
                }
            } else {
                mSivToolbarParty.setVisibility(View.GONE);
                mIvToolbarArrow.setVisibility(View.GONE);
                mViewStatus.setVisibility(View.GONE);
                String location = "";
                if (!TextUtils.isEmpty(city)) {
                    // Here the city comes first. City "X" with amount "Y" gives "X · Y", and no
                    // city gives just "Y" with the location icon hidden. If both are empty the row
                    // stays visible with empty text.
                    location = city + " · ";
                    mIvLocation.setVisibility(View.VISIBLE);
                } else {
                    mIvLocation.setVisibility(View.GONE);
                }
                mTvCityAndAmount.setText(location + ydleftAmtString);
            }
        } else {
            // For users with a model id, the row is hidden when the peer is a service or
            // consultation account.
            if (AppPrefs.hasModelId()) {
                if (MApplication.getInstance().isKefu4mmUidText(accountId) || MApplication.getInstance().isCustomerServiceUidText(
                        accountId) || (MApplication.getInstance().isZixunUser(Integer.parseInt(accountId)))) {
                    mLlStatusCityAmount.setVisibility(View.GONE);
                } else {
                    mSivToolbarParty.setVisibility(View.GONE);
                    mIvToolbarArrow.setVisibility(View.GONE);
                    mViewStatus.setVisibility(View.GONE);
                    String location = "";
                    // Traces: city "X" with empty amount gives "X"; empty city with amount "Y"
                    // gives "Y"; both empty hides the row.
                    if (!TextUtils.isEmpty(city)) {
                        location = city;
                        mIvLocation.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(ydleftAmtString)) {
                            location = location + " · " + ydleftAmtString;
                        }
                    } else {
                        mIvLocation.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(ydleftAmtString)) {
                            location = location + ydleftAmtString;
                        }
                    }
                    if (TextUtils.isEmpty(location)) {
                        mLlStatusCityAmount.setVisibility(View.GONE);
                    } else {
                        mLlStatusCityAmount.setVisibility(View.VISIBLE);
                        mTvCityAndAmount.setText(location);
                    }
                }
            } else {
                // Ordinary users see nothing when mid is 0. Otherwise they get the same
                // party-or-status logic as service accounts, but without the city.
                if (mid != 0) {
                    if (MApplication.getInstance().isKefu4mmUidText(accountId) || MApplication.getInstance().isCustomerServiceUidText(
                            accountId)
                            || (MApplication.getInstance().isZixunUser(Integer.parseInt(accountId)))) {
                        mLlStatusCityAmount.setVisibility(View.GONE);
                    } else {
                        mLlStatusCityAmount.setVisibility(View.VISIBLE);
                        if (onlineStatus == 1 && voiceAnckor == 1 && liveJoinRoom > 0) {
                            mSivToolbarParty.setVisibility(View.VISIBLE);
                            mIvToolbarArrow.setVisibility(View.VISIBLE);
                            mViewStatus.setVisibility(View.GONE);
                            mIvLocation.setVisibility(View.GONE);
                            mTvCityAndAmount.setText("派对中");
                            mLlStatusCityAmount.setOnClickListener(v -> {
                                if (!ClickThrottle.isFastClick()) {
                                    joinParty();
                                }
                            });
                        } else {
                            mSivToolbarParty.setVisibility(View.GONE);
                            mIvToolbarArrow.setVisibility(View.GONE);
                            mIvLocation.setVisibility(View.GONE);
                            mViewStatus.setVisibility(View.VISIBLE);
                            mViewStatus.setBackground(getStatusDrawable(onlineStatus, voiceAnckor, liveJoinRoom));
                            mTvCityAndAmount.setText(getStatusText(onlineStatus, voiceAnckor, liveJoinRoom));
                        }
                    }
                } else {
                    mLlStatusCityAmount.setVisibility(View.GONE);
                }
            }
        }

        // Runs after every branch above: consultation peers additionally get the history link,
        // which opens ZiXunActivity.
        if (MApplication.getInstance().isZixunUser(Integer.parseInt(accountId))) {
            tvZiXunHistory.setVisibility(View.VISIBLE);
            tvZiXunHistory.setOnClickListener(v -> ZiXunActivity.launch(this));
        }
    }

    /**
     * Must stay in step with getStatusDrawable, which switches on the same inputs. Example: (1, 1,
     * 5) gives the room text, (1, 0, 0) the idle text, (5, any, any) the in-call text, and
     * anything else the offline text.
     */
    private String getStatusText(int onlineStatus, int voiceAnchor, int liveJoinRoom) {
        String text;
        switch (onlineStatus) {
            case 1:
                if (voiceAnchor == 1 && liveJoinRoom > 0) {
                    text = "房间";
                } else {
                    text = "空闲";
                }
                break;
            case 5:
                text = "通话中";
                break;
            default:
                text = "离线";
                break;
        }
        return text;
    }

    /**
     * The room case and status 5 share the busy drawable; only plain status 1 gets the online one.
     */
    private Drawable getStatusDrawable(int onlineStatus, int voiceAnchor, int liveJoinRoom) {
        Drawable drawable;
        switch (onlineStatus) {
            case 1:
                if (voiceAnchor == 1 && liveJoinRoom > 0) {
                    drawable = getResources().getDrawable(R.drawable.shape_oval_busy_ff5e79_ff91a4);
                } else {
                    drawable = getResources().getDrawable(R.drawable.shape_oval_online_00c57f_30e772);
                }
                break;
            case 5:
                drawable = getResources().getDrawable(R.drawable.shape_oval_busy_ff5e79_ff91a4);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.shape_oval_ffd53a_ffc903);
                break;
        }
        return drawable;
    }


    private void initHeadImageClickListener() {

        // Sets a listener on NimUIKit that outlives this call; onDestroy sets it back to null.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                //点击头像跳转到主页
                if (MApplication.getInstance().isKefu4mmUidText(message.getSessionId()) || MApplication.getInstance().isCustomerServiceUidText(
                        message.getSessionId())) {
                    return;
                }
                // Only incoming messages, meaning the peer's avatar, navigate. A positive mid
                // opens the model homepage. Otherwise accountId is parsed here with its
                // NumberFormatException caught, and nothing opens when the uid is 0 or less.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    if (mid > 0) {
                        Intent intent = new Intent(P2PMessageActivity.this, ModelHomepageActivity.class);
                        intent.putExtra("mid", mid);
                        startActivity(intent);
                    } else {
                        int uid = 0;
                        try {
                            uid = Integer.parseInt(accountId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (uid > 0) {
                            WindowRedirectHelper.openUserHome(getContext(), uid, 0L);
                        }
                    }
                }
            }
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }
        });
    }

    /**
     * One method both registers and unregisters, so the two calls always cover the same pair of
     * observers.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    @Override
    public MessageFragment fragment() {
        // All intent extras from start become the fragment's arguments, with "type" set to P2P.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }


    @Override
    public void onDestroy() {
        // The handler queue is not cleared here; the isFinishing check in the callback stops any
        // pending tick from rescheduling.
        super.onDestroy();
        NimUIKit.setSessionListener(null);
        YmGiftVoiceHelper.releaseMedia();
        registerObservers(false);
    }

    public Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Requires a non-null accountId. Notifications from other peers, or from non-P2P
            // sessions, are dropped.
            if (!accountId.equals(message.getSessionId()) //压根不是正在聊天的人发的消息
                    || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    public void showCommandMessage(CustomNotification message) {
        // Notifications arriving while the activity is stopped are dropped, not kept for later.
        if (!isResume) {
            return;
        }
        String content = message.getContent();
        // A malformed JSON body, or one without the expected shape, throws and is swallowed by the
        // catch.
        try {
            JSON.parseObject(content).getIntValue("id");
        } catch (Exception e) {
            //错误数据,过滤掉
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResume = false;
        YmCache.accountIdIng = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        if (mTvName != null) {
            // kefuId is turned into a string by concatenating it with "". The cached service name
            // wins only when it is non-empty; otherwise nickName is shown.
            if (accountId.equals("" + YmCache.kefuId) && !TextUtils.isEmpty(YmCache.kefuName)) {
                mTvName.setText(YmCache.kefuName);
            } else {
                mTvName.setText(nickName);
            }
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImGiftByImEvent(SendImGiftByImEvent event) {
        // The event's numeric uid is turned into a string and compared with accountId, so only
        // this peer's gifts animate.
        if (!TextUtils.equals(accountId, event.getUid() + "")) {
            return;
        }
        //礼物效果
        String giftUrlPrefix = AppPrefs.getUrlPrefixGiftAnimate();//礼物动画前缀
        String giftAmimationUrl = event.getGiftAnimateList();
        // Type 2 uses the comma list. "a,,b" queues prefix+a and prefix+b, skipping the empty
        // piece. "," splits into an empty array, so it falls back to getGiftAminate. Other types
        // queue only getGiftAminate, when it is non-empty.
        if (event.getGiftType() == 2 && !TextUtils.isEmpty(giftAmimationUrl)) {
            List<String> gifts = new ArrayList<>();
            if (!TextUtils.isEmpty(giftAmimationUrl)) {
                if (giftAmimationUrl.contains(",")) {
                    Collections.addAll(gifts, giftAmimationUrl.split(","));
                } else {
                    gifts.add(giftAmimationUrl);
                }
            }
            if (gifts.size() > 0) {
                for (String gift : gifts) {
                    if (!TextUtils.isEmpty(gift)) {
                        mLottieGiftsQueue.add(giftUrlPrefix + gift);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(event.getGiftAminate())) {
                    mLottieGiftsQueue.add(giftUrlPrefix + event.getGiftAminate());
                }
            }
        } else {
            if (!TextUtils.isEmpty(event.getGiftAminate())) {
                mLottieGiftsQueue.add(giftUrlPrefix + event.getGiftAminate());
            }
        }
        // Starts the handler loop only if none is running; otherwise the running loop picks up the
        // new entries.
        if (!mIsInGiftHandlerLoop) {
            mIsInGiftHandlerLoop = true;
            mHandler.sendEmptyMessage(MSG_GET_AND_SHOW_GIFT);
        }
    }

    /**
     * Same parsing as onSendImGiftByImEvent, but keyed by session id; keep the two in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImGiftReceivedEvent(ImGiftReceivedEvent event) {
        if (!TextUtils.equals(accountId, event.getSessionId())) {
            return;
        }
        //礼物效果
        String giftUrlPrefix = AppPrefs.getUrlPrefixGiftAnimate();//礼物动画前缀
        String giftAmimationUrl = event.getGiftAnimateList();
        if (event.getGiftType() == 2 && !TextUtils.isEmpty(giftAmimationUrl)) {
            List<String> gifts = new ArrayList<>();
            if (!TextUtils.isEmpty(giftAmimationUrl)) {
                if (giftAmimationUrl.contains(",")) {
                    Collections.addAll(gifts, giftAmimationUrl.split(","));
                } else {
                    gifts.add(giftAmimationUrl);
                }
            }
            if (gifts.size() > 0) {
                for (String gift : gifts) {
                    if (!TextUtils.isEmpty(gift)) {
                        mLottieGiftsQueue.add(giftUrlPrefix + gift);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(event.getGiftAminate())) {
                    mLottieGiftsQueue.add(giftUrlPrefix + event.getGiftAminate());
                }
            }
        } else {
            if (!TextUtils.isEmpty(event.getGiftAminate())) {
                mLottieGiftsQueue.add(giftUrlPrefix + event.getGiftAminate());
            }
        }

        if (!mIsInGiftHandlerLoop) {
            mIsInGiftHandlerLoop = true;
            mHandler.sendEmptyMessage(MSG_GET_AND_SHOW_GIFT);
        }
    }

    /**
     * 登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginEvent event) {
        // Only state 1 closes the chat; other login states leave it open.
        if (event.getState() == 1) {
            finish();
        }
    }

    /**
     * 加入礼物队列进行滚动
     */
    public void addGiftsQueue(List<String> gifts) {
        mLottieGiftsQueue.addAll(gifts);
        if (!mIsInGiftHandlerLoop) {
            mIsInGiftHandlerLoop = true;
            mHandler.sendEmptyMessage(MSG_GET_AND_SHOW_GIFT);
        }
    }

    /**
     * The scale type and gift voice are set before downloading, so the sound can start before the
     * animation. Files are saved under filesDir/svga/ and named by the URL's MD5, so a repeated
     * URL is served through onFileExist instead of being fetched again.
     */
    public void downLoadSvga(final String animation) {
        NimSvgaPlayHelper.setSvgaScaleType(animation, mSvgaGift);
        YmGiftVoiceHelper.playGiftVoice(animation, this);
        FileDownLoadManager.getInstance().download(getApplicationContext(), animation,
                getFilesDir().getPath() + File.separator + "svga" + File.separator, Md5Util.encode(animation),
                new DownloadListener() {
                    @Override
                    public void onSuccess(String url, String path) {
                        // Playback touches views, so success and existing-file results are posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playSvgaAnim(url, new File(path));
                            }
                        });
                    }

                    @Override
                    public void onFailure(String url, DownloadError error) {
                        // Clearing the lock lets the next handler tick move on to the next queued
                        // gift.
                        isAnimating = false;
                        YmGiftVoiceHelper.stopVoice();
                        StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), P2PMessageActivity.class.getSimpleName(), true, url);
                    }

                    @Override
                    public void onFileExist(String url, File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playSvgaAnim(url, file);
                            }
                        });
                    }

                    @Override
                    public void onLoading(String savePath, long completedSize, long totalSize) {

                    }
                }
        );
    }

    /**
     * Each exit either starts the animation, which later clears isAnimating in onFinished, or
     * clears isAnimating and stops the voice at once; a path that did neither would stall the
     * queue.
     */
    public void playSvgaAnim(String animation, File file) {
        if (file == null) {
            isAnimating = false;
            YmGiftVoiceHelper.stopVoice();
            return;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream == null) {
            isAnimating = false;
            YmGiftVoiceHelper.stopVoice();
            return;
        }
        SVGAParser svgaParser = new SVGAParser(this);
        try {
            // The file name, the URL's MD5, serves as the parser cache key, and the trailing true
            // asks the parser to close the stream.
            svgaParser.decodeFromInputStream(inputStream, file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (null != mSvgaGift) {
                        mSvgaGift.setVideoItem(videoItem);
                        mSvgaGift.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                isAnimating = false;
                                YmGiftVoiceHelper.stopVoice();
                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onStep(int i, double v) {

                            }
                        });
                        mSvgaGift.startAnimation();
                    } else {
                        isAnimating = false;
                        YmGiftVoiceHelper.stopVoice();
                    }
                }

                @Override
                public void onError() {
                    isAnimating = false;
                    YmGiftVoiceHelper.stopVoice();
                    StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), P2PMessageActivity.class.getSimpleName(), false, animation);
                }
            }, true);
        } catch (Exception e) {
            isAnimating = false;
            YmGiftVoiceHelper.stopVoice();
            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), P2PMessageActivity.class.getSimpleName(), false, animation);
        }

    }

    /**
     * Read from "intent_free_type" and "intent_free_seconds" by initParams, defaulting to 0.
     */
    public int mFreeType;
    public int mFreeSeconds;

    private void getCameraState() {
        // Returns without doing anything while GiftCache.giftPosCache is positive.
        if(GiftCache.giftPosCache > 0){
            return;
        }
        int cameraState = AppPrefs.getCameraState();
        // Stored state 0 asks the user via dialog. Otherwise only 1 opens the camera; for example,
        // state 2 calls videoChat(false).
        if(cameraState == 0){
            //没有状态
            CameraStateSelectDialog dialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                @Override
                public void selectResult(boolean isOpenCamera) {
                    videoChat(isOpenCamera);
                }
            });
            dialog.show();
        }else{
            videoChat(cameraState == 1);
        }
    }

    private void videoChat(boolean isOpenCamera) {
        // An empty accountId becomes uid 0; any other value must be numeric for Integer.valueOf.
        VideoLiveEvent event = new VideoLiveEvent(avatarUrl, 2, mid,
                TextUtils.isEmpty(accountId) ? 0 : Integer.valueOf(accountId), 4, isOpenCamera);

        event.setModelOnlineStatus(onlineStatus);
        // The call itself is started by whoever handles VideoLiveEvent on the default EventBus.
        EventBus.getDefault().post(event);
        MobclickAgent.onEvent(getContext(), "video_Click");
    }

    /**
     * Short launcher: the profile extras are left out, so initParams uses its defaults (mid 0,
     * status 0, sex 2). For ordinary users this hides the header row.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    private void joinParty() {
        // Checks run in order: active honey room shows a toast, no room returns silently, and
        // already being in the same live room shows a toast.
        if(YmCache.voiceHoneyRoomAlive){
            ToastHelper.showToast(getContext(), "正在小蜜屋中，无法加入派对");
            return;
        }
        if(liveJoinRoom <= 0){
            return;
        }
        if(YmCache.voiceAlive && VoiceService.roomId == liveJoinRoom){
            ToastHelper.showToast(getContext(), "你已在该直播间");
            return;
        }
        RoomJoinHelper.joinRoom(P2PMessageActivity.this, liveJoinRoom, 200);
        // fromTypeDesc is set only after the join request is issued.
        YmCache.fromTypeDesc = nickName;
    }

}
