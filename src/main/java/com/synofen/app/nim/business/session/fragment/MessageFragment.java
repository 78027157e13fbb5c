package com.synofen.app.nim.business.session.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.ymresponse.CheckSendWxGiftResponse;
import com.synofen.app.bean.ymresponse.GetVideoShowResponse;
import com.synofen.app.bean.ymresponse.MessagePaymentResponse;
import com.synofen.app.bean.ymresponse.PrivateChatDoTaskResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.api.model.main.CustomPushContentProvider;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.business.session.module.ModuleProxy;
import com.synofen.app.nim.business.session.module.input.InputPanel;
import com.synofen.app.nim.business.session.module.list.MessageListPanelEx;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.event.SendImGiftByImEvent;
import com.synofen.app.nim.common.ui.widget.SlideUpRelativeLayout;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.widget.YmCommon4Dialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api2.ApiService;
import app.ads.helper.AdVideoHelper;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.dialog2.CameraStateSelectDialog;
import app.net2.ApiClients;
import app.util.ClickThrottle;
import app.util.SpUtils2;
import app.util.TimeFormatter;
import app.util.ToastUtils;
import user.session.AppPrefs;

/**
 * The conversation part of the P2P chat screen (P2PMessageActivity puts it in its container): the
 * message list, the input bar, the WeChat request, the daily dress guide and the video-call pop.
 * Outgoing messages first pass the server's payment check and the chat task report, like the
 * party-room private chat; several messages sent together go out one after another.
 */
public class MessageFragment extends BaseFragment implements ModuleProxy {

    public static final String TAG = "MessageFragment";

    // Bound by MessageFragment_ViewBinding.
    public View rootView;
    public LinearLayout mLLSendType;
    public LinearLayout textMessageLayout;
    public View view;
    public SlideUpRelativeLayout mSurlVideoPop;
    public RoundedImageView mRivVideoPopAvatar;
    public ImageView mIvPopChatVideo;
    public LinearLayout mLlDressGuide;

    /**
     * The host's view that holds this fragment; set before the fragment is added.
     */
    public int containerId;

    public String sessionId;
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    public IMMessage anchor;
    public int userId;
    public int mid;
    public String nickname;
    public String avatarUrl;
    public String avatarCircle;
    public String chatBubble;
    public int onlineStatus;
    public boolean canVideoChat;
    /**
     * isBlacklisted: the peer is a customer-service account; isSelfBlocked: the logged-in user is
     * one. Customer-service chats skip the payment check and the WeChat request.
     */
    public boolean isBlacklisted;
    public boolean isSelfBlocked;

    public MessageListPanelEx messageListPanel;
    public InputPanel inputPanel;
    public CheckSendWxGiftResponse wxGiftResponse;
    public YmCommon4Dialog dialog;
    /**
     * Messages of a multi-message send after the first; one leaves each time reportAndGetVideoShow
     * answers for the previous one.
     */
    public List<IMMessage> pendingMessages = new ArrayList<>();

    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessageIncoming(messages);
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_message_fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        sessionId = arguments.getString("account");
        if (arguments.getSerializable("type") instanceof SessionTypeEnum) {
            sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        }
        anchor = (IMMessage) arguments.getSerializable("anchor");
        mid = arguments.getInt("mid", 0);
        nickname = arguments.getString("model_name");
        avatarUrl = arguments.getString("model_avatar_url");
        onlineStatus = arguments.getInt("online_status", 0);
        canVideoChat = arguments.getBoolean("can_video_chat", false);
        avatarCircle = arguments.getString("intent_avatar_circle");
        chatBubble = arguments.getString("chat_bubble");
        try {
            userId = Integer.parseInt(sessionId);
        } catch (NumberFormatException e) {
            userId = 0;
        }
        isBlacklisted = MApplication.getInstance().isCustomerServiceUid(userId) || MApplication.getInstance().isKefu4mmUid(userId);
        isSelfBlocked = MApplication.getInstance().isCustomerServiceUid(AppPrefs.getYmUserId())
                || MApplication.getInstance().isKefu4mmUid(AppPrefs.getYmUserId());
    }

    @Override
    public void onInitFastView() {
        Container container = new Container(getActivity(), sessionId, sessionType, this, true);
        messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false, mid, avatarUrl, sessionId,
                nickname, false, avatarCircle, chatBubble);
        inputPanel = new InputPanel(container, rootView, this);
        inputPanel.setButtonListener(new InputPanel.OnButtonListener() {
            @Override
            public void onWechat() {
                if (wxGiftResponse == null) {
                    ToastUtils.showTopToast(getActivity(), "已索要微信");
                    return;
                }
                showGetWxDialog();
            }
        });

        // Touching the message list closes the keyboard and the emoji picker.
        View listView = rootView.findViewById(R.id.messageListView);
        if (listView != null) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    if (inputPanel != null) {
                        inputPanel.collapse(true);
                    }
                    return false;
                }
            });
        }

        mLlDressGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDressGuideClick();
            }
        });
        mSurlVideoPop.setVisibility(View.GONE);
        mSurlVideoPop.setSlideUpListener(new SlideUpRelativeLayout.SlideUpListener() {
            @Override
            public void onSlideUp() {
                hideVideoPop();
            }
        });
        mIvPopChatVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                hideVideoPop();
                startVideoChat();
            }
        });

        registerObservers(true);
        // With no message this only sets the input hint, such as the free-message count.
        getMessagePayment(null);
        if (!isBlacklisted) {
            checkSendWxGift();
        }
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // The volume keys adjust the voice stream while the chat is open, for voice messages.
        if (getActivity() != null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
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
        super.onDestroyView();
    }

    /**
     * @return true when the input bar had a panel open and closed it, which consumes the back press
     */
    public boolean onBackPressed() {
        return inputPanel != null && inputPanel.collapse(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (messageListPanel != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Only messages of this conversation reach the list.
     */
    private void onMessageIncoming(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty() || messageListPanel == null) {
            return;
        }
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId)) {
                mine.add(message);
            }
        }
        if (mine.isEmpty()) {
            return;
        }
        messageListPanel.onIncomingMessage(mine);
        messageListPanel.sendReceipt();
    }

    /****************************** ModuleProxy ******************************/

    /**
     * Customer-service chats and gift messages skip payment and send at once. Everything else is
     * shown locally as sending and waits for the payment check. Always returns true.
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
     * Only the first message starts a payment check; the rest are shown as sending and queued.
     */
    @Override
    public boolean sendMessages(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return true;
        }
        if (isBlacklisted) {
            for (IMMessage message : messages) {
                realSendImMessage(message);
            }
            return true;
        }
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            createTransferringLocalMessage(message);
            if (i == 0) {
                getMessagePayment(message);
            } else {
                pendingMessages.add(message);
            }
        }
        return true;
    }

    /**
     * A resend is already in the list, so no local copy is saved again.
     */
    @Override
    public void resendMessage(IMMessage message) {
        if (isBlacklisted || message.getAttachment() instanceof ImGiftAttachment) {
            realSendImMessage(message);
        } else {
            getMessagePayment(message);
        }
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onInputPanelExpand() {
        if (messageListPanel != null) {
            messageListPanel.scrollToBottom();
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    /****************************** sending ******************************/

    /**
     * Saves a local copy marked sending, with the unread count off, so it shows while the checks run.
     */
    private void createTransferringLocalMessage(IMMessage message) {
        message.setAttachStatus(AttachStatusEnum.transferring);
        message.setStatus(MsgStatusEnum.sending);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
    }

    /**
     * Decides whether message may be sent: free chats, a remaining message coupon or a balance that
     * covers the price go on to the task report; otherwise the message fails and the top-up dialog
     * shows. A null message only refreshes the hint.
     */
    private void getMessagePayment(final IMMessage message) {
        if (mid <= 0 || isBlacklisted) {
            if (inputPanel != null) {
                inputPanel.setHint(getString(R.string.message_normal_hint));
            }
            if (message != null) {
                imChatTaskReport(message);
            }
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .mm131PrivateChatPaymentModel(userId)
                .compose(new YmRemoteTransformer<MessagePaymentResponse>(getContext()))
                .compose(this.<MessagePaymentResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<MessagePaymentResponse>(getContext()) {
                    @Override
                    public void onCatchNext(MessagePaymentResponse response) throws Exception {
                        if (inputPanel == null) {
                            return;
                        }
                        if (response.getConfig() == null || !response.getConfig().isEnablePay()) {
                            inputPanel.setHint(getString(R.string.message_normal_hint));
                            if (message != null) {
                                imChatTaskReport(message);
                            }
                            return;
                        }
                        AppPrefs.setYoudouCount(response.getYdAmount());
                        if (response.getMessageCouponNum() > 0) {
                            inputPanel.setHint("还可以免费发送" + response.getMessageCouponNum() + "条消息");
                            if (message != null) {
                                imChatTaskReport(message);
                            }
                            return;
                        }
                        inputPanel.setHint(getString(R.string.message_normal_hint));
                        if (message == null) {
                            return;
                        }
                        if (response.getYdAmount() < response.getConfig().getMessagePrice()) {
                            messageListPanel.setMessageStatusFailed(message, 0);
                            setPayingMsgsFailedOrDelete(false);
                            showYdLessDialog(response.getConfig().getMessagePrice());
                        } else {
                            imChatTaskReport(message);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (inputPanel == null) {
                            return;
                        }
                        inputPanel.setHint(getString(R.string.message_normal_hint));
                        if (message != null && messageListPanel != null) {
                            messageListPanel.setMessageStatusFailed(message, 0);
                            setPayingMsgsFailedOrDelete(false);
                        }
                    }
                });
    }

    /**
     * The message goes to the IM only after the server has counted it.
     */
    public void imChatTaskReport(final IMMessage message) {
        ApiClients.createYmApiService(ApiService.class)
                .privateChatDoTask(userId, 1)
                .compose(new YmRemoteTransformer<PrivateChatDoTaskResponse>(getContext()))
                .compose(this.<PrivateChatDoTaskResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PrivateChatDoTaskResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PrivateChatDoTaskResponse response) throws Exception {
                        realSendImMessage(message);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        onImChatFail(message, e.code, e.msg);
                    }
                });
    }

    /**
     * The actual IM send. For paid messages the local copy saved while the checks ran is removed
     * first; onMsgSend adds the message to the list again.
     */
    public void realSendImMessage(IMMessage message) {
        if (messageListPanel == null) {
            return;
        }
        if (!isBlacklisted && !(message.getAttachment() instanceof ImGiftAttachment)) {
            messageListPanel.deleteItemByUuid(message.getUuid());
        }
        appendPushConfig(message);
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

        final IMMessage sentMessage = message;
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onSendSucceeded(sentMessage);
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "sendMessage onFailed: " + code);
                sendFailWithBlackList(code, sentMessage);
                if (code != 7101) {
                    setPayingMsgsFailedOrDelete(false);
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "sendMessage onException: " + exception.getMessage());
                setPayingMsgsFailedOrDelete(false);
            }
        });
        messageListPanel.onMsgSend(message);
    }

    /**
     * An anti-spam suggestion above 0 marks the message failed. Text, picture and voice messages
     * are reported (which also releases the next queued message) and counted for the dress guide.
     */
    private void onSendSucceeded(IMMessage sentMessage) {
        if (messageListPanel == null) {
            return;
        }
        String antiSpamRes = sentMessage.getYidunAntiSpamRes();
        boolean sensitive = false;
        if (!TextUtils.isEmpty(antiSpamRes)) {
            try {
                sensitive = new JSONObject(antiSpamRes).optInt("suggestion") > 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sensitive) {
            ToastUtils.showTopToast("发送失败，该条信息包含敏感内容");
            Map<String, Object> localExtension = sentMessage.getLocalExtension();
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("hasSensitive", true);
            sentMessage.setLocalExtension(localExtension);
            messageListPanel.setMessageStatusFailed(sentMessage, 0);
            if (!pendingMessages.isEmpty()) {
                getMessagePayment(pendingMessages.remove(0));
            }
            return;
        }
        switch (sentMessage.getMsgType()) {
            case text:
            case image:
            case audio:
            case video:
                reportAndGetVideoShow(userId, !isBlacklisted ? 1 : 0);
                countDressGuide();
                break;
            default:
                break;
        }
    }

    /**
     * 7101: the peer has blocked this user; the message stays as sent and a local tip follows it.
     */
    private void sendFailWithBlackList(int code, IMMessage message) {
        if (code != 7101 || getActivity() == null) {
            return;
        }
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
        IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tipMessage.setContent(getActivity().getString(R.string.black_list_send_tip));
        tipMessage.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tipMessage.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }

    /**
     * 317 (muted) and 328/329 (refused by the server) remove the row and keep the message locally
     * with a warning; 328/329 add the server's text as a tip. Other codes fail the message, and 256
     * (short of beans) offers the recharge page.
     */
    public void onImChatFail(final IMMessage message, int code, final String msg) {
        if (code == 317 || code == 328 || code == 329) {
            if (code == 317) {
                ToastHelper.showToast(getActivity(), "发送失败，你已被禁言");
            }
            if (messageListPanel != null) {
                messageListPanel.deleteItemByUuid(message.getUuid());
            }
            setPayingMsgsFailedOrDelete(true);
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
            final boolean withTip = code != 317;
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    if (!withTip) {
                        return;
                    }
                    IMMessage tipMessage = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
                    tipMessage.setContent(msg);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig tipConfig = new CustomMessageConfig();
                    tipConfig.enableUnreadCount = false;
                    tipConfig.enablePush = false;
                    tipMessage.setConfig(tipConfig);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
            return;
        }
        if (messageListPanel != null) {
            messageListPanel.setMessageStatusFailed(message, 0);
            setPayingMsgsFailedOrDelete(false);
        }
        if (code == 256 && getContext() != null) {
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
                                startActivity(new Intent(getContext(), NewRechargeActivity.class));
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

    /**
     * delete false marks every queued message failed; true leaves them. The queue is emptied either
     * way.
     */
    private void setPayingMsgsFailedOrDelete(boolean delete) {
        if (pendingMessages.isEmpty()) {
            return;
        }
        if (!delete && messageListPanel != null) {
            for (IMMessage message : pendingMessages) {
                messageListPanel.setMessageStatusFailed(message, 0);
            }
        }
        pendingMessages.clear();
    }

    /**
     * Reports the sent message; the answer refreshes the hint and the balance, may offer the video
     * call, and releases the next queued message.
     */
    private void reportAndGetVideoShow(int toUid, final int callbackNum) {
        ApiClients.createYmApiService(ApiService.class)
                .reportAndGetVideoShow(toUid, callbackNum)
                .compose(new YmRemoteTransformer<GetVideoShowResponse>(getContext()))
                .compose(this.<GetVideoShowResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GetVideoShowResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GetVideoShowResponse response) throws Exception {
                        if (inputPanel == null || callbackNum <= 0) {
                            return;
                        }
                        if (!isBlacklisted && response.getConfig() != null) {
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            if (response.getConfig().isEnablePay() && response.getMessageCouponNum() > 0) {
                                inputPanel.setHint("还可以免费发送" + response.getMessageCouponNum() + "条消息");
                            } else {
                                inputPanel.setHint(getString(R.string.message_normal_hint));
                            }
                        }
                        if (response.isShowVideoChat()) {
                            showVideoPop();
                        }
                        if (pendingMessages.isEmpty()) {
                            return;
                        }
                        getMessagePayment(pendingMessages.remove(0));
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        setPayingMsgsFailedOrDelete(false);
                    }
                });
    }

    private void showYdLessDialog(int messagePrice) {
        new YmCommon4Dialog.Builder(getContext())
                .setTitle("尤豆不足")
                .setDesc("本条消息价格" + messagePrice + "豆，发送消息失败")
                .setLeftText("取消").setRightText("去充值")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        startActivity(new Intent(getContext(), NewRechargeActivity.class));
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .show();
    }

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

    /**
     * A gift given from this chat's gift dialog becomes a gift message in the conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImGiftByImEvent(SendImGiftByImEvent event) {
        if (!TextUtils.equals(sessionId, event.getUid() + "")) {
            return;
        }
        ImGiftAttachment attachment = new ImGiftAttachment();
        attachment.setSubType(event.getType());
        attachment.setGiftId(event.getGid());
        attachment.setGiftPic(event.getGiftPic());
        attachment.setGiftName(event.getGiftName());
        attachment.setAminateUrl(event.getGiftAminate());
        attachment.setGiftNum(event.getNum());
        attachment.setGiftRecordId(event.getGiftRecordId());
        attachment.setStatus(0);
        attachment.setGiftType(event.getGiftType());
        attachment.setGiftAnimateList(event.getGiftAnimateList());
        attachment.setLuckyGiftName(event.getLuckyGiftName());
        attachment.setBackYd(event.getBackYd());
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", attachment);
        message.setPushContent("[礼物]送出" + attachment.getGiftNum() + "个" + attachment.getGiftName());
        sendMessage(message);
    }

    /****************************** WeChat request ******************************/

    /**
     * A non-null answer enables the WeChat button and keeps the gift offer; an error hides it.
     */
    private void checkSendWxGift() {
        ApiClients.createYmApiService(ApiService.class)
                .checkSendWxGift(userId)
                .compose(new YmRemoteTransformer<CheckSendWxGiftResponse>(getContext()))
                .compose(this.<CheckSendWxGiftResponse>bindUntilEvent(FragmentEvent.DESTROY))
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

    private void showGetWxDialog() {
        new YmCommon4Dialog.Builder(getContext())
                .setTitle("索要微信")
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
     * A backpack gift (type 2) is used first, else the WeChat gift (type 1) is bought. The gift
     * message follows the server's acceptance; the offer is cleared once it is sent.
     */
    private void sendWxGift() {
        if (wxGiftResponse == null) {
            return;
        }
        final int giftId;
        final int giftType;
        if (wxGiftResponse.getBackpackId() > 0) {
            giftId = wxGiftResponse.getBackpackId();
            giftType = 2;
        } else {
            giftId = wxGiftResponse.getWxGiftId();
            giftType = 1;
        }
        ApiClients.createYmApiService(ApiService.class)
                .sendGiftPrivateChatByType(1, giftType, giftId, userId, 1)
                .compose(new YmRemoteTransformer<SendGiftResponse>(getContext()))
                .compose(this.<SendGiftResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (e.code == 256) {
                            ToastUtils.showTopToast("余额不足，请充值");
                            startActivity(new Intent(getContext(), NewRechargeActivity.class));
                        }
                    }

                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        if (messageListPanel == null || wxGiftResponse == null || response == null) {
                            return;
                        }
                        AdVideoHelper.sendVideoEventDefault(getContext(), 15, null);
                        ImGiftAttachment attachment = new ImGiftAttachment();
                        attachment.setSubType(2);
                        attachment.setGiftId(giftId);
                        attachment.setGiftPic(wxGiftResponse.getWxGiftPic());
                        attachment.setGiftName(wxGiftResponse.getWxGiftName());
                        attachment.setAminateUrl(wxGiftResponse.getWxGiftAnimate());
                        attachment.setGiftNum(1);
                        attachment.setGiftRecordId(response.getGiftRecordId());
                        attachment.setStatus(0);
                        attachment.setGiftType(1);
                        attachment.setGiftPrice(wxGiftResponse.getWxGiftPrice());
                        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", attachment);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableUnreadCount = true;
                        config.enableHistory = true;
                        config.enableRoaming = true;
                        config.enablePush = true;
                        message.setConfig(config);
                        Map<String, Object> map = new HashMap<>();
                        map.put("accid", message.getFromAccount());
                        message.setPushPayload(map);
                        message.setPushContent("[礼物]送出" + attachment.getGiftNum() + "个" + attachment.getGiftName());
                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                wxGiftResponse = null;
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                        messageListPanel.onMsgSend(message);
                    }
                });
    }

    /****************************** dress guide ******************************/

    /**
     * Counted per day; the guide shows on the third counted send of the day. Users who already
     * wear an avatar frame or a bubble are not counted.
     */
    private void countDressGuide() {
        if (!TextUtils.isEmpty(AppPrefs.getSvgaAvatar()) || !TextUtils.isEmpty(AppPrefs.getVoiceDanmuBubble())) {
            return;
        }
        String key = "pref_today_send_message_count" + TimeFormatter.getTodayDateString();
        int count = (Integer) SpUtils2.get(key, 0);
        count++;
        if (count == 3 && mLlDressGuide != null) {
            mLlDressGuide.setVisibility(View.VISIBLE);
        }
        SpUtils2.put(key, count);
    }

    private void onDressGuideClick() {
        mLlDressGuide.setVisibility(View.GONE);
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
            return;
        }
        String dressMM = MApplication.getInstance().getYmInitResponse().getWebUrlList().getDressMM();
        if (TextUtils.isEmpty(dressMM)) {
            return;
        }
        dressMM += (dressMM.contains("?") ? "&" : "?") + "ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
        Intent intent = new Intent(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", dressMM);
        intent.putExtra("NEED_IMMERSIVE", true);
        startActivity(intent);
    }

    /****************************** video-call pop ******************************/

    /**
     * Offered after a sent message when the server says so, for a model the user may call.
     */
    private void showVideoPop() {
        if (mSurlVideoPop == null || !canVideoChat || mid <= 0 || AppPrefs.hasModelId()) {
            return;
        }
        ImageLoader2.with(mRivVideoPopAvatar).load(avatarUrl).into(mRivVideoPopAvatar);
        mSurlVideoPop.setVisibility(View.VISIBLE);
    }

    private void hideVideoPop() {
        if (mSurlVideoPop != null) {
            mSurlVideoPop.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the camera choice once (stored afterwards) and starts the call through
     * VideoLiveEvent, as the chat screen's call button does. Nothing starts while a call runs.
     */
    private void startVideoChat() {
        if (GiftCache.giftPosCache > 0 || getContext() == null) {
            return;
        }
        int cameraState = AppPrefs.getCameraState();
        if (cameraState == 0) {
            new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                @Override
                public void selectResult(boolean isOpenCamera) {
                    postVideoLiveEvent(isOpenCamera);
                }
            }).show();
        } else {
            postVideoLiveEvent(cameraState == 1);
        }
    }

    private void postVideoLiveEvent(boolean isOpenCamera) {
        VideoLiveEvent event = new VideoLiveEvent(avatarUrl, 2, mid, userId, 4, isOpenCamera);
        event.setModelOnlineStatus(onlineStatus);
        EventBus.getDefault().post(event);
        MobclickAgent.onEvent(getContext(), "video_Click");
    }
}
