package com.synofen.app.ui.party.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListExpressionResponse;
import com.synofen.app.bean.ymresponse.ListForbidWordsResponse;
import com.synofen.app.bean.ymresponse.SendWorldMessageResponse;
import com.synofen.app.bean.ymresponse.UserFensCardInfoResponse;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.dialog.ExpressionDialog;
import com.synofen.app.ui.party.dialog.LiveCommentDialog;
import com.synofen.app.widget.YmCommon4Dialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.danmu.DanmuController;
import app.danmu.ChatMessageHandler;
import app.danmu.WorldGiftPresenter;

import app.util.TimeFormatter;
import app.util.ToastUtils;
import app.util.SpUtils2;

import api2.ApiService;

import app.net2.ApiClients;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.ads.StatisticLogger;

import app.log.Logger;
import app.net3.ErrorCodes;

/**
 * Base class for party/voice-room activities.
 * Manages VoiceService, NIM chat message sending, comment dialog, and forbidden-word filtering.
 */
public abstract class BasePartyActivity extends BaseActivity {

    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Combo index, part of every combo (batter) code of this room; it moves on when a combo ends.
     */
    public int batterIndex = 1;
    /** Room ID from intent extra "room_id". */
    public int roomId;
    /** Bound VoiceService instance. */
    public VoiceService voiceService;
    /** Comment input dialog. */
    public LiveCommentDialog commentDialog;
    /** Cached forbidden-word filter list from server. */
    public List<ListForbidWordsResponse.WordsBean> forbidWords;
    /** True when server reported no forbidden words. */
    public boolean forbidWordsEmpty;
    /** Cached user fans card info for attaching to room messages. */
    public UserFensCardInfoResponse fensCardInfo;
    /** Server-side forbidden-words cache version; will be 0 initially. */
    public int forbidWordsVersion = 0;
    /** Locally cached version to decide whether the forbidden-words list is still valid. */
    public int cachedForbidWordsVersion = 0;

    // ── Message senders (populated by each concrete implementation) ──────

    public DanmuController messageSender;
    /**
     * Only message types 104, 116, 112 and 114 reach this and extraMessageSender, and only when
     * shown locally. A null sender skips that route.
     */
    public WorldGiftPresenter specialMessageSender;
    public ChatMessageHandler extraMessageSender;

    /**
     * Counts danmu messages sent today; on the third one, sends a type 205 room message
     * if the user has neither an avatar circle nor a danmu bubble.
     */
    private void recordDanmuSend() {
        // The date is part of the preference key, so each day starts a fresh counter at 0 and
        // earlier days' keys are left in place.
        String FamousSpeakFrame = AppPrefs.getSvgaAvatar();
        String danmuBubble = AppPrefs.getVoiceDanmuBubble();
        String date = TimeFormatter.getTodayDateString();
        // Increment the daily danmu send counter.
        int count = (int) SpUtils2.get("pref_today_send_danmu_count" + date, 0) + 1;
        // Exact equality fires the type 205 message once per day, on the third send only. It is
        // shown locally but never sent to the NIM server.
        if (count == 3 && TextUtils.isEmpty(FamousSpeakFrame) && TextUtils.isEmpty(danmuBubble)) {
            attachFensAndSend(205, "", new VoiceLiveChatRoomAttachment(), true, false);
        }
        SpUtils2.put("pref_today_send_danmu_count" + date, count);
    }

    /**
     * Abstract hooks — subclasses must implement these to provide
     * implementation-specific behaviour while the base class handles
     * the shared business logic.
     */

    /** Called after VoiceService is bound. */
    public abstract void onVoiceServiceConnected();

    /** Returns the user type to attach to outgoing messages. */
    public abstract int getUserType();

    /** Returns the current NIM chat room id used for sending messages. */
    public abstract String getChatRoomId();

    /** Returns the invite id for the expression dialog. */
    public abstract int getInviteId();

    public abstract void showCommentInput(String msg, int callbackId, boolean toWorld);

    // ── Serive lifecycle ──────────────────────────────────────────────────

    public ServiceConnection voiceServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder comes from VoiceService. Binding any other service with
            // this connection throws ClassCastException.
            VoiceService.VoiceBinder binder = (VoiceService.VoiceBinder) service;
            voiceService = binder.getService();
            // Called only after voiceService is set, so the subclass hook can use it directly.
            onVoiceServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, leaveVoiceRoom does nothing until the service is connected again.
            voiceService = null;
        }
    };

    /** Releases the bound VoiceService, if any. */
    public void leaveVoiceRoom() {
        // voiceService is null before binding completes and after a disconnect.
        if (voiceService != null) {
            voiceService.release();
        }
    }

    // ── Common dialogs ────────────────────────────────────────────────────

    /** Inform the user their Youdou balance is insufficient and offer to recharge. */
    public void showRechargeDialog() {
        new YmCommon4Dialog.Builder(this)
                .setTitle("温馨提示")
                .setDesc("尤豆余额不足，是否去充值")
                .setRightText("去充值")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onDismiss() {}
                    @Override
                    public void onLeftClick() {}
                    @Override
                    public void onRightClick() {
                        RechargeDialogActivity.launch(getContext(), 0, 401, "余额不足", "");
                    }
                })
                .create()
                .show();
    }

    // ── Initialization ────────────────────────────────────────────────────

    @Override
    public void initVariables() {
        // Falls back to 0 when the extra is missing, and that 0 is then used in every room
        // request.
        roomId = getIntent().getIntExtra("room_id", 0);
    }

    @Override
    public void initViews() {
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ── Room messaging ────────────────────────────────────────────────────

    /** Checks the comment with the server, filters it against the forbidden words, then sends it. */
    public void checkAndSendMessage(String text, String toNickname, int toUid, String emojiUrl, boolean toWorld) {
        // Filtering and sending happen only from onCatchNext, after the server check has returned.
        ApiClients.createYmApiService(ApiService.class)
                .audioLiveChatCheck(roomId, text)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        // The local cache is used only while cachedForbidWordsVersion equals
                        // forbidWordsVersion. An empty cached list sends without filtering, and
                        // any other state fetches the list again.
                        if (forbidWordsEmpty && cachedForbidWordsVersion == forbidWordsVersion) {
                            // 本地为空白
                            sendCommentMessage(text, toUid, toNickname, emojiUrl, toWorld);
                        } else if (forbidWords != null && cachedForbidWordsVersion == forbidWordsVersion) {
                            // 表明本地有数据
                            for (ListForbidWordsResponse.WordsBean wordsBean : forbidWords) {
                                // Blank entries are skipped because contains("") is true for every
                                // text and would block everything.
                                if (!TextUtils.isEmpty(wordsBean.getContent())) {
                                    // Plain case-sensitive substring match: the word "ab" blocks
                                    // "xaby".
                                    if (text.contains(wordsBean.getContent())) {
                                        ToastUtils.showTopToast(BasePartyActivity.this, "发送失败，包含被屏蔽字符");
                                        // Stops at the first match, and nothing is sent.
                                        return;
                                    }
                                }
                            }
                            sendCommentMessage(text, toUid, toNickname, emojiUrl, toWorld);
                        } else {
                            // 本地没有数据
                            loadForbidWordsAndSend(text, toNickname, toUid, emojiUrl, toWorld);
                        }
                    }
                });
    }

    /** Fetch the expression/emoji list from the server before showing the dialog. */
    public void loadExpressionList(int mikeId) {
        ApiClients.createYmApiService(ApiService.class)
                .listExpression()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListExpressionResponse>(BasePartyActivity.this) {
                    @Override
                    public void onCatchNext(ListExpressionResponse response) throws Exception {
                        showExpressionDialog(response.getExpressionVOList(), mikeId);
                    }
                });
    }

    private void showExpressionDialog(List<ListExpressionResponse.ExpressionBean> list, int mikeId) {
        ExpressionDialog dialog = new ExpressionDialog();
        Bundle args = new Bundle();
        args.putInt("mikeId", mikeId);
        // The raw cast requires the list to be an ArrayList of Parcelable items. Any other List
        // type throws ClassCastException here.
        args.putParcelableArrayList("expression_list", (ArrayList) list);
        args.putInt("invite_id", getInviteId());
        dialog.setArguments(args);
        // The class name is used as the fragment tag.
        dialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /** Reports a sent room message to the server. */
    private void sendPlainRoomMessage(String message) {
        int roomId = this.roomId;
        // The response is ignored. This runs only after a type 101 message has reached NIM
        // successfully.
        ApiClients.createYmApiService(ApiService.class).reportChatMessageScene(2, roomId, message)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {

                    }
                });
    }

    /**
     * Build a NIM custom chat room message, attach the current user identity
     * (nickname, avatar, badges, etc.), dispatch it locally to the UI and
     * optionally send it to the NIM chat room via the SDK.
     *
     * @param customType   business message type
     * @param customMessage extra metadata/content serialized into attachment
     * @param attachment   base attachment that will be enriched with the user info
     * @param showLocally  whether to render the message on the local UI
     * @param sendToServer  whether to forward the message to the NIM server
     */
    public void sendCustomChatRoomMessage(int customType, String customMessage, VoiceLiveChatRoomAttachment attachment, boolean showLocally, boolean sendToServer) {
        // Without a chat room id nothing is built, shown or sent, and the caller is not told.
        if (TextUtils.isEmpty(getChatRoomId())) {
            Logger.log(TAG, "sendChatRoomMsg Failed :ChatRoomId isEmpty");
            return;
        }
        // Identity fields are read from AppPrefs at send time and overwrite any values the caller
        // set on the same fields.
        attachment.setSubType(customType);
        attachment.setCustomContent(customMessage);
        attachment.setFromName(AppPrefs.getUserName());
        attachment.setFromAvatar(AppPrefs.getUserAvatar());
        attachment.setUserType(getUserType());
        attachment.setMid(AppPrefs.getModelId());
        attachment.setAuth(AppPrefs.isAuthModel());
        attachment.setLevelIcon(AppPrefs.getLevelIconFirst());
        attachment.setNobleIcon(AppPrefs.getNobleIcon());
        attachment.setNobleLevel(AppPrefs.getNobleLevel());
        attachment.setAvatarCircle(AppPrefs.getSvgaAvatar());
        attachment.setHonorTitle(AppPrefs.getHonorTitle());
        attachment.setAvatarCircleIcon(AppPrefs.getAvatarCircleIcon());
        attachment.setDanmuBubble(AppPrefs.getVoiceDanmuBubble());
        attachment.setDanmuBubbleIos(AppPrefs.getVoiceDanmuBubbleIos());
        Logger.log(TAG, "sendChatRoomMsg====:" + customType + "  content:" + customMessage + " attachment：" + new Gson().toJson(attachment));
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                getChatRoomId(), attachment);
        // Local display does not wait for the NIM send, so the message appears even if sending
        // later fails.
        if (showLocally && messageSender != null) {
            messageSender.onRoomMessage(chatRoomMessage);
        }
        if (showLocally && (customType == 104
                || customType == 116
                || customType == 112
                || customType == 114)) {
            // Route these message types to the additional handlers as well.
            if (specialMessageSender != null) {
                specialMessageSender.onChatMessage(chatRoomMessage);
            }
            if (extraMessageSender != null) {
                extraMessageSender.onChatMessage(chatRoomMessage);
            }
        }
        if (sendToServer) {
            // false marks the first attempt and 3 is the number of resends allowed after it, so
            // there are at most four attempts.
            sendMessageViaNim(chatRoomMessage, customMessage, customType, false, 3);
        }
    }

    /** Parse mikeId string, showing a toast on failure. */
    public int getMikePosition(String mikeIdStr) {
        // Returns 1 when mikeIdStr is null or not an integer, since parseInt throws in both cases.
        int mikeId = 1;
        try {
            mikeId = Integer.parseInt(mikeIdStr);
        } catch (Exception e) {
            ToastUtils.show(BasePartyActivity.this, "mikeId异常-->" + 1);
        }
        return mikeId;
    }

    // ── Comment dialog ────────────────────────────────────────────────────

    /**
     * Fetch the forbidden-words list from the server and then send the comment
     * if it passes validation; used when the local list is empty or stale.
     */
    public void loadForbidWordsAndSend(String text, String toNickname, int toUid, String emojiUrl, boolean toWorld) {
        ApiClients.createYmApiService(ApiService.class)
                .listForbidWordsByUser(forbidWordsVersion, roomId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListForbidWordsResponse>(BasePartyActivity.this) {
                    @Override
                    public void onCatchNext(ListForbidWordsResponse response) throws Exception {
                        // A null response sends nothing and shows nothing.
                        if (response != null) {
                            forbidWordsVersion = response.getVersion();
                            if (response.getWordList() == null || response.getWordList().size() == 0) {
                                // Remembered so later sends can skip filtering while the versions
                                // still match.
                                forbidWordsEmpty = true;
                                sendCommentMessage(text, toUid, toNickname, emojiUrl, toWorld);
                            } else {
                                forbidWordsEmpty = false;
                                // Kept for reuse by checkAndSendMessage.
                                forbidWords = response.getWordList();
                                for (ListForbidWordsResponse.WordsBean wordsBean : forbidWords) {
                                    if (!TextUtils.isEmpty(wordsBean.getContent())) {
                                        if (text.contains(wordsBean.getContent())) {
                                            ToastUtils.showTopToast(BasePartyActivity.this, "发言失败，包含被屏蔽字符");
                                            return;
                                        }
                                    }
                                }
                                sendCommentMessage(text, toUid, toNickname, emojiUrl, toWorld);
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Only error types 4099 and 4098 get the extra network toast. In every
                        // error case the comment is not sent.
                        if (e.type == ErrorCodes.codeRequest || e.type == ErrorCodes.codeConnect) {
                            ToastUtils.showTopToast("发言失败，网络异常");
                        }
                    }
                });
    }

    /** Route the comment to either world channel or the room. */
    public void sendCommentMessage(String text, int toUid, String toNickname, String emojiUrl, boolean toWorld) {
        if (toWorld) {
            sendWorldMessage(text, toUid, toNickname, emojiUrl);
        } else {
            sendLiveCommentMessage(text, toUid, toNickname, emojiUrl);
        }
    }

    /** Send the comment as a room message and count it as a danmu send. */
    public void sendLiveCommentMessage(String text, int toUid, String toNickname, String emojiUrl) {
        // The dialog is hidden before sending, whether or not the send succeeds. The world path
        // hides it only after success.
        if (this.commentDialog != null) {
            this.commentDialog.closeDialog();
        }
        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
        // A toUid of 0 or below means no target, and the target fields are left unset.
        if (toUid > 0) {
            attachment.setToUid(toUid);
            attachment.setToNickname(toNickname);
        }
        attachment.setMid(AppPrefs.getModelId());
        attachment.setEmojiUrl(emojiUrl);
        attachFensAndSend(101, text, attachment, true, true);
        // Counted even when the chat room id is empty and nothing was actually sent.
        recordDanmuSend();
    }

    /**
     * Attach the current user's fans card info (badge icon, level, group name)
     * to the attachment for certain message types, then send. If the card info
     * was already fetched, it is reused; otherwise a network call is made first.
     */
    public void attachFensAndSend(int customType, String customMessage, VoiceLiveChatRoomAttachment attachment, boolean showLocally, boolean sendToServer) {
        // Only these types carry fans card fields. Other types are sent as they are.
        if (customType == 101
                || customType == 105
                || customType == 114
                || customType == 117
                || customType == 305
                || customType == 401
                || customType == 109
                || customType == 110
        ) {
            // Once fetched, the card is reused for the rest of this activity's life and is not
            // refreshed.
            if (fensCardInfo != null) {
                attachment.setFensGroupIcon(fensCardInfo.getFensGroupIcon());
                attachment.setLevelValue(fensCardInfo.getFensGroupLevel());
                attachment.setFensGroupName(fensCardInfo.getFensGroupName());
                attachment.setFensGroupState(fensCardInfo.getFensGroupState());
                sendCustomChatRoomMessage(customType, customMessage, attachment, showLocally, sendToServer);
            } else {
                fetchFensCardThenSend(customType, customMessage, attachment, showLocally, sendToServer);
            }
        } else {
            sendCustomChatRoomMessage(customType, customMessage, attachment, showLocally, sendToServer);
        }
    }

    /** Fetch the user's fans card info, attach it and send; on error the message is sent without it. */
    private void fetchFensCardThenSend(int customType, String customMessage, VoiceLiveChatRoomAttachment attachment, boolean showLocally, boolean sendToServer) {
        ApiClients.createYmApiService(ApiService.class)
                .getUserFensCardInfo(1, roomId)
                .compose(new YmRemoteTransformer(BasePartyActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<UserFensCardInfoResponse>(BasePartyActivity.this) {
                    @Override
                    public void onCatchNext(UserFensCardInfoResponse response) throws Exception {
                        // A null response leaves the message unsent.
                        if (response != null) {
                            fensCardInfo = response;
                            attachment.setFensGroupIcon(fensCardInfo.getFensGroupIcon());
                            attachment.setLevelValue(fensCardInfo.getFensGroupLevel());
                            attachment.setFensGroupName(fensCardInfo.getFensGroupName());
                            attachment.setFensGroupState(fensCardInfo.getFensGroupState());
                            BasePartyActivity.this.sendCustomChatRoomMessage(customType, customMessage, attachment, showLocally, sendToServer);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // On error the message still goes out, just without fans card fields.
                        // fensCardInfo stays null, so the next send fetches again.
                        BasePartyActivity.this.sendCustomChatRoomMessage(customType, customMessage, attachment, showLocally, sendToServer);
                    }
                });
    }

    /** Send to the world channel via the YM API with toUid/nickname/emoji info. */
    private void sendWorldMessage(String text, int toUid, String toNickname, String emojiUrl) {

        ApiClients.createYmApiService(ApiService.class)
                .sendWorldMessage(text, toUid, toNickname, emojiUrl)
                .compose(new YmRemoteTransformer(BasePartyActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendWorldMessageResponse>(BasePartyActivity.this) {
                    @Override
                    public void onCatchNext(SendWorldMessageResponse response) throws Exception {
                        if (response != null) {
                            // The balance returned by the server replaces the cached count.
                            AppPrefs.setYoudouCount(response.getYdAmount());
                        }
                        if (TextUtils.isEmpty(emojiUrl)) { // 只有纯文本的点击发送才需要隐藏
                            if (commentDialog != null) {
                                commentDialog.closeDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Code 256 opens the recharge dialog. Other codes do nothing more here.
                        if (e.code == 256) {
                            showRechargeDialog();
                        }
                    }
                });
    }

    /**
     * Send a NIM custom chat-room message. On failure the message is resent
     * with {@code isResend=true} while {@code retryCount} is above zero, and
     * failures and exceptions are logged.
     */
    private void sendMessageViaNim(ChatRoomMessage chatRoomMessage, String content, int customType, boolean isResend, int retryCount) {
        // isResend is false only on the first attempt.
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, isResend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Logger.log(TAG, "sendChatRoomMsgByYx  onSuccess====");
                if (customType == 101) {
                    sendPlainRoomMessage(content);
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.log(TAG, "sendChatRoomMsgByYx  onFailed====: " + code);
                // Each failure resends with one fewer retry: starting at 3 gives at most four
                // attempts. Every failed attempt is logged, including ones that are retried.
                if (retryCount > 0) {
                    sendMessageViaNim(chatRoomMessage, content, customType, true, retryCount - 1);
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "BasePartyActivity", "sendChatRoomMsgByYx|onFailed", "roomId=" + roomId + "&messageId:" + chatRoomMessage.getUuid() + "&isResend:" + isResend + "&code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are logged but not retried.
                Logger.log(TAG, "sendChatRoomMsgByYx  onException====: " + exception.getMessage());
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "BasePartyActivity", "sendChatRoomMsgByYx|onException", "roomId=" + roomId + "&messageId:" + chatRoomMessage.getUuid() + "&isResend:" + isResend + "&throwableMsg:" + exception.getMessage());
            }
        });
    }

    /** Sends a gift; on error it is sent again while {@code retry} is above zero. */
    public void sendGift(int retry, int roomId, int giftId, int giftCount, int giftValue, int receiverId, String receiverIds, int giftType, int sendGiftCount, int countNaturally) {
        // This request is not bound to the activity lifecycle, so it and its retries can outlive
        // the activity.
        ApiClients.createYmApiService(ApiService.class)
                .continueSendGiftWithUids(5, roomId, giftId, giftCount, giftValue, receiverId, receiverIds, giftType, sendGiftCount, countNaturally)
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse) throws Exception {
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Each error retries with retry - 1, so retry = 2 means up to three
                        // requests. Each retry is logged before it is made.
                        if (retry > 0) {
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "continueSendGift|retry", "roomId=" + roomId);
                            sendGift(retry - 1, roomId, giftId, giftCount, giftValue, receiverId, receiverIds, giftType, sendGiftCount, countNaturally);
                        }
                    }
                });
    }

    // ── Further abstract hooks ────────────────────────────────────────────

    public abstract void onRoomStateChanged();

    public abstract void onMikeIdsChanged(List<Integer> mikeIds);

}
