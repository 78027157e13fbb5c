/*
 * Runs a private chat with one peer as a dialog, on the NIM message SDK, and checks each outgoing
 * message against the peer's paid-message rules before it is really sent. A message first appears
 * as a local placeholder, then passes through getMessagePayment, imChatTaskReport and
 * realSendImMessage. A multi-message send is handled one message at a time through the shared
 * pendingMessages queue, which reportAndGetVideoShow advances after each successful send. The peer
 * values read from the arguments in onCreate drive the header status, the follow button and the
 * wechat-gift request flow. Remote calls end on the DESTROY event of lifecycleSubject, but views
 * and panels are released earlier in onDestroyView, so callbacks test them for null first.
 */
package com.synofen.app.ui.party.dialog;

import io.reactivex.subjects.BehaviorSubject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.annotations.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VoicePartyFinishEvent;
import com.synofen.app.bean.ymresponse.CheckSendWxGiftResponse;
import com.synofen.app.bean.ymresponse.GetVideoShowResponse;
import com.synofen.app.bean.ymresponse.MessagePaymentResponse;
import com.synofen.app.bean.ymresponse.PrivateChatDoTaskResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.model.main.CustomPushContentProvider;
import com.synofen.app.nim.api.model.session.SessionEventListener;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.business.session.module.ModuleProxy;
import com.synofen.app.nim.business.session.module.input.InputPanel;
import com.synofen.app.nim.business.session.module.list.MessageListPanelEx;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.synofen.app.nim.common.CommonUtil;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.ui.BaseVoiceActivity;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.widget.ObservableScrollView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import api2.ApiService;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.FollowHelper;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.WindowRedirectHelper;

import app.net2.ApiClients;

import app.danmu.SessionInputPanel;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.SpUtils2;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import app.popup.DialogFragmentHostDialog;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

/**
 * Implements ModuleProxy so the shared message and input panels route sends, resends and panel
 * events back here, and LifecycleProvider so Rx requests can be cut off when the fragment is
 * destroyed.
 */
public class MessageDialogFragment extends DialogFragment implements ModuleProxy, LifecycleProvider<FragmentEvent> {

    /**
     * Defaults to 3 and is overwritten from the ydShowType argument in onCreate.
     */
    public int showType = 3;

    /**
     * The views below are injected by ButterKnife in onCreateView and set back to null by unbind
     * in onDestroyView, so code that runs later through post or network callbacks checks them
     * before use.
     */
    @BindView(R.id.etv_message_container)
    public EdgeTransparentView mEtvMessageContainer;
    @BindView(R.id.siv_toolbar_party)
    public SVGAImageView mSivToolbarParty;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.iv_toolbar_arrow)
    public ImageView mIvToolbarArrow;
    @BindView(R.id.iv_location)
    public ImageView mIvLocation;
    @BindView(R.id.tv_city_and_amount)
    public TextView mTvCityAndAmount;
    @BindView(R.id.ll_status_city_amount)
    public LinearLayout mLlStatusCityAmount;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.scroll_view)
    public ObservableScrollView mScrollView;
    @BindView(R.id.ll_dress_guide)
    public LinearLayout mLlDressGuide;
    @BindView(R.id.messageListView)
    public RecyclerView mRvMessage;
    @BindView(R.id.textMessageLayout)
    public View mRlTextMessage;


    /**
     * Both panels are created in onViewCreated and released and nulled in onDestroyView; callbacks
     * test them for null to detect a torn-down view.
     */
    public MessageListPanelEx messageListPanel;
    public SessionInputPanel inputPanel;
    /**
     * uid is the peer's account string and serves as the P2P session id; userId is its integer
     * parse, left at 0 when uid is empty or not numeric, and is what the server calls take.
     */
    public String uid;
    public int userId;
    /**
     * A mid of 0 hides the status row; a mid of 0 or less skips the payment lookup and, in
     * onResume, hides the follow button.
     */
    public int mid;
    public String nickname;
    public String avatarUrl;
    public String avatarCircle;
    public String chatBubble;
    public String city;
    public int onlineStatus;
    public int voiceAnchor;
    public int liveJoinRoom;
    public int hasHomepage;
    /**
     * isBlacklisted is true when the peer's userId passes isCustomerServiceUid or isKefu4mmUid;
     * such chats send at once, with no payment check or queue. isSelfBlocked applies the same test
     * to the logged-in user and only hides the follow button.
     */
    public boolean isBlacklisted;
    public boolean isSelfBlocked;
    /**
     * After onCreate with arguments this is never null: a missing or empty value becomes the empty
     * string.
     */
    public String ydLeftAmount;
    public Unbinder unbinder;
    public View rootView;
    public String inviteJoinMsg;
    public final String TAG = "MessageDialogFragment";
    /**
     * Set when checkSendWxGift succeeds, and cleared by its error or after the gift message is
     * sent; while it is null the wechat button only shows a toast.
     */
    public CheckSendWxGiftResponse wxGiftResponse;
    /**
     * The low-balance dialog from onImChatFail, built once and reused so repeated failures do not
     * stack dialogs; onDestroyView dismisses it.
     */
    public YmCommon4Dialog dialog;
    /**
     * Holds the messages of a multi-message send that are waiting their turn. sendMessages checks
     * the first one at once and queues the rest here, and each is taken from the front only after
     * the previous send finishes. Failure paths empty the whole queue through
     * setPayingMsgsFailedOrDelete.
     */
    public List<IMMessage> pendingMessages = new ArrayList<>();
    /**
     * Receives incoming messages while registerObservers(true) from onViewCreated is in effect;
     * the same instance is needed to unregister it in onDestroyView.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            onMessageIncoming(list);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme() in onCreateDialog returns the theme set here, so this call has to come before
        // the dialog is built.
        setStyle(R.style.CommentDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        // With no arguments every peer field keeps its default: ids 0, strings null.
        if (getArguments() != null) {
            mid = getArguments().getInt("mid", 0);
            uid = getArguments().getString("uid", "");
            // Example: uid "12345" gives userId 12345; "abc" fails the parse and leaves userId at
            // 0, and the uid checks below then test 0.
            if (!TextUtils.isEmpty(uid)) {
                try {
                    userId = Integer.parseInt(uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Computed after userId is parsed, because both checks take the integer id.
            isBlacklisted = MApplication.getInstance().isCustomerServiceUid(userId) || MApplication.getInstance().isKefu4mmUid(userId);
            isSelfBlocked = MApplication.getInstance().isCustomerServiceUid(AppPrefs.getYmUserId()) ||
                    MApplication.getInstance().isKefu4mmUid(AppPrefs.getYmUserId());
            nickname = getArguments().getString("intent_nickname", "");
            avatarUrl = getArguments().getString("intent_avatar", "");
            city = getArguments().getString("intent_city", "");
            onlineStatus = getArguments().getInt("online_status", 0);
            ydLeftAmount = getArguments().getString("ydleftAmtString");
            if (TextUtils.isEmpty(ydLeftAmount)) {
                ydLeftAmount = "";
            }
            voiceAnchor = getArguments().getInt("voice_anckor", 0);
            liveJoinRoom = getArguments().getInt("live_join_room", 0);
            inviteJoinMsg = getArguments().getString("invite_join_msg");
            hasHomepage = getArguments().getInt("intent_has_homepage", 0);
            showType = getArguments().getInt("ydShowType", 3);
            avatarCircle = getArguments().getString("intent_avatar_circle");
            chatBubble = getArguments().getString("chat_bubble");

            // Cached service nicknames replace the argument nickname; the zixun check runs second,
            // so its name wins if a uid passes both checks.
            if (MApplication.getInstance().isKefu4mmUid(userId) && !TextUtils.isEmpty(YmCache.mmServiceNickName)) {
                nickname = YmCache.mmServiceNickName;
            }
            if (MApplication.getInstance().isZixunUser(userId) && !TextUtils.isEmpty(YmCache.mmZxServiceNickName)) {
                nickname = YmCache.mmZxServiceNickName;
            }


        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hosts the fragment in a DialogFragmentHostDialog built with this fragment and the theme
        // set in onCreate.
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_message, container);
        // The window background and the status bar are both made fully transparent, so only the
        // inflated layout is seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        StatusBarUtils.setStatusBarAlpha(getDialog().getWindow(), 0.0f);
        MoonUtil.isClick = true;
        // Binding has to happen here because onViewCreated, which runs next, uses the injected
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown runs in this order: panels, low-balance dialog, global session listener,
        // incoming-message observer, EventBus subscription, and view bindings last. The panels are
        // nulled so late callbacks see that they are gone.
        super.onDestroyView();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
            messageListPanel = null;
        }
        if (inputPanel != null) {
            inputPanel.release();
            inputPanel = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clears the process-wide session listener set in registerSessionListener, so avatar taps
        // no longer reach this fragment.
        NimUIKit.setSessionListener(null);
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        // After unbind the bound view fields are null; the posted runnables and network callbacks
        // test for this before they touch views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super so every request composed with
        // bindUntilEvent(FragmentEvent.DESTROY) is disposed; it is the only event this class ever
        // emits.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * The status row shows only for a non-zero mid and a peer that is not a service account, and
     * the name then shrinks to 14sp to make room; otherwise the row is hidden and the name is
     * 17sp. An online voice anchor with a positive liveJoinRoom gets the party animation, an arrow
     * and a tap that joins the room. Every other case shows a coloured dot and text from
     * getStatusDrawable and getStatusText.
     */
    private void updateStatusViews() {
        if (mid != 0 && !isBlacklisted) {
            mLlStatusCityAmount.setVisibility(View.VISIBLE);
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            if (onlineStatus == 1 && voiceAnchor == 1 && liveJoinRoom > 0) {
                mLlStatusCityAmount.setOnClickListener(v -> {
                    // ClickThrottle drops rapid repeat taps, so one burst of taps joins only once.
                    if (ClickThrottle.isFastClick()) return;

                    joinPartyRoom();
                });
                mSivToolbarParty.setVisibility(View.VISIBLE);
                mIvToolbarArrow.setVisibility(View.VISIBLE);
                mViewStatus.setVisibility(View.GONE);
                mIvLocation.setVisibility(View.GONE);
                mTvCityAndAmount.setText("派对中");

            } else {
                mSivToolbarParty.setVisibility(View.GONE);
                mIvToolbarArrow.setVisibility(View.GONE);
                mIvLocation.setVisibility(View.GONE);
                mViewStatus.setVisibility(View.VISIBLE);
                mViewStatus.setBackground(getStatusDrawable(onlineStatus, voiceAnchor, liveJoinRoom));
                mTvCityAndAmount.setText(getStatusText(onlineStatus, voiceAnchor, liveJoinRoom));
            }

        } else {
            mLlStatusCityAmount.setVisibility(View.GONE);
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        }

    }

    /**
     * A peer that passes isKefu4mmUid shows the raw nickname and never gets the follow button. Any
     * other peer shows YmCache.getDisplayName for the uid. The follow button then appears only
     * when the user is not isSelfBlocked and FollowStateHelper reports mid as not yet followed.
     */
    private void updateNameAndFollow() {
        if (MApplication.getInstance().isKefu4mmUid(userId)) {
            mTvName.setText(nickname);
            mTvFollow.setVisibility(View.GONE);
        } else {
            mTvName.setText(YmCache.getDisplayName(uid, nickname));
            if (isSelfBlocked) {
                mTvFollow.setVisibility(View.GONE);
            } else if (FollowStateHelper.getInstance().checkFollowed(mid)) {
                mTvFollow.setVisibility(View.GONE);
            } else {
                mTvFollow.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Maps onlineStatus to a dot. Status 1 gives green, or the pink busy dot when the peer is a
     * voice anchor in a room (liveJoinRoom > 0). Status 5 gives the pink dot, and any other value
     * gives yellow. Example: status 1 with anchor 0 gives green; status 3 gives yellow.
     */
    private Drawable getStatusDrawable(int onlineStatus, int voiceAnchor, int liveJoinRoom) {
        switch (onlineStatus) {
            case 1:
                //空闲
                if (voiceAnchor == 1 && liveJoinRoom > 0) {
                    return getResources().getDrawable(R.drawable.shape_oval_busy_ff5e79_ff91a4);
                } else {
                    return getResources().getDrawable(R.drawable.shape_oval_online_00c57f_30e772);
                }
            case 5:
                return getResources().getDrawable(R.drawable.shape_oval_busy_ff5e79_ff91a4);
            default:
                return getResources().getDrawable(R.drawable.shape_oval_ffd53a_ffc903);
        }
    }

    /**
     * Uses the same cases as getStatusDrawable. Status 1 gives the room text for an anchor in a
     * room and the idle text otherwise; 5 gives the in-call text; any other value gives the busy
     * text.
     */
    private String getStatusText(int onlineStatus, int voiceAnchor, int liveJoinRoom) {
        switch (onlineStatus) {
            case 1:
                //空闲
                if (voiceAnchor == 1 && liveJoinRoom > 0) {
                    return "房间";
                } else {
                    return "空闲";
                }
            case 5:
                return "通话中";
            default:
                //忙碌
                return "忙碌";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the chat in this order: EventBus registration, both panels sharing one P2P
        // Container, the message observer, the header views and the session listener. It then runs
        // a payment lookup with no message, which only sets the input hint, and, for peers that
        // are not service accounts, the wechat-gift check.
        EventBus.getDefault().register(this);
        // The Container ties both panels to the peer's P2P session and to this fragment as
        // ModuleProxy, so sends from the input panel come back to sendMessage and sendMessages.
        Container container = new Container(getActivity(), uid, SessionTypeEnum.P2P, this, true);
        messageListPanel = new MessageListPanelEx(container, mRlRoot, null, false, false, mid, avatarUrl, uid, nickname, true, avatarCircle, chatBubble);

        inputPanel = new SessionInputPanel(container, mRlRoot, uid, this, mScrollView);
        inputPanel.setButtonListener(new InputPanel.OnButtonListener() {
            @Override
            public void onWechat() {
                // A null wxGiftResponse means checkSendWxGift found no offer or a gift was already
                // sent, so only a toast is shown.
                if (wxGiftResponse == null) {
                    ToastUtils.showTopToast(getActivity(), "已索要微信");
                    return;
                }

                showGetWxDialog();
            }
        });
        // Posted so it runs after layout, when mRlTextMessage has a measured height. The list area
        // gets half the screen, less 52dp, less the input height and less 43dp, but never less
        // than 260dp. Example: a 2000px screen at density 3 with a 150px input gives 1000 - 156 -
        // 150 - 129 = 565px; that is below 780px (260dp), so 780px is used.
        mEtvMessageContainer.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after onDestroyView has nulled the bindings.
                if (mEtvMessageContainer == null) return;
                ViewGroup.LayoutParams layoutParams = mEtvMessageContainer.getLayoutParams();

                int maxHeight = ScreenUtils.getScreenHeight(getContext()) / 2 -
                        ScreenUtils.dp2px(52.0f) -
                        mRlTextMessage.getMeasuredHeight() -
                        ScreenUtils.dp2px(43.0f);
                if (maxHeight < ScreenUtils.dp2px(260.0f)) {
                    maxHeight = ScreenUtils.dp2px(260.0f);
                }
                layoutParams.height = maxHeight;
                mEtvMessageContainer.setLayoutParams(layoutParams);
            }
        });
        registerObservers(true);
        // Touching the list hides the keyboard and the emoji panel and brings back the text input;
        // returning false lets the list still scroll.
        mRvMessage.setOnTouchListener((v, event) -> {
            hideKeyboard(mRvMessage);
            if (inputPanel != null) {
                inputPanel.hideEmojiPanel();
                inputPanel.showInputLayout();
            }
            return false;
        });
        updateNameAndFollow();
        updateStatusViews();
        registerSessionListener();

        // A null message only refreshes the input hint (free-message count or the normal text) and
        // sends nothing.
        getMessagePayment(null);

        if (!isBlacklisted) {
            checkSendWxGift();
        }

    }

    /**
     * Asks the server whether a wechat gift can be sent to userId. A response stores the offer and
     * shows the wechat button in the input panel; an error clears the offer and hides the button.
     * The inputPanel checks cover answers that arrive after onDestroyView.
     */
    private void checkSendWxGift() {
        ApiClients.createYmApiService(ApiService.class)
                .checkSendWxGift(userId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<CheckSendWxGiftResponse>(getContext()) {
                    @Override
                    public void onCatchNext(CheckSendWxGiftResponse response) throws Exception {
                        if (response == null) {
                            return;
                        }
                        wxGiftResponse = response;
                        if (inputPanel != null) {
                            inputPanel.setWechatVisible(true);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        wxGiftResponse = null;
                        if (inputPanel != null) {
                            inputPanel.setWechatVisible(false);
                        }
                    }
                });
    }

    /**
     * Decides whether message may be sent under the peer's paid-message rules, and if so passes it
     * to imChatTaskReport. A mid of 0 or less, or a service peer, skips the lookup. Otherwise the
     * server's payment model is fetched: no config, paying disabled or free coupons left all let
     * the message through. With no coupons, it goes through only if the balance covers the message
     * price. A null message only updates the hint.
     */
    private void getMessagePayment(final IMMessage imMessage) {
        if (mid <= 0 || isBlacklisted) {
            if (inputPanel != null) {
                inputPanel.setHint(getString(R.string.message_normal_hint));
            }
            if (imMessage != null) {
                imChatTaskReport(imMessage);
            }
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .mm131PrivateChatPaymentModel(userId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<MessagePaymentResponse>(getContext()) {
                    @Override
                    public void onCatchNext(MessagePaymentResponse response) throws Exception {
                        // The view was torn down while the request ran, so neither the hint nor
                        // the message is touched.
                        if (inputPanel == null) return;
                        if (response.getConfig() != null) {
                            // Every response that has a config stores the current balance locally.
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            if (response.getConfig().isEnablePay()) {
                                if (response.getMessageCouponNum() > 0) {
                                    // Example: 3 coupons left shows a hint with 3 free messages,
                                    // and the message goes on to be sent.
                                    inputPanel.setHint("还可以免费发送" + response.getMessageCouponNum() + "条消息");
                                    if (imMessage != null) {
                                        imChatTaskReport(imMessage);
                                    }
                                } else {
                                    inputPanel.setHint(getString(R.string.message_normal_hint));
                                    if (imMessage != null) {
                                        // Example: a balance of 5 with a price of 10 fails this
                                        // message and every queued one, and opens the low-balance
                                        // dialog showing 10. A balance of exactly 10 is enough,
                                        // since only a strictly lower balance fails.
                                        if (response.getYdAmount() < response.getConfig().getMessagePrice()) {
                                            messageListPanel.setMessageStatusFailed(imMessage, 0);
                                            //等待接收模式下，只要有一个失败则全部失败
                                            setPayingMsgsFailedOrDelete(false);
                                            showYdLessDialog(response.getConfig().getMessagePrice());
                                        } else {
                                            imChatTaskReport(imMessage);
                                        }
                                    }
                                }
                            } else {
                                inputPanel.setHint(getString(R.string.message_normal_hint));
                                if (imMessage != null) {
                                    imChatTaskReport(imMessage);
                                }
                            }
                        } else {
                            inputPanel.setHint(getString(R.string.message_normal_hint));
                            if (imMessage != null) {
                                imChatTaskReport(imMessage);
                            }
                        }

                    }

                    // After a network or server error, this message and the queued ones are marked
                    // failed, and the hint falls back to the normal text.
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (inputPanel == null) return;
                        inputPanel.setHint(getString(R.string.message_normal_hint));
                        if (imMessage != null && messageListPanel != null) {
                            messageListPanel.setMessageStatusFailed(imMessage, 0);
                            setPayingMsgsFailedOrDelete(false);
                        }
                    }
                });
    }


    /**
     * Empties pendingMessages. With delete false, each queued message is first marked failed in
     * the list; with delete true, they are dropped with no status change. Once messageListPanel is
     * null it does nothing and the queue is kept.
     */
    private void setPayingMsgsFailedOrDelete(boolean delete) {
        if (messageListPanel == null) return;
        if (pendingMessages == null || pendingMessages.isEmpty()) return;

        for (IMMessage message : pendingMessages) {
            if (delete) {
                continue;
            }
            messageListPanel.setMessageStatusFailed(message, 0);
        }

        pendingMessages.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to both panels while they exist.
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (messageListPanel != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        messageListPanel.onPause();
        // While paused, the SDK is told that no chat is open.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this P2P session as the open chat in the SDK and routes the volume keys to the
        // voice-call stream while the chat is shown.
        messageListPanel.onResume();
        // 设置当前会话
        NIMClient.getService(MsgService.class).setChattingAccount(uid, SessionTypeEnum.P2P);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (mTvFollow != null) {
            // Follow state is checked again against FollowStateHelper on each resume. Unlike
            // updateNameAndFollow, a mid of 0 or less or a service peer also hides the button
            // here.
            if (isBlacklisted || isSelfBlocked || mid <= 0) {
                mTvFollow.setVisibility(View.GONE);
            } else {
                if (FollowStateHelper.getInstance().checkFollowed(mid)) {
                    mTvFollow.setVisibility(View.GONE);
                } else {
                    mTvFollow.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @OnClick({R.id.iv_back, R.id.ll_dress_guide, R.id.view_dismiss, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_dismiss:
            case R.id.iv_back:
                // dismissAllowingStateLoss avoids the exception that dismiss throws once the
                // host's state has been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.ll_dress_guide:
                // The guide is hidden on any tap, even one that the throttle then drops.
                mLlDressGuide.setVisibility(View.GONE);
                if (ClickThrottle.isFastClick()) return;

                // A logged-out user is sent to the login screen instead.
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String dressMM = MApplication.getInstance().getYmInitResponse().getWebUrlList() != null ?
                        MApplication.getInstance().getYmInitResponse().getWebUrlList().getDressMM() : "";
                if (TextUtils.isEmpty(dressMM)) return;
                // Appends the user ids as query parameters, starting with & when the URL already
                // has a query. Example: a URL ending in "?a=1" gets "&ymuid=…&mmuid=…", while a
                // URL without "?" gets "?ymuid=…".
                if (dressMM.contains("?")) {
                    dressMM += "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();

                } else {
                    dressMM += "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                }
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                intent.putExtra("intent_url", dressMM);
                intent.putExtra("NEED_IMMERSIVE", true);
                // Opened for result with request code 1002, and the result is forwarded to both
                // panels by onActivityResult.
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_follow:
                if (ClickThrottle.isFastClick()) return;
                // Taps while logged out are ignored here, unlike the dress guide, which opens
                // login.
                if (!AppPrefs.isUserLoggedIn()) {
                    return;
                }
                if (mid > 0) {
                    // Only a successful follow hides the button; on an error it stays visible.
                    FollowHelper.follow(getActivity(), MessageDialogFragment.class.getSimpleName(), mid, new FollowHelper.FollowCallback() {
                        @Override
                        public void onSuccess() {
                            if (mTvFollow != null) {
                                mTvFollow.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(YmErrorException e) {
                        }
                    });


                }
                break;
            default:
                break;
        }
    }

    /**
     * Refuses with a toast while YmCache.voiceHoneyRoomAlive is set, does nothing without a
     * positive liveJoinRoom, and only shows a toast when the user is already in this room.
     * Otherwise it joins liveJoinRoom and records the peer's nickname in YmCache.fromTypeDesc.
     */
    private void joinPartyRoom() {
        if (YmCache.voiceHoneyRoomAlive) {
            ToastHelper.showToast(getContext(), "正在小蜜屋中，无法加入派对");
        } else if (liveJoinRoom <= 0) {

        } else if (YmCache.voiceAlive && VoiceService.roomId == liveJoinRoom) {
            ToastHelper.showToast(getContext(), "你已在该直播间");
        } else {
            RoomJoinHelper.joinRoom(getActivity(), liveJoinRoom, 200);
            YmCache.fromTypeDesc = nickname;
        }
    }

    /**
     * Service peers and gift attachments are sent at once. Any other message is stored as a local
     * placeholder and passed to the payment check, which alone decides whether it is really sent.
     * Always returns true.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (isBlacklisted || message.getAttachment() instanceof ImGiftAttachment) {
            realSendImMessage(message);
        } else {
            createTransferringLocalMessage(message);
            getMessagePayment(message);
        }
        return true;
    }

    /**
     * Example with messages A, B and C to a normal peer: all three show as placeholders, A starts
     * the payment check, and B and C wait in pendingMessages until A's send succeeds and
     * reportAndGetVideoShow takes B. Unlike sendMessage, this method does not treat gift
     * attachments separately. The first message of a new batch starts its check at once, even if
     * older messages are still queued.
     */
    @Override
    public boolean sendMessages(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) return true;
        if (isBlacklisted) {
            //客服类型 直接发
            for (IMMessage message : messages) {
                realSendImMessage(message);
            }
        } else {
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            for (int i = 0; i < messages.size(); i++) {
                IMMessage imMessage = messages.get(i);
                createTransferringLocalMessage(imMessage);
                if (i == 0) {
                    getMessagePayment(imMessage);
                } else {
                    pendingMessages.add(imMessage);
                }
            }
        }
        return true;
    }

    /**
     * Stores the message locally as sending, with the unread count off, so it shows at once as a
     * pending item. realSendImMessage later removes this item by uuid and sends the message with a
     * full config.
     */
    private void createTransferringLocalMessage(IMMessage message) {
        message.setAttachStatus(AttachStatusEnum.transferring);
        message.setStatus(MsgStatusEnum.sending);

        // 重置消息存储配置
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        // 更新此消息在DB中的attach状态
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
    }

    private boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Folds the input panel when a panel asks; inputPanel has to exist, so this only works
        // between onViewCreated and onDestroyView.
        inputPanel.hidePanels(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }


    /**
     * A resent message already has its list item, so no new placeholder is stored; unless it is a
     * gift or the peer is a service account, it goes straight to the payment check.
     */
    @Override
    public void resendMessage(IMMessage message) {
        if (isBlacklisted || message.getAttachment() instanceof ImGiftAttachment ) {
            realSendImMessage(message);
        } else {
            getMessagePayment(message);
        }
    }


    @Override
    public void onInputPanelExpand() {
        // Keeps the newest messages in view when the input panel opens.
        messageListPanel.scrollToBottom();
    }

    /**
     * true registers and false unregisters the same observer; onViewCreated and onDestroyView each
     * call it once.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    private void onMessageIncoming(List<IMMessage> messages) {
        // Empty or null batches are ignored before the list panel sees them.
        if (CommonUtil.isEmpty(messages)) {
            return;
        }

        messages.get(0).getAttachment();

        messageListPanel.onIncomingMessage(messages);
        messageListPanel.sendReceipt();
    }

    /**
     * Installs a global listener for avatar taps. Taps on service sessions, and taps on the user's
     * own outgoing messages, are ignored. For the peer, a positive mid opens
     * ModelHomepageActivity; otherwise a positive userId opens the user home page; otherwise
     * nothing happens. Ack taps and long presses do nothing.
     */
    private void registerSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage imMessage) {
                if (MApplication.getInstance().isCustomerServiceUidText(imMessage.getSessionId()) ||
                        MApplication.getInstance().isKefu4mmUidText(imMessage.getSessionId()) ||
                        imMessage.getDirect() != MsgDirectionEnum.In) return;

                if (mid > 0) {
                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                } else if (userId > 0) {
                    WindowRedirectHelper.openUserHome(getContext(), userId, 0L);
                }


            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
        });
    }

    /**
     * Sends message through NIM with history, roaming, push and unread count enabled. For a
     * non-gift message to a normal peer, it first removes the placeholder item stored by
     * createTransferringLocalMessage. On success, after a 200 ms delay, it checks the anti-spam
     * result and either fails the message or reports the send, which moves the queue on. A failure
     * or exception fails the queue.
     */
    public void realSendImMessage(IMMessage message) {
        if (messageListPanel != null && !isBlacklisted && !(message.getAttachment() instanceof ImGiftAttachment)) {
            messageListPanel.deleteItemByUuid(message.getUuid());
        }

        if (isAllowSendMessage(message)) {
            // Push content and payload from the custom provider are applied first, so the accid
            // added below is merged into that payload.
            appendPushConfig(message);
            // 发送消息。如果指定了回调类，则isLocalSend可以设置为false。
            switch (message.getMsgType()) {
                case text:
                    MobclickAgent.onEvent(getContext(), "chat_ContentType_Text");
                    break;
                case image:
                    MobclickAgent.onEvent(getContext(), "chat_ContentType_Image");
                    break;
                case audio:
                    MobclickAgent.onEvent(getContext(), "chat_ContentType_Voice");
                    break;
                case video:
                    MobclickAgent.onEvent(getContext(), "chat_ContentType_Video");
                    break;
                default:
                    break;
            }

            Map<String, Object> map = new HashMap<>();
            if (message.getPushPayload() != null) {
                map.putAll(message.getPushPayload());
            }
            map.put("accid", message.getFromAccount());
            message.setPushPayload(map);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = true;
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enablePush = true;
            message.setConfig(config);

            // A separate reference for the callbacks, because message is reassigned in the else
            // branch and so cannot be captured by them.
            IMMessage sentMessage = message;
            NIMClient.getService(MsgService.class).sendMessage(message, false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {


                            // The view may be gone by the time the SDK answers.
                            if (mRlRoot == null) return;
                            mRlRoot.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again after the delay for the same reason.
                                    if (mRlRoot == null || messageListPanel == null) return;
                                    int i = 0;
                                    String yidunAntiSpamRes = sentMessage.getYidunAntiSpamRes();
                                    Log.e(TAG, "onSuccess: " + yidunAntiSpamRes );

                                    // 反垃圾结果中 suggestion > 0 视为包含敏感内容
                                    if (!TextUtils.isEmpty(yidunAntiSpamRes)) {

                                        // Example: {"suggestion":0}, or a string that fails to
                                        // parse, keeps i at 0; {"suggestion":2} sets it to 1.
                                        try {
                                            JSONObject jsonObject = new JSONObject(yidunAntiSpamRes);
                                           int suggestion =  jsonObject.optInt("suggestion");
                                           if(suggestion>0){
                                               i =1;
                                           }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (i != 0) {
                                        ToastUtils.showTopToast("发送失败，该条信息包含敏感内容");
                                        // Merges the flag into any existing local extension rather
                                        // than replacing it.
                                        Map<String, Object> localExtension = sentMessage.getLocalExtension();
                                        if (localExtension == null) {
                                            localExtension = new HashMap<>();
                                        }
                                        localExtension.put("hasSensitive", true);
                                        sentMessage.setLocalExtension(localExtension);
                                        messageListPanel.setMessageStatusFailed(sentMessage, 0);
                                        // The queue still moves on here, skipping the report step
                                        // that a clean send goes through.
                                        if (pendingMessages != null && !pendingMessages.isEmpty()) {
                                            getMessagePayment(pendingMessages.remove(0));
                                        }
                                    } else {

                                        switch (sentMessage.getMsgType()) {
                                            case text:
                                            case image:
                                            case audio:
                                            case video:
                                                // Session ids that are not numbers are reported as
                                                // 0.
                                                int uid = 0;
                                                try {
                                                    uid = Integer.valueOf(sentMessage.getSessionId());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }

                                                // Only text, image, audio and video sends are
                                                // reported, and the report's response is what takes
                                                // the next queued message. Service peers pass 0,
                                                // which makes that handler stop early.
                                                reportAndGetVideoShow(uid, !isBlacklisted ? 1 : 0);

                                                String svgaAvatar = AppPrefs.getSvgaAvatar();
                                                String voiceDanmuBubble = AppPrefs.getVoiceDanmuBubble();
                                                // Users who already have an svga avatar or a voice
                                                // danmu bubble never get the guide from here.
                                                if (TextUtils.isEmpty(svgaAvatar) && TextUtils.isEmpty(voiceDanmuBubble)) {
                                                    String today = TimeFormatter.getTodayDateString();
                                                    // Counts sends per day under a key that holds
                                                    // today's date. Example: the third counted send of a
                                                    // day shows the guide; the fourth and later only
                                                    // raise the count, so it shows at most once a day
                                                    // from here.
                                                    int count = (Integer) SpUtils2.get("pref_today_send_message_count" + today, 0);
                                                    count++;

                                                    if (count == 3) {
                                                        mLlDressGuide.setVisibility(View.VISIBLE);
                                                    }

                                                    SpUtils2.put("pref_today_send_message_count" + today, count);
                                                }
                                                break;
                                            default:
                                                break;
                                        }


                                    }
                                }
                            }, 200);
                        }

                        // A failure other than 7101 fails the queued messages.
                        @Override
                        public void onFailed(int code) {
                            Log.e(TAG, "sendMessage  onFailed: ===" + code);
                            // For code 7101 this turns the sent message into a success followed by
                            // a local tip.
                            sendFailWithBlackList(code, sentMessage);
                            if (code != 7101) {
                                setPayingMsgsFailedOrDelete(false);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Log.e(TAG, "sendMessage  onException: ===" + exception.getMessage());
                            // An exception also fails every queued message.
                            setPayingMsgsFailedOrDelete(false);
                        }
                    });
        } else {
            message = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            message.setContent("该消息无法发送");
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }


        // The list item is added right after the send starts, before any callback, whatever the
        // outcome.
        messageListPanel.onMsgSend(message);

    }

    /**
     * Reports the private-chat task to the server and sends message only after the server answers.
     * The server's error code and text go to onImChatFail, which decides whether the message is
     * deleted, failed or annotated.
     */
    public void imChatTaskReport(IMMessage message) {

        ApiClients.createYmApiService(ApiService.class)
                .privateChatDoTask(userId, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PrivateChatDoTaskResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PrivateChatDoTaskResponse response) throws Exception {
                        realSendImMessage(message);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        app.popup.ToastUtils.showWarning(getActivity(), e.msg);
                        onImChatFail(message, e.code, e.msg);

                    }
                });


    }

    /**
     * Acts only on code 7101. The message is stored as a success so no failure mark shows, the
     * list is refreshed, and a local tip with the black_list_send_tip text is added without
     * counting as unread. Any other code leaves the message as the SDK reported it.
     */
    private void sendFailWithBlackList(int code, IMMessage message) {
        if (code == 7101) {
            //發送失敗，你已被對方拉入黑名單
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            messageListPanel.refreshMessageList();

            IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());

            tipMessage.setContent(getActivity().getString(R.string.black_list_send_tip));
            tipMessage.setStatus(MsgStatusEnum.success);

            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tipMessage.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
        }

    }




    /**
     * Pays for the wechat gift with a backpack item when the offer has one, otherwise with the
     * offer's gift id. Example: backpackId 7 gives gift type 2 and id 7; backpackId 0 with
     * wxGiftId 12 gives type 1 and id 12. On success it builds a custom gift message from the
     * offer and sends it directly through NIM, outside the payment flow.
     */
    private void sendWxGift() {
        if (wxGiftResponse == null) return;
        int backpackId = 0;
        int giftType = 0;
        if (wxGiftResponse.getBackpackId() > 0) {
            backpackId = wxGiftResponse.getBackpackId();
            giftType = 2;
        } else {
            backpackId = wxGiftResponse.getWxGiftId();
            giftType = 1;
        }

        int finalGiftId = backpackId;
        int finalGiftType = giftType;
        ApiClients.createYmApiService(ApiService.class)
                .sendGiftPrivateChatByType(1, finalGiftType, finalGiftId, userId, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Code 256 shows a recharge toast and opens the recharge screen; other
                        // errors only run super.onError.
                        if (e.code == 256) {
                            ToastUtils.showTopToast("余额不足，请充值");
                            startActivity(new Intent(getContext(), NewRechargeActivity.class));
                        }
                    }

                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        // All three are checked again, since the view or the offer may be gone by
                        // now.
                        if (messageListPanel != null && wxGiftResponse != null && response != null) {
                            AdVideoHelper.sendVideoEventDefault(getContext(), 15, null);
                            ImGiftAttachment attachment = new ImGiftAttachment();
                            attachment.setSubType(2);
                            attachment.setGiftId(finalGiftId);
                            attachment.setGiftPic(wxGiftResponse.getWxGiftPic());
                            attachment.setGiftName(wxGiftResponse.getWxGiftName());
                            attachment.setAminateUrl(wxGiftResponse.getWxGiftAnimate());
                            attachment.setGiftNum(1);
                            attachment.setGiftRecordId(response.getGiftRecordId());
                            attachment.setStatus(0);
                            attachment.setGiftType(1);
                            attachment.setGiftPrice(wxGiftResponse.getWxGiftPrice());

                            IMMessage message = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, "", attachment);
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableUnreadCount = true;
                            config.enableHistory = true;
                            config.enableRoaming = true;
                            config.enablePush = true;
                            message.setConfig(config);
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", message.getFromAccount());
                            message.setPushPayload(map);
                            // The push text is built from the gift count, which is always 1 here,
                            // and the gift name.
                            message.setPushContent("[礼物]送出" + attachment.getGiftNum() + "个" + attachment.getGiftName());

                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    if (inputPanel != null) {
                                        inputPanel.setWechatVisible(true);
                                    }
                                    // Clearing the offer makes the next wechat tap show only the
                                    // toast.
                                    wxGiftResponse = null;
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                            // Added to the list at once, whatever the send result.
                            messageListPanel.onMsgSend(message);
                        }
                    }
                });
    }

    /**
     * Needs a non-null wxGiftResponse, which the onWechat caller checks. The right button sends
     * the gift; the left one only calls AdVideoHelper with event 16.
     */
    private void showGetWxDialog() {
        YmCommon4Dialog.Builder builder = new YmCommon4Dialog.Builder(getContext());
        builder.setTitle("索要微信")
                .setDesc("赠送" + wxGiftResponse.getWxGiftPrice() + "豆的礼物即可获得微信")
                .setLeftText("再想想").setRightText("赠送")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        AdVideoHelper.sendVideoEventDefault(getContext(), 16, null);
                    }

                    @Override
                    public void onRightClick() {
                        sendWxGift();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .show();

    }

    /**
     * Shows the price from the payment config, with a button that opens the recharge screen;
     * cancel does nothing.
     */
    private void showYdLessDialog(int messagePrice) {
        YmCommon4Dialog.Builder builder = new YmCommon4Dialog.Builder(getContext());
        builder.setTitle("尤豆不足")
                .setDesc("本条消息价格" + messagePrice + "豆，发送消息失败")
                .setLeftText("取消").setRightText("去充值")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(getContext(), NewRechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .show();
    }

    /**
     * Handles server rejections from imChatTaskReport by code. 317 shows a toast, removes the list
     * item, drops the queue and stores the message locally as a success flagged isShowWarningHint,
     * with push and unread off. 328 and 329 do the same without the toast, then store a tip that
     * carries the server's msg. Any other code fails this message and the queue, and 256 also
     * opens the low-balance dialog.
     */
    public void onImChatFail(final IMMessage message, int code, String msg) {
        if (code == 317) {
            ToastHelper.showToast(getActivity(), "发送失败，你已被禁言");
            if (messageListPanel != null) {
                messageListPanel.deleteItemByUuid(message.getUuid());
                setPayingMsgsFailedOrDelete(true);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("isShowWarningHint", true);
            message.setAttachStatus(AttachStatusEnum.transferred);
            message.setStatus(MsgStatusEnum.success);
            // Replaces any existing local extension with this single flag.
            message.setLocalExtension(map);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enablePush = false;
            message.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else if (code == 328 || code == 329) {
            //这种出现的这里 就是把list层面的消息删掉  提示语来自后台
            if (messageListPanel != null) {
                messageListPanel.deleteItemByUuid(message.getUuid());
                setPayingMsgsFailedOrDelete(true);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("isShowWarningHint", true);
            message.setAttachStatus(AttachStatusEnum.transferred);
            message.setStatus(MsgStatusEnum.success);
            message.setLocalExtension(map);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enablePush = false;
            message.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The tip is stored only once the message itself has been saved.
                    IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
                    tipMessage.setContent(msg);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    config.enableHistory = true;
                    config.enableRoaming = true;
                    config.enablePush = false;
                    config.enableUnreadCount = false;
                    tipMessage.setConfig(config);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);

                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            if (messageListPanel != null) {
                messageListPanel.setMessageStatusFailed(message, 0);
                setPayingMsgsFailedOrDelete(false);
            }

            if (code == 256) {

                // Built once and kept in dialog; a later 256 failure only shows it again if it is
                // not already showing.
                if (dialog == null) {

                    dialog = new YmCommon4Dialog.Builder(getContext())
                            .setTitle("余额不足")
                            .setDesc("你的余额不足，不能发送")
                            .setLeftText("忍痛割爱").setRightText("充值尤豆")
                            .setListener(new YmCommon4Dialog.ActionListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    // Drops rapid repeat taps so the recharge screen opens once.
                                    if (CheckClickUtils.isFastClick()) return;
                                    Intent intent = new Intent(getContext(), NewRechargeActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })
                            .create();
                }

                if (!dialog.isShowing()) {
                    dialog.show();
                }

            }
        }
    }


    /**
     * Closes the chat when a voice party finishes; MAIN mode delivers the event on the main
     * thread, where the dismiss has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePartyFinishEvent(VoicePartyFinishEvent event) {
        dismissAllowingStateLoss();
    }


    /**
     * Reports a sent message. With a positive callbackNum, it refreshes the hint from the returned
     * payment state and then passes the next queued message to getMessagePayment; this is the step
     * that moves a batch forward. An error fails the rest of the queue.
     */
    private void reportAndGetVideoShow(int mid, int callbackNum) {
        ApiClients.createYmApiService(ApiService.class)
                .reportAndGetVideoShow(mid, callbackNum)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GetVideoShowResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GetVideoShowResponse response) throws Exception {

                        // Service peers (callbackNum 0) and a torn-down view stop here and leave
                        // the queue as it is.
                        if (inputPanel == null || callbackNum <= 0) return;

                        if (!isBlacklisted && response.getConfig() != null) {
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            if (response.getConfig().isEnablePay()) {
                                if (response.getMessageCouponNum() > 0) {
                                    inputPanel.setHint("还可以免费发送" + response.getMessageCouponNum() + "条消息");
                                } else {
                                    inputPanel.setHint(getString(R.string.message_normal_hint));
                                }
                            } else {
                                inputPanel.setHint(getString(R.string.message_normal_hint));
                            }
                        }

                        if (pendingMessages == null || pendingMessages.isEmpty()) return;
                        // Taken from the front so the batch keeps its order.
                        getMessagePayment(pendingMessages.get(0));
                        pendingMessages.remove(0);

                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        setPayingMsgsFailedOrDelete(false);
                    }
                });
    }

    /**
     * Builds a party invite from the host BaseVoiceActivity and sends it through sendMessage, so
     * it goes through the payment check and queue like any chat message. Does nothing if the host
     * is missing, finishing or not a BaseVoiceActivity, or if it returns no attachment.
     */
    public void sendPartyInviteMessage() {

        if (getActivity() == null || getActivity().isFinishing()) return;

        if (!(getActivity() instanceof BaseVoiceActivity)) return;
        PartyInviteAttachment attachment = ((BaseVoiceActivity) getActivity()).buildInviteAttachment();
        if (attachment == null) return;

        IMMessage message = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, "", attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = true;
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enablePush = true;
        message.setConfig(config);

        // appendPushConfig may later replace this push text with the provider's.
        message.setPushContent("[派对邀请]");

        sendMessage(message);
    }

    /**
     * Applies the custom push content and payload from NimUIKitImpl when a provider is set; empty
     * content or a null payload leaves the message's own value in place.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }


    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() hands out the subject as a plain Observable, so callers cannot emit events into
        // it.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Streams composed with this end when lifecycleSubject emits event; DESTROY is the only
        // event this class emits.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }


    /**
     * Declared last but set when the object is constructed, before any lifecycle method uses it.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * 隐藏输入键盘
     */
    public void hideKeyboard(View paramView) {
        Activity activity = getActivity();
        if (activity == null) return;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        inputManager.hideSoftInputFromWindow(paramView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
