package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.ChatDanmuBean;
import com.synofen.app.bean.clazz.ChatGiftBean;
import com.synofen.app.bean.eventbus.BalanceChangeEvent;
import com.synofen.app.bean.eventbus.BillCloseChatVideoEvent;
import com.synofen.app.bean.eventbus.CallBackAutoEndEvent;
import com.synofen.app.bean.eventbus.ChatDanmuEvent;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.GiftReceiveEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.MsgChargeEvent;
import com.synofen.app.bean.eventbus.MsgChat2Event;
import com.synofen.app.bean.eventbus.MsgChatGreetEvent;
import com.synofen.app.bean.eventbus.MsgChatSystemEvent;
import com.synofen.app.bean.eventbus.OppositeRefuseEvent;
import com.synofen.app.bean.eventbus.ProduceActionEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.VideoActionStartEvent;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import com.synofen.app.bean.ymresponse.CloseVideoChatResponse;
import com.synofen.app.bean.ymresponse.LaunchVideoChatResponse;
import com.synofen.app.bean.ymresponse.NewComerRecResponse;
import com.synofen.app.bean.ymresponse.VideoChatNoticeResponse;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.synofen.app.nim.business.session.definemsg.ChargeAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatDanmuAttachment;
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.ui.adapter.ChatDanmuAdapter;
import com.synofen.app.ui.adapter.ChatGiftListAdapter;
import com.synofen.app.ui.fragment.ChatGiftsDialogFragment;
import com.synofen.app.widget.ChatVideoGreetBottomView;
import com.synofen.app.widget.IvTvView;
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.NewcomersBottomView;
import com.synofen.app.widget.NoTouchRecycleView;
import com.synofen.app.widget.SimpleMarqueeTextView;
import com.synofen.app.widget.dialog.ChatDanmuInputDialog;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api2.ApiService;
import app.ads.StatisticLogger;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.net2.ApiClients;
import app.popup.BorderTransform;
import app.popup.ToastUtils;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.MusicPlayer2;
import app.util.StatusBarUtils;
import app.util.SvgaPlayHelper;
import app.util.VibrateUtils;
import user.session.AppPrefs;

/**
 * The automatic call-back: the user accepted the model's call-back card (CallBackAutoActivity,
 * call style 2), so the call is started at once through launchVideoChatByTrigger (style 1 would
 * first wait for the accept button, up to the card's timeout). The camera and the call's media are
 * devices this build does not drive: the call is kept as state. The model then has
 * model_ignore_timeout seconds to answer (a ChatAttachment of subType 3 for the chat, as in
 * ChatVideoActivity); after that the trigger is reported as timed out (notifyTriggerTimeout).
 * Connected calls, hang-up, charges, balance and bills work as in ChatVideoActivity. The end of
 * this screen ends the call-back round (CallBackAutoEndEvent), so IMService schedules the next one.
 */
public class ChatVideoAutoCallBackActivity extends BaseActivity {

    // Bound by ChatVideoActivity_ViewBinding.
    public FrameLayout bigFl;
    public FrameLayout smallFl;
    public IvTvView connectAcceptItv;
    public RelativeLayout chattingBottomRl;
    public ImageView avatarIv;
    public ImageView giftIv;
    public NoTouchRecycleView mRvGiftList;
    public RelativeLayout containerRl;
    public ImageView chatLoadingIv;
    public YmChatVideoPlayer loadingVideoplayer;
    public ImageView ivOpenCamera;
    public IvTvView mConnectHangUpItv;
    public RelativeLayout mActivityVideoChatView;
    public ImageView voiceChangeIv;
    public LinearLayout topLl;
    public SVGAImageView mSvgaGift;
    public LinearLayout mLlSystemNotice;
    public SimpleMarqueeTextView mTvSystemNotice;
    public RelativeLayout audienceWaitingRl;
    public LinearLayout youdoulessLl;
    public TextView youdoulessLeftTv;
    public TextView audienceWaitingModelNameTv;
    public MarqueeView marqueeView;
    public TextView audienceWaitingPriceTv;
    public LinearLayout connectBottomLl;
    public TextView acceptTipTv;
    public LinearLayout acceptTipLl;
    public LinearLayout mLlTopContainer;
    public TextView mTvRechargePop;
    public TextView mTvChatTimeCount;
    public View mTopMask;
    public EdgeTransparentView mEtvDanmu;
    public RecyclerView mRvDanmu;
    public TextView mTvComment;
    public NewcomersBottomView mNewComersBottomView;
    public ChatVideoGreetBottomView mGreetBottom;
    public ImageView mIvSayHi;
    public LinearLayout mLlBottom;
    public ImageView mIvPip;

    /**
     * Counts gift combos; it is part of every gift's cid (chatId_role_giftSeq), so the gift dialog
     * raises it when a combo ends.
     */
    public int giftSeq;

    public static final int STATE_WAITING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CLOSED = 2;
    public static final int MSG_TICK = 1;
    public static final int MSG_WAIT_TIMEOUT = 2;

    public String avatarUrl;
    public int role;
    public String channel;
    public String chatToken;
    public int chatId;
    public int mid;
    public int modelUid;
    public int chatLoadingType;
    public String chatLoadingUrl;
    public int canOpenCamera;
    public boolean showCamera;
    public String modelName;
    public int chatPrice;
    public int callStyle;
    public int triggerId;
    public int timeout;
    public int modelIgnoreTimeout;
    public String answerContent;
    public int scene;
    public int freeType;
    public String callbackTag;

    public int callState = STATE_WAITING;
    /** Seconds since the call connected. */
    public int chatTime;
    /** The call connected at some point (reported with FinishChatVideoEvent). */
    public boolean connected;
    public boolean cameraOn;
    public boolean frontCamera = true;
    public boolean voiceChangeOn;
    /** The local picture is in the big frame (swapped by tapping either frame). */
    public boolean localInBigView;
    public MusicPlayer2 ringPlayer;
    public List<ChatGiftBean> giftBeans = new ArrayList<>();
    public ChatGiftListAdapter giftListAdapter;
    public List<ChatDanmuBean> danmuBeans = new ArrayList<>();
    public ChatDanmuAdapter danmuAdapter;
    public ChatGiftsDialogFragment giftsDialogFragment;

    public Handler callHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                onTick();
            } else if (msg.what == MSG_WAIT_TIMEOUT) {
                onWaitTimeout();
            }
            return true;
        }
    });

    /**
     * The model's answer reaches this screen as a call-status message of this chat.
     */
    public Observer<List<IMMessage>> callStatusObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getAttachment() instanceof ChatAttachment) {
                    ChatAttachment attachment = (ChatAttachment) message.getAttachment();
                    if (chatId > 0 && attachment.getChatId() == chatId && attachment.getSubType() == 3) {
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                        onConnected();
                    }
                }
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_chat_video_auto_call_back;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        avatarUrl = getIntent().getStringExtra("intent_avatar");
        role = getIntent().getIntExtra("role", 2);
        callStyle = getIntent().getIntExtra("call_style", 2);
        mid = getIntent().getIntExtra("mid", 0);
        modelUid = getIntent().getIntExtra("model_uid", 0);
        triggerId = getIntent().getIntExtra("TRIGGER_ID", 0);
        timeout = getIntent().getIntExtra("timeout", 0);
        modelIgnoreTimeout = getIntent().getIntExtra("model_ignore_timeout", 0);
        answerContent = getIntent().getStringExtra("answer_content");
        chatLoadingType = getIntent().getIntExtra("chat_loading_type", 0);
        chatLoadingUrl = getIntent().getStringExtra("chat_loading_url");
        showCamera = getIntent().getBooleanExtra("show_camera", false);
        // Until the call's own answer says otherwise, the camera may be used.
        canOpenCamera = 1;
        modelName = getIntent().getStringExtra("intent_nickname");
        chatPrice = getIntent().getIntExtra("MODEL_PRICE", 0);
        scene = getIntent().getIntExtra("scene", 102);
        callbackTag = getIntent().getStringExtra("intent_callback_tag");
        // 2 is this screen in the call-screen cache; other screens bring it back to the front
        // while the call lasts (BaseActivity.onResume).
        GiftCache.giftPosCache = 2;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().post(new ProduceActionEvent());
        EventBus.getDefault().post(new VideoActionStartEvent());
        // No message notification for any conversation while the call screen is open.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(callStatusObserver, true);

        ImageLoader2.with(avatarIv).load(avatarUrl).transform(new BorderTransform(1.0F, getResources().getColor(R.color.white))).into(avatarIv);
        audienceWaitingModelNameTv.setText(modelName);
        marqueeView.setViews(buildTagViews(callbackTag));
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getCallbackTagSwitch() == 1) {
            audienceWaitingPriceTv.setVisibility(View.VISIBLE);
            SpannableString price = new SpannableString("每分钟支出" + chatPrice + "豆");
            price.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ffbc33)), 5, 5 + String.valueOf(chatPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            audienceWaitingPriceTv.setText(price);
        } else {
            audienceWaitingPriceTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(answerContent)) {
            acceptTipLl.setVisibility(View.GONE);
        } else {
            acceptTipLl.setVisibility(View.VISIBLE);
            acceptTipTv.setText(answerContent);
        }
        connectAcceptItv.setText("接听");

        giftListAdapter = new ChatGiftListAdapter();
        mRvGiftList.setLayoutManager(new LinearLayoutManager(this));
        mRvGiftList.setAdapter(giftListAdapter);
        danmuAdapter = new ChatDanmuAdapter(danmuBeans);
        mRvDanmu.setLayoutManager(new LinearLayoutManager(this));
        mRvDanmu.setAdapter(danmuAdapter);

        cameraOn = showCamera;
        refreshCameraButton();
        showWaitingViews();
        loadSystemNotice();

        ringPlayer = new MusicPlayer2();
        if (ringPlayer.player != null) {
            ringPlayer.start();
        }
        if (callStyle == 2) {
            connectAcceptItv.setVisibility(View.GONE);
            launchCall();
        } else {
            // Ringing until the user accepts, for the card's time.
            callHandler.sendEmptyMessageDelayed(MSG_WAIT_TIMEOUT, (timeout > 0 ? timeout : AppConstants.defaultDuration) * 1000L);
        }
    }

    /**
     * Starts the call of this trigger; the model then has modelIgnoreTimeout seconds to answer.
     */
    private void launchCall() {
        if (chatId > 0 || callState != STATE_WAITING) {
            return;
        }
        callHandler.removeMessages(MSG_WAIT_TIMEOUT);
        connectAcceptItv.setVisibility(View.GONE);
        ApiClients.createYmApiService(ApiService.class)
                .launchVideoChatByTrigger(mid, triggerId)
                .compose(new YmRemoteTransformer<LaunchVideoChatResponse>(this))
                .compose(this.<LaunchVideoChatResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LaunchVideoChatResponse>(this) {
                    @Override
                    public void onCatchNext(LaunchVideoChatResponse response) throws Exception {
                        if (response == null || callState != STATE_WAITING) {
                            return;
                        }
                        chatId = response.getChatId();
                        channel = response.getChannel();
                        chatToken = response.getChatToken();
                        canOpenCamera = response.getCanOpenCamera();
                        freeType = response.getFreeType();
                        if (response.getChatPrice() > 0) {
                            chatPrice = response.getChatPrice();
                        }
                        if (canOpenCamera != 1 && cameraOn) {
                            cameraOn = false;
                            refreshCameraButton();
                            updateLoadingView(true);
                        }
                        callHandler.sendEmptyMessageDelayed(MSG_WAIT_TIMEOUT,
                                (modelIgnoreTimeout > 0 ? modelIgnoreTimeout : AppConstants.defaultDuration) * 1000L);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        callState = STATE_CLOSED;
                        finish();
                    }
                });
    }

    private List<View> buildTagViews(String tags) {
        List<View> views = new ArrayList<>();
        if (TextUtils.isEmpty(tags)) {
            return views;
        }
        for (String tag : tags.split("/")) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_model_tag, null);
            tv.setText(tag);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            views.add(tv);
        }
        return views;
    }

    private void showWaitingViews() {
        audienceWaitingRl.setVisibility(View.VISIBLE);
        chattingBottomRl.setVisibility(View.GONE);
        mLlTopContainer.setVisibility(View.GONE);
        mTvChatTimeCount.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.GONE);
        smallFl.setVisibility(View.GONE);
        youdoulessLl.setVisibility(View.GONE);
        mTvRechargePop.setVisibility(View.GONE);
        mGreetBottom.setVisibility(View.GONE);
        mNewComersBottomView.setVisibility(View.GONE);
        updateLoadingView(!cameraOn);
    }

    private void showChattingViews() {
        audienceWaitingRl.setVisibility(View.GONE);
        updateLoadingView(false);
        chattingBottomRl.setVisibility(View.VISIBLE);
        mLlTopContainer.setVisibility(View.VISIBLE);
        mTvChatTimeCount.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.VISIBLE);
        smallFl.setVisibility(View.VISIBLE);
        mTvChatTimeCount.setText(formatTime(0));
    }

    /**
     * The waiting picture or video shows while the camera is off.
     */
    private void updateLoadingView(boolean visible) {
        if (chatLoadingIv == null || loadingVideoplayer == null) {
            return;
        }
        if (visible && chatLoadingType == 0) {
            chatLoadingIv.setVisibility(View.VISIBLE);
            ImageLoader2.with(chatLoadingIv).load(chatLoadingUrl).placeholder(R.color.black).into(chatLoadingIv);
            loadingVideoplayer.setVisibility(View.GONE);
        } else if (visible) {
            chatLoadingIv.setVisibility(View.GONE);
            loadingVideoplayer.setVisibility(View.VISIBLE);
            loadingVideoplayer.setUp(chatLoadingUrl, false, "");
            loadingVideoplayer.startPlayLogic();
        } else {
            chatLoadingIv.setVisibility(View.GONE);
            loadingVideoplayer.setVisibility(View.GONE);
        }
    }

    private void refreshCameraButton() {
        ivOpenCamera.setSelected(cameraOn);
    }

    private void loadSystemNotice() {
        ApiClients.createYmApiService(ApiService.class)
                .getVideoChatBulletin()
                .compose(new YmRemoteTransformer<VideoChatNoticeResponse>(this))
                .compose(this.<VideoChatNoticeResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<VideoChatNoticeResponse>(this) {
                    @Override
                    public void onCatchNext(VideoChatNoticeResponse response) throws Exception {
                        showSystemNotice(response != null && response.getIsOpen() == 1 ? response.getContent() : null);
                    }
                });
    }

    private void showSystemNotice(String content) {
        if (mLlSystemNotice == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            mLlSystemNotice.setVisibility(View.GONE);
        } else {
            mLlSystemNotice.setVisibility(View.VISIBLE);
            mTvSystemNotice.setText(content);
        }
    }

    /****************************** call state ******************************/

    public void onConnected() {
        if (callState != STATE_WAITING) {
            return;
        }
        callState = STATE_CONNECTED;
        connected = true;
        callHandler.removeMessages(MSG_WAIT_TIMEOUT);
        stopRing();
        showChattingViews();
        callHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);

        mGreetBottom.setGreetParams(chatId, AppPrefs.getYoudouCount(), modelUid, containerRl);
        mGreetBottom.setListener(new ChatVideoGreetBottomView.GreetCallback() {
            @Override
            public void onEnabledChanged(boolean isEnable) {
                if (mIvSayHi != null) {
                    mIvSayHi.setVisibility(isEnable ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onContentSent(String content) {
                addDanmu(new ChatDanmuBean(AppPrefs.getYmUserId(), content, AppPrefs.getUserName(), "", 1));
            }

            @Override
            public void onNewComerRec(NewComerRecResponse response) {
                mNewComersBottomView.showCountdown(response.getRechargeList(), 30, false);
            }
        });
        mGreetBottom.loadAction();
        // Free calls (freeType 1) offer the newcomer recharge packs while they last.
        if (freeType == 1) {
            mNewComersBottomView.setGreetView(mGreetBottom);
            mNewComersBottomView.setSourceType(scene);
            mNewComersBottomView.loadRechargeList(chatId);
        }
    }

    private void onTick() {
        if (callState != STATE_CONNECTED) {
            return;
        }
        chatTime++;
        if (mTvChatTimeCount != null) {
            mTvChatTimeCount.setText(formatTime(chatTime));
        }
        callHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    public static String formatTime(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The card rang out, or the model did not answer in time: the trigger is reported as timed out.
     */
    private void onWaitTimeout() {
        if (callState != STATE_WAITING) {
            return;
        }
        callState = STATE_CLOSED;
        ToastUtils.showWarning(this, chatId > 0 ? "对方无应答" : "接听超时");
        saveCallingMessage(7);
        ApiClients.createYmApiService(ApiService.class)
                .notifyTriggerTimeout(triggerId)
                .compose(new YmRemoteTransformer<BaseResponse2>(this))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
        finish();
    }

    /**
     * Hanging up before the call connects: a started call is withdrawn (cancelVideoChat); a
     * call-back not yet started is ignored (ignoreTriggerChat).
     */
    private void cancelCall(final int status) {
        if (callState != STATE_WAITING) {
            return;
        }
        callState = STATE_CLOSED;
        saveCallingMessage(status);
        if (chatId > 0) {
            ApiClients.createYmApiService(ApiService.class)
                    .cancelVideoChat(chatId)
                    .compose(new YmRemoteTransformer<BaseResponse2>(this))
                    .subscribe(new YmToastObserver<BaseResponse2>(this) {
                        @Override
                        public void onCatchNext(BaseResponse2 response) throws Exception {
                        }
                    });
        } else {
            ApiClients.createYmApiService(ApiService.class)
                    .ignoreTriggerChat(triggerId)
                    .compose(new YmRemoteTransformer<BaseResponse2>(this))
                    .subscribe(new YmToastObserver<BaseResponse2>(this) {
                        @Override
                        public void onCatchNext(BaseResponse2 response) throws Exception {
                        }
                    });
        }
        finish();
    }

    /**
     * Ends a connected call on the server; the screen closes whatever the answer.
     */
    private void hangUp() {
        if (callState == STATE_WAITING) {
            cancelCall(2);
            return;
        }
        if (callState != STATE_CONNECTED) {
            return;
        }
        endCall();
        ApiClients.createYmApiService(ApiService.class)
                .closeVideoChat(chatId)
                .compose(new YmRemoteTransformer<CloseVideoChatResponse>(this))
                .subscribe(new YmToastObserver<CloseVideoChatResponse>(this) {
                    @Override
                    public void onCatchNext(CloseVideoChatResponse response) throws Exception {
                        if (response != null) {
                            AppPrefs.setYoudouCount(Math.max(0, AppPrefs.getYoudouCount() - response.getConsumeYd()));
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                    }
                });
        finish();
    }

    /**
     * Stops the counter and records the call's length; the server side is closed by the caller.
     */
    private void endCall() {
        if (callState == STATE_CONNECTED) {
            saveCallingMessage(4);
        }
        callState = STATE_CLOSED;
        callHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The call record in the conversation with the model, kept on this device only.
     */
    private void saveCallingMessage(int status) {
        if (modelUid <= 0) {
            return;
        }
        CallingAttachment attachment = new CallingAttachment();
        attachment.setChatId(chatId);
        attachment.setChatStatus(status);
        attachment.setChatTime(chatTime);
        IMMessage message = MessageBuilder.createCustomMessage(modelUid + "", SessionTypeEnum.P2P, "", attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        config.enableHistory = false;
        message.setConfig(config);
        message.setFromAccount(NimUIKit.getAccount());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    private void stopRing() {
        if (ringPlayer != null) {
            if (ringPlayer.player != null) {
                ringPlayer.release();
            }
            ringPlayer = null;
        }
    }

    /****************************** clicks ******************************/

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.big_fl:
            case R.id.small_fl:
                if (callState == STATE_CONNECTED) {
                    localInBigView = !localInBigView;
                }
                break;
            case R.id.iv_open_camera:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (canOpenCamera != 1) {
                    ToastUtils.showWarning(this, "涉嫌违规，你的摄像头暂时无法打开");
                    return;
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoActivity",
                        cameraOn ? "视频通话页（用户）|关闭摄像头" : "视频通话页（用户）|开启摄像头", "mid=" + mid);
                cameraOn = !cameraOn;
                refreshCameraButton();
                if (callState == STATE_WAITING) {
                    updateLoadingView(!cameraOn);
                }
                break;
            case R.id.gift_iv:
                showGiftDialog(0, -1);
                break;
            case R.id.connect_accept_itv:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoAutoCallBackActivity", "回拨视频页（用户）|接听", "mid=" + mid);
                launchCall();
                break;
            case R.id.connect_hang_up_itv:
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoAutoCallBackActivity", "回拨视频页（用户）|点击挂断按钮", "mid=" + mid);
                cancelCall(2);
                break;
            case R.id.voice_change_iv:
                voiceChangeOn = !voiceChangeOn;
                voiceChangeIv.setSelected(voiceChangeOn);
                break;
            case R.id.tv_comment:
                showDanmuInput();
                break;
            case R.id.iv_say_hi:
                mGreetBottom.toggleVisible();
                break;
            case R.id.iv_pip:
                enterPip();
                break;
            case R.id.hang_up_iv:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoAutoCallBackActivity", "视频通话页（用户）|点击挂断按钮", "mid=" + mid);
                hangUp();
                break;
            case R.id.camera_change_iv:
                frontCamera = !frontCamera;
                break;
            case R.id.report_iv:
                startActivity(new Intent(this, IMReportActivity.class).putExtra("uid", String.valueOf(modelUid)));
                break;
            case R.id.recharge_tv:
            case R.id.iv_recharge:
                RechargeDialogActivity.launch(this, mid, scene, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the call running in a small window where the system offers one.
     */
    private void enterPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The call ends only through the hang-up buttons.
    }

    /****************************** gifts ******************************/

    /**
     * @param giftId    a gift to preselect, 0 for none
     * @param toPosType the tab to open (0 gifts, 1 backpack), -1 to let the dialog choose
     */
    public void showGiftDialog(int giftId, int toPosType) {
        if (isFinishing() || (giftsDialogFragment != null && giftsDialogFragment.isAdded())) {
            return;
        }
        giftsDialogFragment = new ChatGiftsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", mid);
        bundle.putInt("chat_id", chatId);
        bundle.putInt("role", role);
        bundle.putInt("uid", modelUid);
        bundle.putInt("call_type", 2);
        bundle.putInt("gift_id", giftId);
        bundle.putInt("to_pos_type", toPosType);
        giftsDialogFragment.setArguments(bundle);
        giftsDialogFragment.show(getSupportFragmentManager(), "ChatGiftsDialogFragment");
    }

    /**
     * Tells the model that the user's balance changed (after a gift), so its side can update.
     */
    public void sendChargeMessage() {
        if (modelUid <= 0) {
            return;
        }
        ChargeAttachment attachment = new ChargeAttachment();
        attachment.setChatId(chatId);
        attachment.setChatTime(chatTime);
        attachment.setLeftYd(AppPrefs.getYoudouCount());
        attachment.setYdEnough(AppPrefs.getYoudouCount() >= chatPrice);
        IMMessage message = MessageBuilder.createCustomMessage(modelUid + "", SessionTypeEnum.P2P, "", attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enablePush = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Adds a gift to the gift list, or raises the combo count of the row with the same cid, and
     * plays its animation.
     *
     * @param received true for a gift from the model, false for one the user sent
     */
    public void addOrUpdateGift(String giftName, String giftPic, int giftId, int giftRecordId, String batchStr, int giftNum,
                                String cid, String avatarUrl, int giftType, String giftAnimateList, boolean received,
                                int backYd, String namingContent, int vibrate) {
        if (giftListAdapter == null) {
            return;
        }
        ChatGiftBean bean = null;
        int index = -1;
        for (int i = 0; i < giftBeans.size(); i++) {
            if (!TextUtils.isEmpty(cid) && cid.equals(giftBeans.get(i).getBatterCode())) {
                bean = giftBeans.get(i);
                index = i;
                break;
            }
        }
        if (bean == null) {
            bean = new ChatGiftBean();
            bean.setBatterCode(cid);
            bean.setBatterNum(0);
            giftBeans.add(bean);
            index = giftBeans.size() - 1;
        }
        bean.setGiftId(giftId);
        bean.setGiftName(giftName);
        bean.setGiftIcon(AppPrefs.getYmUrlPrefixPic() + giftPic);
        bean.setGiftNum(giftNum);
        bean.setAvatarUrl(avatarUrl);
        bean.setBackYd(backYd);
        bean.setNamingContent(namingContent);
        bean.setBatterNum(bean.getBatterNum() + 1);
        bean.setTimestamp(System.currentTimeMillis());
        giftListAdapter.setNewData(new ArrayList<>(giftBeans));
        mRvGiftList.scrollToPosition(index);

        if (received && vibrate == 1) {
            VibrateUtils.vibrate(300L);
        }
        String animation = giftType == 2 && !TextUtils.isEmpty(giftAnimateList) ? giftAnimateList.split(",")[0] : null;
        if (!TextUtils.isEmpty(animation) && mSvgaGift != null) {
            SvgaPlayHelper.downloadAndPlay(this, AppPrefs.getUrlPrefixGiftAnimate() + animation, mSvgaGift);
        }
    }

    /****************************** danmu ******************************/

    private void showDanmuInput() {
        final ChatDanmuInputDialog dialog = new ChatDanmuInputDialog();
        dialog.setListener(new ChatDanmuInputDialog.CommentListener() {
            @Override
            public void onIssue(String comment) {
                sendDanmu(comment, "");
                dialog.clearContent();
            }

            @Override
            public void onEmojiPick(String emoji, String tag) {
                sendDanmu(emoji, tag);
            }
        });
        dialog.show(getSupportFragmentManager(), "ChatDanmuInputDialog");
    }

    /**
     * A danmu line goes to the model as a message of the call and shows in this screen's list.
     */
    private void sendDanmu(String content, String emojiUrl) {
        if (modelUid <= 0) {
            return;
        }
        ChatDanmuAttachment attachment = new ChatDanmuAttachment();
        attachment.setSubType(0);
        attachment.setEmojiUrl(emojiUrl);
        attachment.setFromName(AppPrefs.getUserName());
        attachment.setToUid(modelUid);
        IMMessage message = MessageBuilder.createCustomMessage(modelUid + "", SessionTypeEnum.P2P, content, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enablePush = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addDanmu(new ChatDanmuBean(AppPrefs.getYmUserId(), content, AppPrefs.getUserName(), emojiUrl, 0));
    }

    private void addDanmu(ChatDanmuBean bean) {
        if (danmuAdapter == null) {
            return;
        }
        danmuBeans.add(bean);
        danmuAdapter.notifyDataSetChanged();
        mRvDanmu.scrollToPosition(danmuBeans.size() - 1);
    }

    /****************************** events ******************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftReceiveEvent(GiftReceiveEvent event) {
        addOrUpdateGift(event.getGiftName(), event.getGiftIcon(), event.getGiftId(), event.getGiftRecordId(), "", event.getGiftNum(),
                event.getBatter(), event.getAvatarUrl(), event.getGiftType(), event.getGiftAnimateList(), true, event.getBackYd(),
                event.getNamingContent(), event.getVibrate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatDanmuEvent(ChatDanmuEvent event) {
        if (event.getUid() != modelUid && event.getUid() != AppPrefs.getYmUserId()) {
            return;
        }
        addDanmu(new ChatDanmuBean(event.getUid(), event.getContent(), event.getFromName(), event.getEmojiUrl(), event.getSubType()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChatGreetEvent(MsgChatGreetEvent event) {
        addDanmu(new ChatDanmuBean(modelUid, event.content, modelName, "", 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChatSystemEvent(MsgChatSystemEvent event) {
        showSystemNotice(event.getContent());
    }

    /**
     * The server's per-minute charge: the balance is kept and the low-balance bar follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChargeEvent(MsgChargeEvent event) {
        ChargeAttachment charge = event.getChargeAttachment();
        if (charge == null || charge.getChatId() != chatId) {
            return;
        }
        AppPrefs.setYoudouCount(charge.getLeftYd());
        showBalanceWarning(!charge.isYdEnough(), charge.getAlertMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChangeEvent(BalanceChangeEvent event) {
        AppPrefs.setYoudouCount(event.getYdLeftAmt());
        if (event.getYdLeftAmt() >= chatPrice) {
            showBalanceWarning(false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargedEvent(RechargedEvent event) {
        showBalanceWarning(false, null);
    }

    private void showBalanceWarning(boolean show, String alertMsg) {
        if (youdoulessLl == null) {
            return;
        }
        youdoulessLl.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvRechargePop.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            youdoulessLeftTv.setText(TextUtils.isEmpty(alertMsg) ? "余额不足，请及时充值" : alertMsg);
        }
    }

    /**
     * The server ended the call (bill sent); IMService routes to the next page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCloseChatVideoEvent(BillCloseChatVideoEvent event) {
        endCall();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOppositeRefuseEvent(OppositeRefuseEvent event) {
        if (callState != STATE_WAITING) {
            return;
        }
        callState = STATE_CLOSED;
        saveCallingMessage(5);
        ToastUtils.showWarning(this, "对方已拒绝");
        finish();
    }

    /**
     * The model withdrew or missed the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChat2Event(MsgChat2Event event) {
        if (event.getChatId() != chatId) {
            return;
        }
        endCall();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getState() == 1) {
            endCall();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(callStatusObserver, false);
        if (callState == STATE_CONNECTED) {
            hangUp();
        }
        callState = STATE_CLOSED;
        callHandler.removeCallbacksAndMessages(null);
        stopRing();
        if (loadingVideoplayer != null) {
            loadingVideoplayer.getCurrentPlayer().release();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (GiftCache.giftPosCache == 2) {
            GiftCache.giftPosCache = 0;
        }
        EventBus.getDefault().post(new FinishChatVideoEvent(connected ? 1 : 0));
        EventBus.getDefault().post(new CallBackAutoEndEvent());
        super.onDestroy();
    }
}
