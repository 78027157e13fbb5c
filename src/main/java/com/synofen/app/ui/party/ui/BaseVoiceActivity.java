/*
 * Abstract base for a party voice-room screen. It binds to VoiceService, sends the service's
 * chat-room messages into local state, subclass hooks and three message handlers, and makes the
 * room's REST calls for seats, gifts, follows, muting and blocking. Messages arrive through
 * VoiceServiceListener, installed in onVoiceServiceConnected, whose onChatMessage runs
 * handleChatRoomMessage before the danmu handlers. On join or reconnect the service calls
 * onRoomJoined, which posts the notice or fetches the announcement and then pulls history;
 * HistoryPullCallback and HistoryFilterRunnable finish that chain and may schedule reward effects,
 * which may send a greeting. Quick gifts share fastGift, batchCount, toUidBuilder and
 * GiftBatchHandler, which flushes one batch message three seconds after the last successful send.
 */
package com.synofen.app.ui.party.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.MyCommonH5Listener;
import com.synofen.app.bean.eventbus.FloatVoiceEvent;
import com.synofen.app.bean.eventbus.ForegroundEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VoiceRoomCloseEvent;
import com.synofen.app.bean.eventbus.VoiceRoomFollowChangeEvent;
import com.synofen.app.bean.eventbus.WorldGiftEvent;
import com.synofen.app.bean.ymresponse.AddLiveRoomFollowResponse;
import com.synofen.app.bean.ymresponse.ApplyMikeResponse;
import com.synofen.app.bean.ymresponse.GameDanmuBean;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.bean.ymresponse.ListMikeWaitUsersResponse;
import com.synofen.app.bean.ymresponse.ListUserConsume4liveResponse;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.bean.ymresponse.PartyFastGiftResponse;
import com.synofen.app.bean.ymresponse.RoomAdminInfoResponse;
import com.synofen.app.bean.ymresponse.RotaryTableInfoResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.nim.business.session.definemsg.VoiceGlobalDanmuAttachment;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.business.session.definemsg.VoiceRankChangeAttachment;
import com.synofen.app.nim.business.session.definemsg.WelfareRedbagAttachment;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.IMReportActivity;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.dialog.BaoMikeDialog;
import com.synofen.app.ui.party.dialog.CommonH5Dialog;
import com.synofen.app.ui.party.dialog.LiveCommentDialog;
import com.synofen.app.ui.party.dialog.NormalPlayManualDialog;
import com.synofen.app.ui.party.dialog.OnlineWealthDialog;
import com.synofen.app.ui.party.dialog.TurnTableDialog;
import com.synofen.app.ui.party.dialog.UserIdentityOperatorDialog;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.YmCommon5Dialog;
import com.synofen.app.widget.YmCommon6Dialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.ActivityStack;

import user.session.AppPrefs;

import app.ui.identity.MikeQueueDialog;
import app.ui.identity.NamingUsersDialog;
import app.ui.identity.PartyRankDialog;
import app.ui.identity.RoomInfoDialog;
import app.ui.identity.UserIdentityDialog;

import app.danmu.ChatMessageHandler;
import app.danmu.DanmuController;
import app.danmu.RankChangeOverlay;
import app.danmu.WorldGiftPresenter;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.ThreadMode;


import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.ads.StatisticLogger;

import app.net2.ApiClients;

import api2.ApiService;

import app.log.Logger;

import app.ads.helper.RoomJoinHelper;
import app.ads.helper.YmRequests;
import app.net3.ErrorCodes;

import app.popup.ToastUtils;

/**
 * Subclasses supply the layout and every abstract hook declared below. As
 * DanmuController.OperateListener, this class also receives taps on danmu items (onItemClicked)
 * and on their operate buttons (onOperateClicked).
 */
public abstract class BaseVoiceActivity extends BasePartyActivity implements DanmuController.OperateListener {
    /**
     * bindVoiceService passes CODE_4 or CODE_5 as the "operator" extra, depending on whether the
     * running service already belongs to this roomId.
     */
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    /**
     * The what-code GiftBatchHandler reacts to. Each successful quick-gift send removes the
     * pending message and posts a new one, so only the last send in a burst starts the flush.
     */
    public static final int GIFT_BATCH_RESET = 17;
    /**
     * Quiet period after the last quick-gift send before the batch is flushed. For example, sends
     * at 0 s, 1 s and 2 s leave batchCount at 3 and flush once at 5 s.
     */
    public static final long GIFT_DELAY_MS = 3000L;
    public static final int TIMEOUT_SHORT_MS = 5000;
    public static final int TIMEOUT_LONG_MS = 60000;
    public static final int TIMEOUT_MID_MS = 10000;
    /**
     * HistoryFilterRunnable stops collecting history danmu once it has picked this many.
     */
    public static final int MAX_ITEMS = 20;
    public static final int RETRY_DELAY_MS = 10000;
    /**
     * getMikeRole returns ITEM_TYPE_1 or ITEM_TYPE_2 for a user found on a seat, and 0 for a user
     * who is not.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;

    /**
     * Starts at -1. scheduleRewardEffects sends the greeting only while this is above 0, and
     * sendGreetingMessage sets it to 0, so the greeting goes out once. sendGreetingMessage also
     * looks up this value as a mid in the seat list.
     */
    public int selfMid = -1;

    /**
     * Quick gift cached by quickSendGift after its first fetch. sendFastGift and
     * sendBatchGiftMessage read its name, icon and batch animations.
     */
    public GiftListResponse.GiftListBean fastGift;
    /** Backpack gifts kept for the gift dialog; dropped when a backpack gift arrives (message 400). */
    public List<GiftListResponse.GiftListBean> giftPackageCache;
    /**
     * Number of successful quick-gift sends in the open batch. GiftBatchHandler passes it to
     * sendBatchGiftMessage and then resets it to 0.
     */
    public int batchCount;
    /**
     * Updated from subtype 309 messages.
     */
    public int pkTimeLeft;
    public BaoMikeDialog baoMikeDialog;
    public PartyRankDialog rankDialog;
    public VoiceGiftsDialogFragment giftsDialog;
    public VoiceServiceListener voiceServiceListener;
    /**
     * A GiftBatchHandler created in initViews. onDestroy clears its queue and sets it to null,
     * after which scheduleRewardEffects posts nothing.
     */
    public Handler handler;
    /**
     * Held so the gift dialog's selection callbacks stay reachable. onDestroy drops it after
     * unhooking the dialog.
     */
    public GiftDialogListener giftsDialogListener;
    /**
     * Set by joinRoom when a join succeeds, and copied into the reward-effects attachment.
     */
    public int scene;
    /**
     * These four flags go unchanged into every gift dialog's arguments. hiddenKeyboardShowDot is
     * cleared after each dialog opens, so the dot is shown only once.
     */
    public boolean hiddenKeyboardOpen;
    public String hiddenKeyboardName;
    public boolean hiddenKeyboardShowDot;
    public boolean privilegeSwitch;
    public RoomInfoDialog roomInfoDialog;
    public MikeQueueDialog mikeWaitDialog;
    /**
     * Full room data. It stays null until loaded; some methods check it and others
     * (checkRoomStatus, blockUser, muteUser, confirmUserKick, showLiveUsers, minimizeToFloat)
     * expect it to be set.
     */
    public LiveInfoResponse liveInfo;
    /**
     * Chat-room data. getChatRoomId falls back to an empty string, and the history, announcement
     * and fake-message paths return early while this is null.
     */
    public LiveBaseInfoResponse liveBaseInfo;
    public int roomStatus;
    /**
     * Quick gifts always list the host's uid first among the recipients when this is set.
     */
    public LiveInfoResponse.MikeBean hostMike;
    /**
     * Non-null while the local user holds a seat. requestMicPermission refuses a second
     * application, and mute messages aimed at the user update its mute status.
     */
    public LiveInfoResponse.MikeBean ownMike;
    /**
     * Value 0 enables the entry broadcast, the operate-on-any-danmu path in onItemClicked and
     * suppresses warning dialogs; toggleFollow rejects value 1 with a toast.
     */
    public int userType;
    /**
     * Result of bindService. It guards every unbind and gates sendDanmuWhenReady's retry loop.
     */
    public boolean serviceBound;
    public RankChangeOverlay danmuHelper;
    /**
     * If this is still set when the activity restarts, onRestart dismisses it, posts a
     * FloatVoiceEvent and finishes.
     */
    public YmCommon4Dialog commonDialog;
    /**
     * Blocks a second quick-gift request while one is in flight. Every outcome resets it: empty
     * recipients, error or success.
     */
    public boolean fastGiftRequesting = false;
    /**
     * True while a batch window is open. A further success within the window only re-arms the
     * timer.
     */
    public boolean sendingGift = false;
    /**
     * Recipients of the last quick gift, each uid followed by a comma. For example, host 7 and
     * seat 9 give "7,9,"; the sendGift map gets "7,9", and the batch flush receives the string as
     * built.
     */
    public StringBuilder toUidBuilder = new StringBuilder();
    /**
     * Set by closeVoiceRoom and minimizeRoom, so onDestroy does not call onLeaveRoom a second
     * time.
     */
    public boolean closing = false;

    // Lets the history pull callbacks run the private reward effect scheduling.
    public static void triggerRewardEffects(BaseVoiceActivity activity) {
        // When handler has already been cleared by onDestroy, this posts nothing.
        activity.scheduleRewardEffects();
    }

    // Lets the history pull callbacks log with this activity's tag.
    public static String getLogTag(BaseVoiceActivity activity) {
        return activity.TAG;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public void onVoiceServiceConnected() {
        voiceServiceListener = new VoiceServiceListener(this);
        voiceService.setCallback(voiceServiceListener);
    }


    /**
     * Runs for subtype 17 aimed at the local user. It shows a warning toast, then does a full
     * close, stopping the service.
     */
    public void onBlackListed() {
        ToastUtils.showWarning(this, "你已被拉黑");
        closeVoiceRoom();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getInviteId() {
        return 0;
    }

    @Override
    public String getChatRoomId() {
        return liveBaseInfo == null ? "" : liveBaseInfo.getChatRoomId();
    }

    @Override
    public void initViews() {
        super.initViews();
        handler = new GiftBatchHandler(this);
        ActivityStack.getInstance().finishByName("QueenHeadLinesActivity");
        messageSender = new DanmuController(this);
        specialMessageSender = new WorldGiftPresenter(this);
        extraMessageSender = new ChatMessageHandler(this);
        danmuHelper = new RankChangeOverlay(this);
        bindVoiceService();
        VoiceService.liveMode = 0;
    }

    /**
     * Calls cancelLiveSponsor for the current live id and, on success, passes control to
     * onRoomStatusChecked. showLiveUsers uses it when naming is cleared.
     */
    public void checkRoomStatus() {
        ApiClients.createYmApiService(ApiService.class)
                .cancelLiveSponsor(liveInfo.getLiveId())
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        onRoomStatusChecked();
                    }
                });
    }

    public abstract void onRoomStatusChecked();

    /**
     * Full exit. It posts VoiceRoomCloseEvent with the service's heartbeat count, stops and
     * unbinds the service, then finishes. closing is set first so that onDestroy skips
     * onLeaveRoom.
     */
    public void closeVoiceRoom() {
        closing = true;
        if (voiceService != null) {
            EventBus.getDefault().post(new VoiceRoomCloseEvent(voiceService.heartbeatCount, roomId));
        }
        Intent intent = new Intent(this, VoiceService.class);
        stopService(intent);
        // serviceBound is reset here so onDestroy does not unbind the same connection again.
        if (serviceBound) {
            unbindService(voiceServiceConnection);
            serviceBound = false;
        }
        finish();
    }

    /**
     * Returns null until both room objects are loaded. The party number is the short number when
     * it is non-zero, otherwise getRoomNo(); for example, short number 8 gives "8" and 0 gives the
     * full number.
     */
    public PartyInviteAttachment buildInviteAttachment() {
        if (liveBaseInfo == null || liveInfo == null) return null;
        PartyInviteAttachment partyInviteAttachment = new PartyInviteAttachment();
        partyInviteAttachment.setRoomId(liveBaseInfo.getRoomId());
        partyInviteAttachment.setInviteJoinMsg(liveBaseInfo.getInviteJoinMsg());
        partyInviteAttachment.setPartyCover(liveInfo.getRoomCoverOriginal());
        partyInviteAttachment.setPartyName(liveInfo.getRoomName());
        partyInviteAttachment.setPartyNum(liveInfo.getRoomShortNo() == 0 ? liveInfo.getRoomNo() : liveInfo.getRoomShortNo() + "");
        return partyInviteAttachment;
    }

    /**
     * Unlike closeVoiceRoom, this neither stops the service nor sets closing, so onDestroy still
     * calls voiceService.onLeaveRoom with the cover.
     */
    public void minimizeToFloat() {
        EventBus.getDefault().post(new FloatVoiceEvent(liveInfo.getRoomCover(), liveInfo.getRoomId()));
        finish();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and runnable, including the 550 ms reward
            // runnable and any pending GIFT_BATCH_RESET.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (!closing && voiceService != null && liveInfo != null) {
            voiceService.onLeaveRoom(liveInfo.getRoomCover());
        }
        giftsDialogListener = null;
        if (giftsDialog != null) {
            // Listeners are detached before dismissing, so callbacks raised by the dismissal do
            // not reach this activity.
            giftsDialog.setDismissListener((VoiceGiftsDialogFragment.DismissListener) null);
            giftsDialog.setSelectListener((VoiceGiftsDialogFragment.SelectListener) null);
            giftsDialog.dismissAllowingStateLoss();
            giftsDialog = null;
        }
        if (commentDialog != null) {
            commentDialog.setListener((LiveCommentDialog.SendListener) null);
            commentDialog.dismissAllowingStateLoss();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (serviceBound) {
            unbindService(voiceServiceConnection);
            voiceServiceConnection = null;
            serviceBound = false;
        }
        if (voiceService != null) {
            // With the callback cleared, service events after destruction are not forwarded into
            // this activity.
            voiceService.setCallback((VoiceService.VoiceCallback) null);
            voiceService = null;
        }
        if (voiceServiceListener != null) {
            voiceServiceListener = null;
        }
        if (baoMikeDialog != null && baoMikeDialog.isShowing()) {
            baoMikeDialog.dismiss();
            baoMikeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (commonDialog != null) {
            commonDialog.dismiss();
            EventBus.getDefault().post(new FloatVoiceEvent(liveInfo.getRoomCover(), liveInfo.getRoomId()));
            finish();
        }
        if (voiceService != null && voiceService.callback == null) {
            onVoiceServiceConnected();
        }
    }

    @Override
    public void onQuitToBackground() {
        super.onQuitToBackground();
        if (messageSender != null) messageSender.clearChatMessages();
    }

    @Override
    public void onBackToForeground() {
        super.onBackToForeground();
        if (messageSender != null) messageSender.clearChatMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LoginEvent event) {
        if (event.getState() == 1) {
            closeVoiceRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeStopGlobalDanmuEvent(ForegroundEvent event) {
        if (danmuHelper != null) {
            danmuHelper.onVisibilityChanged(event.isForeground());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorldGiftEvent(WorldGiftEvent event) {
        if (specialMessageSender != null && event != null) {
            specialMessageSender.enqueueWorldGift(event);
        }
    }

    public abstract void onHatGameStart();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets closing first, so onDestroy will not call onLeaveRoom again. Without liveInfo, or when
     * live status is 0 (as set by subtypes 4 and 16), it does a full close; otherwise it logs the
     * click and leaves the room through the service with the cover. This path does not call finish
     * itself.
     */
    public void minimizeRoom() {
        closing = true;
        if (liveInfo == null) {
            app.util.ToastUtils.showPlaceholder(this, "封面等数据尚未请求到，关闭服务和悬浮窗");
            closeVoiceRoom();
            return;
        }
        if (liveInfo.getLiveStatus() == 0) {
            closeVoiceRoom();
            return;
        }
        if (voiceService != null) {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "退出直播间|最小化", "");
            voiceService.onLeaveRoom(liveInfo.getRoomCover());
        }
    }

    /**
     * Three callbacks: picking a user calls confirmUserKick (addLiveSponsor), picking a uid opens
     * the operator dialog, and clearing naming calls checkRoomStatus.
     */
    public void showLiveUsers() {
        NamingUsersDialog namingUsersDialog = new NamingUsersDialog(this, liveInfo.getLiveId());
        namingUsersDialog.setListener(new NamingUsersDialog.NamingListener() {
            @Override
            public void onUserSelected(ListLiveUsersResponse.VoiceUserBean userModel) {
                confirmUserKick(userModel);
            }

            @Override
            public void onUidSelected(int uid) {
                showUserOperator(uid);
            }

            @Override
            public void onClearNaming() {
                checkRoomStatus();
            }
        });
        namingUsersDialog.show();
    }

    /**
     * A wealth-list entry with both mid and joinRoomId above 0 gets the gift dialog with a
     * MikeBean built from the entry; any other entry opens the operator dialog by uid.
     */
    public void showOnlineWealth() {
        OnlineWealthDialog onlineWealthDialog = OnlineWealthDialog.newInstance(roomId);
        onlineWealthDialog.setResultListener(new OnlineWealthDialog.ResultListener() {
            @Override
            public void onResult(ListUserConsume4liveResponse.UserConsumeBean model) {
                if (model.getMid() > 0 && model.getJoinRoomId() > 0) {
                    LiveInfoResponse.MikeBean mikeModel = new LiveInfoResponse.MikeBean();
                    mikeModel.setUserName(model.getName());
                    mikeModel.setAvatar(model.getAvatar());
                    mikeModel.setUid(model.getUid());
                    mikeModel.setMid(model.getMid());
                    showGiftDialog(1, mikeModel);
                } else {
                    showUserOperator(model.getUid());
                }
            }
        });
        onlineWealthDialog.show(getSupportFragmentManager(), "OnlineWealthAdapter");
    }

    /**
     * Starts the service with operator CODE_4 when VoiceService.roomId already equals this roomId,
     * CODE_5 otherwise, and then binds with BIND_AUTO_CREATE. Because the service was started,
     * unbinding alone does not stop it; closeVoiceRoom calls stopService for that.
     */
    public void bindVoiceService() {
        Logger.debug(TAG, "VoiceService.mRoomId-->" + VoiceService.roomId + "  roomId-->" + roomId);
        Intent intent = new Intent(this, VoiceService.class);
        if (VoiceService.roomId == roomId) {
            intent.putExtra("operator", CODE_4);
        } else {
            intent.putExtra("operator", CODE_5);
        }
        startService(intent);
        serviceBound = bindService(new Intent(this, VoiceService.class), voiceServiceConnection, Context.BIND_AUTO_CREATE);
        Logger.debug(TAG, "VoiceRoom serviceConnect-->" + serviceBound);
    }

    /**
     * Reports the entry through YmRequests when liveInfo is known. For userType 0 it also
     * broadcasts a subtype 103 attachment with empty text.
     */
    public void notifyEnterRoom() {
        if (liveInfo != null) {
            YmRequests.requestWithCountActivity(this, liveInfo.getLiveId(), roomId);
        }
        if (userType == 0) {
            attachFensAndSend(103, "", new VoiceLiveChatRoomAttachment(), false, true);
        }
    }

    /**
     * Fetches turntable data and opens the turntable dialog; a null response opens nothing.
     */
    public void showTurntable() {
        ApiClients.createYmApiService(ApiService.class)
                .getRotaryTableInfo()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<RotaryTableInfoResponse>(this) {
                    @Override
                    public void onCatchNext(RotaryTableInfoResponse model) throws Exception {
                        if (model == null) return;
                        showTurntableGame(model);
                    }
                });
    }

    /**
     * The dialog receives the model as a JSON string. Draw results go out as subtype 110 carrying
     * the game JSON, with the vibration flag inverted into the last send flag; the precious-box
     * button opens the gift dialog with position type 2.
     */
    private void showTurntableGame(RotaryTableInfoResponse model) {
        TurnTableDialog dialog = TurnTableDialog.newInstance(roomId, new Gson().toJson(model));
        dialog.setDrawCallback(new TurnTableDialog.DrawCallback() {
            @Override
            public void sendDanmaku(String jsonStr, boolean isVibrator) {
                VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                attachment.setGameJson(jsonStr);
                attachFensAndSend(110, "", attachment, true, !isVibrator);
            }

            @Override
            public void onPreciousBoxClick() {
                showGiftDialogAt(2, null, 2);
            }
        });
        dialog.show(getSupportFragmentManager(), "TurnTableDialog");
    }

    /**
     * Fetches the user info for selfMid, then finds the seat holding selfMid in liveBaseInfo's
     * mike list. It builds a subtype 204 welcome from that user and injects it only into the local
     * danmu list through sendFakeMessage.
     */
    private void sendGreetingMessage() {
        ApiClients.createYmApiService(ApiService.class)
                .getTargetUserInfo(roomId, 0, selfMid)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<TargetUserInfo>(this) {
                    @Override
                    public void onCatchNext(TargetUserInfo model) throws Exception {
                        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                        attachment.setSubType(204);
                        String seatText = "";
                        // Stays -1 when selfMid sits on no seat, which leaves the seat phrase
                        // empty. mikeId 0 uses the host-seat phrase, and for example mikeId 3
                        // inserts 3 into the numbered-seat phrase.
                        int midIndex = -1;
                        for (LiveInfoResponse.MikeBean bean : liveBaseInfo.getMikeList()) {
                            if (bean.getMid() == selfMid) {
                                midIndex = bean.getMikeId();
                                break;
                            }
                        }
                        if (midIndex >= 0) seatText = (midIndex == 0 ? " 我在主持位" : " 我在" + midIndex + "号麦");
                        attachment.setCustomContent("Hi～ " + AppPrefs.getUserName() + seatText + " 欢迎来到我们的派对，可以随时和我互动哦～");
                        attachment.setFromName(model.getNickName());
                        attachment.setFromAvatar(model.getAvatar());
                        attachment.setAuth(true);
                        attachment.setLevelIcon(model.getLevelIcon());
                        attachment.setNobleIcon(model.getRoyalIcon());
                        attachment.setUserType(userType);
                        attachment.setMid(model.getMid());
                        attachment.setAvatarCircle(model.getAvatarCircle());
                        sendFakeMessage(attachment, model.getModelUid());
                        // Cleared after the send so later reward runs do not greet again.
                        selfMid = 0;
                    }
                });
    }

    /**
     * Batch flush called by GiftBatchHandler after the quiet period. It posts one subtype 105
     * summary whose combo count is batchCount, then reports the same batch to the server with
     * continueSendGiftWithUids using the recipient string as accumulated. The early return
     * requires all three of: no cached gift, a count below 1 and no recipients.
     */
    private void sendBatchGiftMessage() {
        if (fastGift == null && batchCount < 1 && toUidBuilder.length() == 0) {
            return;
        }
        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
        attachment.setGiftForMike(true);
        attachment.setMikeId("-1");
        attachment.setGiftName(fastGift.getGiftName());
        attachment.setGiftNum(fastGift.getNum());
        attachment.setGiftIcon(fastGift.getGiftPicNoPreFix());
        // Only the first batch entry supplies animation URLs; a null or empty list leaves them
        // unset.
        if (fastGift.getBatchList() != null && !fastGift.getBatchList().isEmpty()) {
            attachment.setAnimUrls(fastGift.getBatchList().get(0).getBatchAminate());
            attachment.setAnimMp4Urls(fastGift.getBatchList().get(0).getBatchAminateMp4());
        }
        attachment.setBatterNum(batchCount);
        attachFensAndSend(105, "", attachment, true, true);
        ApiClients.createYmApiService(ApiService.class)
                .continueSendGiftWithUids(5, roomId, fastGift.getId(), 1, 1, batchCount, toUidBuilder.toString(), 0, 0, 0)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
    }

    /**
     * Waits 550 ms, skips if the activity is finishing, and then broadcasts a subtype 102
     * attachment. It carries the stored reward effects, car icon, animation and message, the entry
     * scene and the naming text. When selfMid is above 0 the greeting follows.
     */
    private void scheduleRewardEffects() {
        if (handler == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                attachment.setRewardEffects(AppPrefs.getRewardEffects());
                attachment.setCarIcon(AppPrefs.getCarIcon());
                attachment.setCarAnimate(AppPrefs.getCarAnim());
                attachment.setCarMsg(AppPrefs.getCarMsg());
                attachment.setScene(scene);
                // When the naming text equals the user's own name, it gets a self marker appended;
                // otherwise it is copied as is.
                if (AppPrefs.getUserName().equals(YmCache.fromTypeDesc)) {
                    attachment.setNamingContent(YmCache.fromTypeDesc + "(自己)");
                } else {
                    attachment.setNamingContent(YmCache.fromTypeDesc);
                }
                attachFensAndSend(102, "", attachment, true, true);
                if (selfMid > 0) {
                    sendGreetingMessage();
                }
            }
        }, 550);
    }

    /**
     * The left (confirm) button blacklists with blockUser(uid, 1); the right button and dismissal
     * do nothing.
     */
    private void showKickDialog(final int uid) {
        new YmCommon4Dialog.Builder(this)
                .setTitle("温馨提示")
                .setDesc("拉黑后，用户将被踢出派对房，并且不能再次进入，请谨慎操作")
                .setLeftText("确定")
                .setLeftTextColor(R.color.white)
                .setLeftBg(R.drawable.rectangle_ff2d91_ff3e35_20)
                .setRightText("取消")
                .setRightTextColor(R.color.color_b3b3b3)
                .setRightBg(R.drawable.rectangle_30_f5f5f5)
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        blockUser(uid, 1);
                    }

                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .show();
    }

    /**
     * Reached from operate action 3 on a danmu item. Success changes no local state.
     */
    private void handleMikeApply(int applyId) {
        ApiClients.createYmApiService(ApiService.class)
                .handleMikeApply(applyId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
    }

    /**
     * The dialog entry is removed only after the server confirms the cancellation; on failure the
     * entry stays.
     */
    private void dropFromMikeQueue(final int applyId) {
        ApiClients.createYmApiService(ApiService.class)
                .cancelMikeApply(applyId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        if (mikeWaitDialog != null) {
                            mikeWaitDialog.removeFromQueue(applyId);
                        }
                    }
                });
    }

    /**
     * Builds the dress page URL from the init response and appends ymuid and mmuid with "?" or
     * "&", depending on whether a query already exists. For example, "page?x=1" becomes
     * "page?x=1&ymuid=…&mmuid=…". Without a web URL list the empty default is still launched; only
     * a null dressMM returns early.
     */
    private void openDressPage() {
        String dressUrl = "";
        if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
            dressUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getDressMM();
        }
        if (dressUrl == null) return;
        if (dressUrl.contains("?")) {
            dressUrl += "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
        } else {
            dressUrl += "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
        }
        Intent intent = new Intent(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", dressUrl);
        intent.putExtra("NEED_IMMERSIVE", true);
        startActivity(intent);
    }

    /**
     * The service passes the pair animation URL here, and it is broadcast as subtype 112 with null
     * text.
     */
    private void showPairSvga(String url) {
        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
        attachment.setPairSvga(url);
        attachFensAndSend(112, null, attachment, true, true);
    }

    /**
     * BaoMikeDialog calls this with result 1 on accept and 2 on refuse.
     */
    private void replyInviteMike(int applyId, int result) {
        ApiClients.createYmApiService(ApiService.class)
                .replyInviteMike(applyId, result)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
    }

    /**
     * Operate action 2 calls this with mikeId -1 and the sender's uid.
     */
    private void inviteToMike(int mikeId, int uid) {
        ApiClients.createYmApiService(ApiService.class)
                .inviteToMike(roomId, mikeId, uid)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
    }

    /**
     * Without liveBaseInfo, the pull is skipped but rewards are still scheduled when requested, so
     * the entry effect does not depend on history. Otherwise it pulls up to 100 messages older
     * than now, and HistoryPullCallback carries on from there.
     */
    private void pullChatHistory(boolean showRewards) {
        if (liveBaseInfo == null) {
            if (showRewards) {
                scheduleRewardEffects();
            }
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryEx(liveBaseInfo.getChatRoomId(), currentTimeMillis, 100, QueryDirectionEnum.QUERY_OLD)
                .setCallback(new HistoryPullCallback(this, showRewards));
    }

    /**
     * Reconnect path. On success it posts a non-empty announcement as subtype 201, the notice as
     * 202, starts the hat game if flagged, then pulls history. Failure and exception post only the
     * notice before pulling. Every path ends in pullChatHistory, with rewards enabled only when
     * requested and the user is logged in.
     */
    public void fetchAnnouncement(final boolean fetchHistory) {
        if (liveBaseInfo == null) {
            return;
        }
        Logger.debug(TAG, "getAnnouncement====");
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(liveBaseInfo.getChatRoomId())
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo info) {
                        String announcement = info.getAnnouncement();
                        Logger.debug(TAG, "getAnnouncement====onSuccess:" + announcement);
                        if (!TextUtils.isEmpty(announcement)) {
                            attachFensAndSend(201, announcement, new VoiceLiveChatRoomAttachment(), true, false);
                        }
                        // liveBaseInfo is checked again inside the asynchronous callback because
                        // the field may have changed since the request was made.
                        if (liveBaseInfo != null && !TextUtils.isEmpty(liveBaseInfo.getNotice())) {
                            attachFensAndSend(202, liveBaseInfo.getNotice(), new VoiceLiveChatRoomAttachment(), true, false);
                        }
                        if (liveBaseInfo != null && liveBaseInfo.isHatGameStart()) {
                            onHatGameStart();
                        }
                        pullChatHistory(fetchHistory && AppPrefs.isUserLoggedIn());
                    }

                    @Override
                    public void onException(Throwable error) {
                        if (liveBaseInfo != null && !TextUtils.isEmpty(liveBaseInfo.getNotice())) {
                            attachFensAndSend(202, liveBaseInfo.getNotice(), new VoiceLiveChatRoomAttachment(), true, false);
                        }
                        pullChatHistory(fetchHistory && AppPrefs.isUserLoggedIn());
                    }

                    @Override
                    public void onFailed(int code) {
                        if (liveBaseInfo != null && !TextUtils.isEmpty(liveBaseInfo.getNotice())) {
                            attachFensAndSend(202, liveBaseInfo.getNotice(), new VoiceLiveChatRoomAttachment(), true, false);
                        }
                        pullChatHistory(fetchHistory && AppPrefs.isUserLoggedIn());
                    }
                });
    }

    /**
     * Searches liveInfo's mike list for uid. Seats with mikeId 1, 2, 5 or 6 give ITEM_TYPE_1 and
     * any other seat gives ITEM_TYPE_2; no match or no list gives 0. For example, a uid on mikeId
     * 3 returns 2.
     */
    public int getMikeRole(int uid) {
        if (liveInfo != null && liveInfo.getMikeList() != null) {
            for (int i = 0; i < liveInfo.getMikeList().size(); i++) {
                LiveInfoResponse.MikeBean model = liveInfo.getMikeList().get(i);
                if (uid == model.getUid()) {
                    return model.getMikeId() == 1 || model.getMikeId() == 2 || model.getMikeId() == 5 || model.getMikeId() == 6 ? ITEM_TYPE_1 : ITEM_TYPE_2;
                }
            }
        }
        return 0;
    }

    /**
     * Only the right button acts: it calls setRoomSetting (downMike) with the given seat and the
     * local user's id; the left button and dismissal do nothing.
     */
    public void showMikeDownDialog(final int mikeId, final int seatIndex) {
        new YmCommon5Dialog.Builder(this).setTitle("你当前正在麦上，确定下麦嘛")
                .setListener(new YmCommon5Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        setRoomSetting(mikeId, seatIndex, AppPrefs.getYmUserId());
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .show();
    }

    /**
     * Ignores uid 0 or below. The identity dialog's action type selects the operator dialog. Mute
     * sends type 1 and unmute type 2, both with position -1, and blacklisting goes through the
     * confirmation dialog first.
     */
    public void showUserOperator(final int uid) {
        if (uid > 0) {
            UserIdentityDialog dialog = new UserIdentityDialog(this, uid, roomId);
            dialog.setListener(new UserIdentityDialog.IdentityActionListener() {
                @Override
                public void onIdentityAction(int type) {
                    UserIdentityOperatorDialog operatorDialog = UserIdentityOperatorDialog.newInstance(type, uid);

                    operatorDialog.setListener(new UserIdentityOperatorDialog.OperatorListener() {
                        @Override
                        public void onReport(int uid) {
                            startActivity(new Intent(BaseVoiceActivity.this, IMReportActivity.class).putExtra("uid", String.valueOf(uid)));
                        }

                        @Override
                        public void onMute(int uid) {
                            muteUser(-1, uid, 1);
                        }

                        @Override
                        public void onUnmute(int uid) {
                            muteUser(-1, uid, 2);
                        }

                        @Override
                        public void onBlacklist(int uid) {
                            showKickDialog(uid);
                        }
                    });

                    operatorDialog.show(getSupportFragmentManager(), "UserIdentityOperatorDialog");
                }
            });
            dialog.show();
        }
    }

    /**
     * Called for every VoiceLiveChatRoomAttachment before the danmu handlers see the message;
     * VoiceServiceListener checks the type, which makes the cast hold. Dispatch is by subtype;
     * many cases act on the local user only when toUid equals the logged-in id. Unlisted subtypes
     * return without effect.
     */
    public void handleChatRoomMessage(ChatRoomMessage message) {
        final VoiceLiveChatRoomAttachment attachment = (VoiceLiveChatRoomAttachment) message.getAttachment();
        switch (attachment.getSubType()) {
            case 3:
                // Subtype 3 goes to the subclass first. If it names the local user and a seat is
                // already recorded, the queue dialog closes and the service takes the seat with
                // the message's mute status.
                onChatAttachment(attachment);
                // The user's own seat (let up from the queue) goes to the service, as applyForMike does.
                if (AppPrefs.getYmUserId() == attachment.getToUid() && ownMike != null && voiceService != null) {
                    if (mikeWaitDialog != null) {
                        mikeWaitDialog.dismiss();
                    }
                    voiceService.enterMike(ownMike.getMikeId(), attachment.getMuteStatus());
                }
                return;
            // Subtypes 4 and 16 both mark live status 0, which makes a later minimizeRoom do a
            // full close instead.
            case 4:
            case 16:
                if (liveInfo != null) {
                    liveInfo.setLiveStatus(0);
                }
                onRoomStopped();
                return;
            case 5:
                // For the local user's seat this turns off VoiceService.micEnabled, refreshes room
                // state and marks ownMike muted. The seat's UI is updated to muted for any
                // recipient.
                if (AppPrefs.getYmUserId() == attachment.getToUid() && ownMike != null) {
                    VoiceService.micEnabled = false;
                    onRoomStateChanged();
                    ownMike.setMuteStatus(1);
                }
                onMuteChanged(getMikePosition(attachment.getMikeId()), 1);
                return;
            case 6:
                onMuteStateChanged(getMikePosition(attachment.getMikeId()), 0, true);
                return;
            // An invitation aimed at the local user. It is ignored while an invitation dialog is
            // already showing, so repeated invites do not stack. Accepting replies with 1 and asks
            // the service to take the invited seat; refusing replies with 2.
            case 7:
                if (AppPrefs.getYmUserId() == attachment.getToUid()) {
                    if (baoMikeDialog != null && baoMikeDialog.isShowing()) {
                        return;
                    }
                    baoMikeDialog = new BaoMikeDialog.Builder(this)
                            .setMikeIndex(attachment.getFromUserMikeId())
                            .setAvatarUrl(attachment.getFromAvatar())
                            .setSvgaPath(attachment.getAvatarCircle())
                            .setInviterName(attachment.getFromName())
                            .setModelName(attachment.getToNickname())
                            .setRoomName(attachment.getRoomTitle())
                            .setInviteListener(new BaoMikeDialog.MikeInviteListener() {
                                @Override
                                public void onAccept() {
                                    replyInviteMike(attachment.getApplyId(), 1);
                                    voiceService.acceptInviteMike(attachment.getApplyId(),
                                            getMikePosition(attachment.getMikeId()));
                                }

                                @Override
                                public void onRefuse() {
                                    replyInviteMike(attachment.getApplyId(), 2);
                                }
                            })
                            .build();
                    baoMikeDialog.show();
                }
                return;
            case 104:
            // Shows the effect only when the recipient is on a seat, with the role from
            // getMikeRole (1 or 2).
            case 117: {
                int role = getMikeRole(attachment.getToUid());
                if (role > 0) {
                    showGiftEffectForRole(role);
                }
                return;
            }
            case 400:
                // Dropping the cache and refreshing an open dialog makes the gift list reload
                // after this gift arrives.
                if (attachment.getToUid() == AppPrefs.getYmUserId()) {
                    giftPackageCache = null;
                    if (giftsDialog != null) {
                        giftsDialog.refreshGiftData();
                    }
                }
                return;
            case 14:
            case 19:
                // Unlike subtype 6, these carry their own mute status and pass false as the last
                // argument.
                onMuteStateChanged(getMikePosition(attachment.getMikeId()), attachment.getMuteStatus(), false);
                return;
            case 15:
                // Warning dialogs are shown only when userType is not 0.
                if (userType != 0) {
                    new YmCommon6Dialog.Builder(this).setTitle("警告提醒")
                            .setIconRes(R.mipmap.voice_warn).setDesc(attachment.getWarnContent())
                            .create().show();
                }
                return;
            case 17:
                if (AppPrefs.getYmUserId() == attachment.getToUid()) {
                    onBlackListed();
                }
                return;
            case 20:
                // Ignored completely until VoiceService reports the channel joined. After that it
                // mirrors subtype 5: mic on, ownMike unmuted, seat UI unmuted.
                if (VoiceService.joinedChannel) {
                    if (AppPrefs.getYmUserId() == attachment.getToUid() && ownMike != null) {
                        VoiceService.micEnabled = true;
                        onRoomStateChanged();
                        ownMike.setMuteStatus(0);
                    }
                    onMuteChanged(getMikePosition(attachment.getMikeId()), 0);
                }
                return;
            case 21:
                // The expression path is relative and is prefixed with the stored gift-animation
                // URL prefix.
                showMikeExpression(getMikePosition(attachment.getMikeId()),
                        AppPrefs.getUrlPrefixGiftAnimate() + attachment.getExpressionAnimate());
                return;
            case 22:
                onHatGameStart();
                return;
            case 300:
                // Both PK-start hooks run, in this order.
                onPkStart();
                onPkStartUi();
                return;
            case 301:
                onPkResultUpdate(attachment.getPkResult(), attachment.getMvpUid());
                onPkMvpShow();
                return;
            case 302:
                onPkUpgradeShow(attachment.getPkUpgrade(), attachment.getUpgradeLevel());
                return;
            case 303:
                onMikeSeatLock(getMikePosition(attachment.getMikeId()));
                return;
            case 304:
                onMikeSeatUpdate(getMikePosition(attachment.getMikeId()));
                return;
            case 305:
                onMikeSeatClear(getMikePosition(attachment.getMikeId()));
                return;
            case 307:
                // Lock status is recorded before the union check, so both outcomes keep it. Rooms
                // whose sameUnion is 1 stay open; all others get a warning and a full close.
                if (liveInfo != null) {
                    liveInfo.setLockStatus(1);
                }
                if (liveInfo != null && liveInfo.getSameUnion() == 1) {
                    return;
                }
                ToastUtils.showWarning(this, "厅长锁厅，暂时无法进入");
                closeVoiceRoom();
                return;
            case 308:
                if (liveInfo != null) {
                    liveInfo.setLockStatus(0);
                }
                return;
            case 309:
                pkTimeLeft = attachment.getPkTimeLeft();
                return;
            case 310:
                onPkEnd();
                return;
            case 311:
                onPkDisplayEnd();
                return;
            case 312:
                // Only one rank dialog at a time. Its jump button joins the target room with enter
                // scene 11.
                if (rankDialog != null && rankDialog.isShowing()) {
                    return;
                }
                rankDialog = new PartyRankDialog(this, new PartyRankDialog.Listener() {
                    @Override
                    public void onJumpRoom(int targetRoomId) {
                        joinRoom(targetRoomId, "", 0, 11);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }, roomId, attachment.getPartyRoom(), attachment.getModelUid(),
                        attachment.getAvatar(), attachment.getShowMsg(), attachment.getRankUrl());
                rankDialog.show();
                return;
            default:
                return;
        }
    }

    /**
     * The roomId parameter hides the field, so the admin info and the dialog use the room passed
     * in.
     */
    public void showRoomAdmin(final int roomId, final int uMid) {
        ApiClients.createYmApiService(ApiService.class)
                .getRoomAdminInfo(roomId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<RoomAdminInfoResponse>(this) {
                    @Override
                    public void onCatchNext(RoomAdminInfoResponse model) throws Exception {
                        showRoomAdminDialog(model, uMid, roomId);
                    }
                });
    }

    /**
     * Action 1 follows and any other value unfollows. userType 1 is rejected before any request.
     * Success posts VoiceRoomFollowChangeEvent in both cases, updates an open room-info dialog and
     * calls the matching subclass hook.
     */
    public void toggleFollow(final int action, final int roomId) {
        if (userType == 1) {
            ToastUtils.showWarning(this, "房主不能取关自己房间");
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .addLiveRoomFollow(roomId, action)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<AddLiveRoomFollowResponse>(this) {
                    @Override
                    public void onCatchNext(AddLiveRoomFollowResponse model) throws Exception {
                        EventBus.getDefault().post(new VoiceRoomFollowChangeEvent());
                        if (action == 1) {
                            if (roomInfoDialog != null) roomInfoDialog.onFollowed();
                            ToastUtils.showWarning(BaseVoiceActivity.this, "关注成功");
                            onFollowed();
                        } else {
                            if (roomInfoDialog != null) roomInfoDialog.onUnfollowed();
                            onUnfollowed();
                        }
                    }
                });
    }

    /**
     * Removes entries with zero gift amount in place and returns the same list, so the caller's
     * list changes. For example, [a:0, b:50] becomes [b:50]. A null list returns null.
     */
    public List<LiveInfoResponse.UserRankBean> filterRankList(List<LiveInfoResponse.UserRankBean> list) {
        if (list == null) {
            return null;
        }
        Iterator<LiveInfoResponse.UserRankBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getGiftSendAmt() == 0) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Uses the cached quick gift when there is one; otherwise it fetches the chat gift once,
     * caches it in fastGift and sends.
     */
    public void quickSendGift(final List<LiveInfoResponse.MikeBean> mikeList) {
        if (fastGift != null) {
            sendFastGift(fastGift, mikeList);
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .getPartyFastGift()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PartyFastGiftResponse>(this) {
                    @Override
                    public void onCatchNext(PartyFastGiftResponse response) throws Exception {
                        fastGift = response.getChatGift();
                        sendFastGift(fastGift, mikeList);
                    }
                });
    }

    /**
     * RoomJoinHelper decides whether to join. scene is stored only when the join goes ahead, and
     * then onMikeSeatOpen runs with the target room.
     */
    public void joinRoom(final int targetRoomId, String extra, int type, final int enterScene) {
        RoomJoinHelper.checkAndJoin(this, extra, targetRoomId, type, enterScene, new RoomJoinHelper.JoinCallback() {
            @Override
            public void onJoin() {
                scene = enterScene;
                onMikeSeatOpen(targetRoomId);
            }
        });
    }

    /**
     * Needs RECORD_AUDIO. When granted and no seat is held: a room whose mikeMode is not 1 and
     * whose liveInfo user type is 0 shows the wait list first; otherwise the application goes
     * straight to applyForMike. Nothing happens before liveInfo loads. Denial shows the permission
     * dialog.
     */
    public void requestMicPermission(final int mikeId) {
        AndPermission.with(this).permission("android.permission.RECORD_AUDIO").onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (ownMike == null) {
                    if (liveInfo != null) {
                        if (liveInfo.getMikeMode() != 1 && liveInfo.getUserType() == 0) {
                            loadMikeWaitList(liveInfo.getLiveId(), mikeId, roomId);
                        } else {
                            applyForMike(mikeId, roomId);
                        }
                    }
                } else {
                    ToastUtils.showWarning(BaseVoiceActivity.this, "您已在麦位上");
                }
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                showPermissionDialog();
            }
        }).start();
    }

    public void updateServiceMike(String permission, int seatIndex) {
        if (voiceService != null) {
            // Without a seat, -1 is sent as the current mike id.
            voiceService.leaveRoom(seatIndex, ownMike == null ? -1 : ownMike.getMikeId(), permission);
        }
    }

    public abstract void onUnfollowed();

    public abstract void onFollowed();

    private void loadMikeWaitList(int liveId, final int mikeId, final int targetRoomId) {
        ApiClients.createYmApiService(ApiService.class)
                .listMikeWaitUsers(liveId, mikeId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListMikeWaitUsersResponse>(this) {
                    @Override
                    public void onCatchNext(ListMikeWaitUsersResponse response) throws Exception {
                        showMikeWaitList(response.getUserList(), mikeId, targetRoomId);
                    }
                });
    }

    /**
     * Stores the dialog in mikeWaitDialog so applyForMike, dropFromMikeQueue and subtype 3 can
     * update or dismiss it. Cancelling after a seat is already held only closes the dialog.
     */
    public void showMikeWaitList(List<ListMikeWaitUsersResponse.MikeWaitBean> userList, final int mikeId, final int targetRoomId) {
        mikeWaitDialog = new MikeQueueDialog(this, userList);
        mikeWaitDialog.setListener(new MikeQueueDialog.MikeQueueListener() {
            @Override
            public void applyForMike() {
                BaseVoiceActivity.this.applyForMike(mikeId, targetRoomId);
            }

            @Override
            public void cancelQueue(int applyId) {
                if (ownMike != null) {
                    mikeWaitDialog.dismiss();
                    return;
                }
                dropFromMikeQueue(applyId);
            }
        });
        mikeWaitDialog.show();
        StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), TAG, "派对房-上麦列表|上麦列表", "");
    }

    /**
     * Expects voiceService to be bound when the response arrives. mikeId 0 enters at once. A
     * response with mikeMode 1 enters and closes the queue dialog. Any other response is a queued
     * application whose applyId is added to the dialog.
     */
    public void applyForMike(final int mikeId, int targetRoomId) {
        ApiClients.createYmApiService(ApiService.class)
                .applyMike(mikeId, targetRoomId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ApplyMikeResponse>(this) {
                    @Override
                    public void onCatchNext(ApplyMikeResponse model) throws Exception {
                        if (model != null) {
                            if (mikeId == 0) {
                                if (mikeWaitDialog != null) {
                                    mikeWaitDialog.dismiss();
                                }
                                voiceService.enterMike(mikeId, model.getMuteStatus());
                            } else if (model.getMikeMode() == 1) {
                                voiceService.enterMike(mikeId, model.getMuteStatus());
                                if (mikeWaitDialog != null) {
                                    mikeWaitDialog.dismiss();
                                }
                            } else {
                                if (mikeWaitDialog != null) {
                                    mikeWaitDialog.addToQueue(model.getApplyId());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Follow actions go to toggleFollow. Report closes the dialog and opens the report screen with
     * room_id.
     */
    private void showRoomAdminDialog(RoomAdminInfoResponse model, int uid, int roomId) {
        roomInfoDialog = new RoomInfoDialog(this, model, uid, roomId);
        roomInfoDialog.setListener(new RoomInfoDialog.AdminActionListener() {
            @Override
            public void onFollowAction(int content, int uid) {
                toggleFollow(content, uid);
            }

            @Override
            public void onReport(int roomId) {
                roomInfoDialog.dismiss();
                startActivity(new Intent(BaseVoiceActivity.this, IMReportActivity.class).putExtra("room_id", roomId));
            }
        });
        roomInfoDialog.show();
    }

    /**
     * Quick gift to every occupied seat. The batter code joins the user id, roomId and
     * batterIndex; for example, user 12, room 34, index 0 gives "12_34_quicksend_0".
     * GiftBatchHandler increments batterIndex only when a batch flushes, so every send in one
     * burst shares a code.
     */
    private void sendFastGift(final GiftListResponse.GiftListBean gift, List<LiveInfoResponse.MikeBean> list) {
        if (fastGiftRequesting) {
            return;
        }
        fastGiftRequesting = true;
        final String batterCode = AppPrefs.getYmUserId() + "_" + roomId + "_quicksend_" + batterIndex;
        Map<String, Object> map = new HashMap<>();
        map.put("num", 1);
        map.put("giftCategory", 1);
        map.put("giveType", 1);
        map.put("giftId", gift.getId());
        map.put("sceneId", roomId);
        map.put("batter", batterCode);
        map.put("sceneType", 5);
        // Rebuilt on every send. The host comes first, then each seat whose uid is non-zero.
        toUidBuilder = new StringBuilder();
        if (hostMike != null) {
            toUidBuilder.append(hostMike.getUid()).append(",");
        }
        if (list != null) {
            for (LiveInfoResponse.MikeBean bean : list) {
                if (bean.getUid() != 0) {
                    toUidBuilder.append(bean.getUid());
                    toUidBuilder.append(",");
                }
            }
        }
        if (toUidBuilder.length() > 0) {
            // Drops the final comma for the request; the field keeps it for the batch flush.
            map.put("toUidList", toUidBuilder.substring(0, toUidBuilder.length() - 1));
        }
        // No recipients: the guard flag is released and the user is told nobody is on a seat, with
        // no request sent.
        if (toUidBuilder.length() == 0) {
            fastGiftRequesting = false;
            ToastUtils.showResult(getContext(), "现在没有用户在麦上哦", false);
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .sendGift(map)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(this) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        fastGiftRequesting = false;
                        if (e.type == ErrorCodes.codeServer) {
                            if (e.code == 256) {
                                app.util.ToastUtils.show(BaseVoiceActivity.this, "尤豆不足，请充值");
                            }
                        } else {
                            app.util.ToastUtils.show(BaseVoiceActivity.this, "礼物赠送失败");
                        }
                    }

                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        fastGiftRequesting = false;
                        if (response != null) {
                            VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                            attachment.setGiftForMike(true);
                            attachment.setMikeId("-1");
                            attachment.setGiftName(gift.getGiftName());
                            attachment.setGiftNum(gift.getNum());
                            attachment.setGiftIcon(gift.getGiftPicNoPreFix());
                            if (fastGift.getBatchList() != null && !fastGift.getBatchList().isEmpty()) {
                                attachment.setAnimUrls(fastGift.getBatchList().get(0).getBatchAminate());
                                attachment.setAnimMp4Urls(fastGift.getBatchList().get(0).getBatchAminateMp4());
                            }
                            attachment.setBatterCode(batterCode);
                            attachment.setBatterNum(1);
                            attachFensAndSend(104, "", attachment, true, true);
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            app.util.ToastUtils.show(BaseVoiceActivity.this, "礼物已赠送");
                            // The first success opens the window and later ones cancel the pending
                            // reset, so the three-second flush always counts from the most recent
                            // send.
                            if (sendingGift) {
                                handler.removeMessages(GIFT_BATCH_RESET);
                            } else {
                                sendingGift = true;
                            }
                            batchCount++;
                            handler.sendEmptyMessageDelayed(GIFT_BATCH_RESET, GIFT_DELAY_MS);
                        }
                    }
                });
    }

    /**
     * Sends one gift to a single uid without a batter code. On success it broadcasts two identical
     * attachments, as subtype 104 and then 105, each with combo count 1, and stores the new
     * balance.
     */
    public void sendGiftToUser(final GiftListResponse.GiftListBean gift, final String toNickname, int toUid) {
        Map<String, Object> map = new HashMap<>();
        map.put("num", 1);
        map.put("giftCategory", 1);
        map.put("giveType", 1);
        map.put("giftId", gift.getGiftId());
        map.put("sceneId", roomId);
        map.put("sceneType", 5);
        map.put("toUidList", toUid);
        ApiClients.createYmApiService(ApiService.class)
                .sendGift(map)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(this) {
                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                        attachment.setToNickname(toNickname);
                        attachment.setGiftName(gift.getGiftName());
                        attachment.setGiftNum(gift.getNum());
                        attachment.setGiftIcon(gift.getGiftPicNoPreFix());
                        if (gift.getBatchList() != null && !gift.getBatchList().isEmpty()) {
                            attachment.setAnimUrls(gift.getBatchList().get(0).getBatchAminate());
                            attachment.setAnimMp4Urls(gift.getBatchList().get(0).getBatchAminateMp4());
                        }
                        attachment.setBatterNum(1);
                        attachFensAndSend(104, "", attachment, true, true);
                        AppPrefs.setYoudouCount(response.getYdAmount());
                        VoiceLiveChatRoomAttachment attachment1 = new VoiceLiveChatRoomAttachment();
                        attachment1.setToNickname(toNickname);
                        attachment1.setGiftName(gift.getGiftName());
                        attachment1.setGiftNum(gift.getNum());
                        attachment1.setGiftIcon(gift.getGiftPicNoPreFix());
                        if (gift.getBatchList() != null && !gift.getBatchList().isEmpty()) {
                            attachment1.setAnimUrls(gift.getBatchList().get(0).getBatchAminate());
                            attachment1.setAnimMp4Urls(gift.getBatchList().get(0).getBatchAminateMp4());
                        }
                        attachment1.setBatterNum(1);
                        attachFensAndSend(105, "", attachment1, true, true);
                    }
                });
    }

    public void sendDanmuToService(String permission, boolean shouldUnmute) {
        if (voiceService != null) {
            // Without a seat, -1 is sent as the mike id.
            voiceService.sendMessage(roomId, ownMike == null ? -1 : ownMike.getMikeId(), permission, shouldUnmute);
        }
    }

    /**
     * Sends downMike for the given seat; showMikeDownDialog uses it to take the local user off a
     * seat.
     */
    public void setRoomSetting(int mikeId, int seatIndex, int uid) {
        ApiClients.createYmApiService(ApiService.class)
                .downMike(mikeId, seatIndex, uid)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                    }
                });
    }

    /**
     * Sends the block for the current live id; success only shows a toast.
     */
    public void blockUser(int uid, int type) {
        ApiClients.createYmApiService(ApiService.class)
                .blockUser(uid, type, liveInfo.getLiveId())
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        ToastUtils.showWarning(BaseVoiceActivity.this, "拉黑成功");
                    }
                });
    }

    /**
     * On success the subclass hook decides how the list or UI reflects the change.
     */
    public void confirmUserKick(final ListLiveUsersResponse.VoiceUserBean userModel) {
        ApiClients.createYmApiService(ApiService.class)
                .addLiveSponsor(liveInfo.getLiveId(), userModel.getUid())
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        onUserBlocked(userModel);
                    }
                });
    }

    @Override
    public void showCommentInput(final String name, final int uid, boolean worldEnabled) {
        if (messageSender != null) {
            messageSender.scrollToLatest();
        }
        if (commentDialog == null) {
            commentDialog = new LiveCommentDialog();
        }
        int price = liveBaseInfo != null && liveBaseInfo.getWorldMsgConfig() != null
                ? liveBaseInfo.getWorldMsgConfig().getWorldBarragePrice() : 0;
        commentDialog.setDanmuCost(price);
        if (uid > 0) {
            commentDialog.setDefaultHint("@" + name);
        } else {
            commentDialog.setDefaultHint(name);
        }
        commentDialog.setHideKeyboardOnShow(worldEnabled);
        try {
            if (!commentDialog.isAdded() && !commentDialog.isVisible() && !commentDialog.isRemoving()) {
                commentDialog.show(getSupportFragmentManager(), "commentDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentDialog.setListener(new LiveCommentDialog.SendListener() {
            @Override
            public void sendText(String text, boolean isWorld) {
                checkAndSendMessage(text, name, uid, null, isWorld);
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "弹幕编辑|发送", "");
            }

            @Override
            public void sendEmoji(String text, String extra, boolean isWorld) {
                checkAndSendMessage(text, name, uid, extra, isWorld);
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "弹幕编辑|发送", "");
            }

            @Override
            public void onPanelToggle(boolean shown) {
                onCommentDialogToggle(shown);
            }
        });
    }

    /**
     * Type 1 mutes and any other type unmutes. The position goes to setMuteState; the operator
     * dialog passes -1.
     */
    public void muteUser(final int position, int uid, final int type) {
        ApiClients.createYmApiService(ApiService.class)
                .muteUser(uid, type, liveInfo.getLiveId())
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        if (1 == type) {
                            setMuteState(position, 1);
                            ToastUtils.showWarning(BaseVoiceActivity.this, "禁言成功");
                        } else {
                            setMuteState(position, 0);
                            ToastUtils.showWarning(BaseVoiceActivity.this, "取消禁言成功");
                        }
                    }
                });
    }

    /**
     * PK hooks driven by subtypes 300, 301, 302, 310 and 311 in handleChatRoomMessage.
     */
    public abstract void onPkStart();

    public abstract void onPkStartUi();

    public abstract void onPkResultUpdate(int pkResult, int mvpUid);

    public abstract void onPkUpgradeShow(int pkUpgrade, int upgradeLevel);

    /**
     * Seat hooks receive positions already mapped by getMikePosition from the message's mike id.
     */
    public abstract void onMikeSeatClear(int position);

    public abstract void onMikeSeatUpdate(int position);

    public abstract void onMikeSeatLock(int position);

    public abstract void onPkEnd();

    public abstract void onPkDisplayEnd();

    public abstract void onPkMvpShow();


    public abstract void onPkResultClosed();

    /**
     * onMuteChanged serves subtypes 5 and 20; onMuteStateChanged serves 6, 14 and 19, with an
     * extra opened flag.
     */
    public abstract void onMuteChanged(int position, int muteStatus);

    public abstract void onMuteStateChanged(int position, int muteStatus, boolean opened);

    public abstract void onRoomStopped();

    public abstract void onCommentDialogToggle(boolean shown);

    public abstract void onMikeSeatOpen(int targetRoomId);

    public abstract void showGiftEffectForRole(int role);

    public abstract void onVoiceStateRefresh();

    public abstract void showMikeExpression(int mikeId, String url);

    @Override
    public void onItemClicked(ChatRoomMessage message) {
        VoiceLiveChatRoomAttachment attachment = (VoiceLiveChatRoomAttachment) message.getAttachment();
        if (attachment.getSubType() == 110) {
            String gameJson = attachment.getGameJson();
            if (!TextUtils.isEmpty(gameJson)) {
                GameDanmuBean danmuBean = new Gson().fromJson(gameJson, GameDanmuBean.class);
                if (!TextUtils.isEmpty(danmuBean.getJumpUrl())) {
                    if (!danmuBean.isFull()) {
                        showH5Dialog(danmuBean.getJumpUrl(), danmuBean.getWinHeight(), 2);
                    } else {
                        Intent intent = new Intent(getContext(), CommonH5Activity.class);
                        intent.putExtra("intent_url", danmuBean.getJumpUrl());
                        intent.putExtra("intent_refresh_enable", true);
                        startActivity(intent);
                    }
                    return;
                }
            }
        }

        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), TAG, "派对房-用户|弹幕用户名", "");
        String userStr = message.getFromAccount();
        if (TextUtils.isEmpty(userStr)) return;
        int uid;
        try {
            uid = Integer.parseInt(userStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (uid == 0) return;
        LiveInfoResponse.MikeBean bean = new LiveInfoResponse.MikeBean();
        bean.setUid(uid);
        bean.setMid(attachment.getMid());
        bean.setAvatar(attachment.getFromAvatar());
        bean.setLevelIcon(attachment.getLevelIcon());
        bean.setRoyalIcon(attachment.getNobleIcon());
        bean.setUserName(message.getFromNick());
        if (attachment.getSubType() == 102 || userType == 0) {
            if (attachment.getMid() > 0) {
                showGiftDialog(1, bean);
            } else {
                showUserOperator(uid);
            }
        }
    }

    @Override
    public void onOperateClicked(ChatRoomMessage message, int action) {
        VoiceLiveChatRoomAttachment attachment = (VoiceLiveChatRoomAttachment) message.getAttachment();
        int uid;
        try {
            uid = Integer.parseInt(message.getFromAccount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            uid = 0;
        }
        switch (action) {
            case 1:
                sendLiveCommentMessage(liveInfo != null && !TextUtils.isEmpty(liveInfo.getWelcomeWord()) ? liveInfo.getWelcomeWord()
                        : "欢迎来到我们的派对", uid, attachment.getFromName(), null);
                break;
            case 2:
                inviteToMike(-1, uid);
                break;
            case 3:
                handleMikeApply(attachment.getApplyId());
                break;
            case 4:
                attachFensAndSend(107, liveInfo != null && !TextUtils.isEmpty(liveInfo.getNewUserMsg())
                                ? AppPrefs.getUserName() + liveInfo.getNewUserMsg()
                                : AppPrefs.getUserName() + "想要了解本房间玩法，向Ta介绍一下吧",
                        new VoiceLiveChatRoomAttachment(), false, true);
                break;
            case 6:
                new NormalPlayManualDialog(this, attachment.getHatRuleUrl()).show();
                break;
            case 7:
                openDressPage();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: entries are compared by index on uid and gift amount, and different sizes are
     * unequal at once. For example, [a:10, b:5] and [b:5, a:10] are not the same.
     */
    public boolean isSameRank(List<LiveInfoResponse.UserRankBean> oldList, List<LiveInfoResponse.UserRankBean> newList) {
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            if (oldList.get(i).getUid() != newList.get(i).getUid()
                    || oldList.get(i).getGiftSendAmt() != newList.get(i).getGiftSendAmt()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies a set selection flag onto newBean before comparing, so selection alone never counts
     * as a change. newBean is modified as a side effect. The comparison is on the Gson JSON of
     * both beans.
     */
    public boolean isSameMike(LiveInfoResponse.MikeBean oldBean, LiveInfoResponse.MikeBean newBean) {
        if (oldBean.isSelect()) {
            newBean.setSelect(true);
        }
        Gson gson = new Gson();
        return gson.toJson(oldBean).equals(gson.toJson(newBean));
    }

    /**
     * Marks the bean closed if its mike id is in closeList and muted if it is in muteList. Flags
     * are only set, never cleared, and the same bean is returned.
     */
    public LiveInfoResponse.MikeBean applyMikeState(LiveInfoResponse.MikeBean bean, List<LiveInfoResponse.CloseMikeBean> closeList,
            List<LiveInfoResponse.MuteMikeBean> muteList) {
        if (closeList != null) {
            for (LiveInfoResponse.CloseMikeBean closeBean : closeList) {
                if (bean.getMikeId() == closeBean.getMikeId()) {
                    bean.setClose(true);
                    break;
                }
            }
        }
        if (muteList != null) {
            for (LiveInfoResponse.MuteMikeBean muteBean : muteList) {
                if (bean.getMikeId() == muteBean.getMikeId()) {
                    bean.setMuteStatus(1);
                    break;
                }
            }
        }
        return bean;
    }

    public abstract void onMikeListUpdated(List<LiveInfoResponse.MikeBean> list);

    /**
     * Position type 0; the turntable's precious box uses 2 through showGiftDialogAt.
     */
    public void showGiftDialog(int type, LiveInfoResponse.MikeBean model) {
        showGiftDialogAt(type, model, 0);
    }

    /**
     * Creates a new dialog on every call and replaces the field. The selection listener is
     * attached after show and is held in giftsDialogListener.
     */
    public void showGiftDialogAt(int type, LiveInfoResponse.MikeBean model, int pos) {
        giftsDialog = new VoiceGiftsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        args.putSerializable("model", model);
        args.putInt("room_id", roomId);
        args.putInt("to_pos_type", pos);
        args.putBoolean("hidden_keyboard_open", hiddenKeyboardOpen);
        args.putString("hidden_keyboard_name", hiddenKeyboardName);
        args.putBoolean("hidden_keyboard_show_dot", hiddenKeyboardShowDot);
        args.putBoolean("privilege_switch", privilegeSwitch);
        giftsDialog.setArguments(args);
        giftsDialog.show(getSupportFragmentManager(), "BaseVoiceActivity");
        giftsDialogListener = new GiftDialogListener(this);
        giftsDialog.setSelectListener(giftsDialogListener);
        hiddenKeyboardShowDot = false;
    }

    public void setViewVisibility(int resId, int visibility) {
        View v = findViewById(resId);
        if (v != null) v.setVisibility(visibility);
    }

    public void setTextViewText(int resId, String text) {
        TextView v = (TextView) findViewById(resId);
        if (v != null) v.setText(text);
    }

    /**
     * Retries every 200 ms on a new Handler until the service is bound and connected, then sends.
     * The loop ends if the activity is finishing. For example, a connection arriving after 500 ms
     * sends on the third retry.
     */
    public void sendDanmuWhenReady(final String permission, final boolean shouldUnmute) {
        if (!serviceBound || voiceService == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        sendDanmuWhenReady(permission, shouldUnmute);
                    }
                }
            }, 200L);
        } else {
            sendDanmuToService(permission, shouldUnmute);
        }
    }

    public abstract void onChatAttachment(VoiceLiveChatRoomAttachment attachment);

    public abstract void onUserBlocked(ListLiveUsersResponse.VoiceUserBean userModel);

    public abstract void onRedbagAttachment(WelfareRedbagAttachment attachment);

    public void onEmptyHook() {
    }

    public void onTextEvent(String text) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (VoiceService.inMike) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (VoiceService.inMike) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public abstract void setMuteState(int position, int muteStatus);

    /**
     * Does nothing once the activity is finishing, and appends roomId with "?" or "&". Nested H5
     * requests open further dialogs through this method. Game danmu goes out as subtype 110 with
     * the vibration flag inverted, as in the turntable.
     */
    public void showH5Dialog(String url, float height, int gravity) {
        if (isFinishing()) return;
        if (url.contains("?")) {
            url += "&roomId=" + roomId;
        } else {
            url += "?roomId=" + roomId;
        }
        CommonH5Dialog dialog = CommonH5Dialog.newInstance(url, height, gravity);
        dialog.setListener(new MyCommonH5Listener() {
            @Override
            public void sendDanmuMessage(String jsonStr, boolean isVibrator) {
                VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                attachment.setGameJson(jsonStr);
                attachFensAndSend(110, "", attachment, true, !isVibrator);
            }

            @Override
            public void showCommonH5WithListener(String url, float height, int gravity) {
                showH5Dialog(url, height, gravity);
            }

            @Override
            public void turntableDialog() {
                showTurntable();
            }
        });
        dialog.show(getSupportFragmentManager(), "CommonH5Dialog");
    }

    /**
     * Builds a custom chat-room message with the given uid as sender and hands it straight to
     * messageSender, so it appears only in the local danmu list. It needs a non-empty chat-room
     * id.
     */
    public void sendFakeMessage(VoiceLiveChatRoomAttachment attachment, int uid) {
        if (liveBaseInfo == null || TextUtils.isEmpty(liveBaseInfo.getChatRoomId())) {
            Logger.debug(TAG, "imitateOppositeMsg Failed :ChatRoomId isEmpty");
            return;
        }
        Logger.debug(TAG, "imitateOppositeMsg====:" + new Gson().toJson(attachment));
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(liveBaseInfo.getChatRoomId(), attachment);
        message.setFromAccount(String.valueOf(uid));
        if (messageSender != null) {
            messageSender.onRoomMessage(message);
        }
    }

    /**
     * Holds the activity weakly, so the dialog's reference does not keep a destroyed activity
     * alive. onDestroy detaches it from the dialog.
     */
    public static class GiftDialogListener implements VoiceGiftsDialogFragment.SelectListener {
        public WeakReference<BaseVoiceActivity> weakReference;

        public GiftDialogListener(BaseVoiceActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSelectionChanged(List<LiveInfoResponse.MikeBean> list) {
            weakReference.get().onMikeListUpdated(list);
        }

        @Override
        public void onRedPacketStatus(int redPacketAmount, int completeTimes) {

        }
    }

    /**
     * Processes GIFT_BATCH_RESET only while the activity is alive and not finishing. The order is:
     * close the window, advance batterIndex so the next burst gets a new code, flush using the
     * current batchCount, and only then reset the count to 0.
     */
    public static class GiftBatchHandler extends Handler {
        public final WeakReference<BaseVoiceActivity> weakReference;

        public GiftBatchHandler(BaseVoiceActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null && weakReference.get() != null && !weakReference.get().isFinishing()) {
                if (msg.what == GIFT_BATCH_RESET) {
                    weakReference.get().sendingGift = false;
                    weakReference.get().batterIndex++;
                    weakReference.get().sendBatchGiftMessage();
                    weakReference.get().batchCount = 0;
                }
            }
        }
    }

    /**
     * Every callback first checks that the weakly held activity still exists and is not finishing.
     */
    public static class VoiceServiceListener implements VoiceService.VoiceCallback {
        public final WeakReference<BaseVoiceActivity> activityRef;

        public VoiceServiceListener(BaseVoiceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFloatClosed() {
            if (activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                activityRef.get().minimizeToFloat();
            }
        }

        @Override
        public void onChatMessage(ChatRoomMessage message) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()) {
                return;
            }
            if (message.getAttachment() instanceof VoiceLiveChatRoomAttachment) {
                activityRef.get().handleChatRoomMessage(message);
                if (activityRef.get().messageSender != null) {
                    activityRef.get().messageSender.onRoomMessage(message);
                }
                if (activityRef.get().specialMessageSender != null) {
                    activityRef.get().specialMessageSender.onChatMessage(message);
                }
                if (activityRef.get().extraMessageSender != null) {
                    activityRef.get().extraMessageSender.onChatMessage(message);
                }
            } else if (message.getAttachment() instanceof VoiceGlobalDanmuAttachment) {
                if (activityRef.get().messageSender != null)
                    activityRef.get().messageSender.addGlobalDanmu(message);
            } else if (message.getAttachment() instanceof VoiceRankChangeAttachment) {
                if (activityRef.get().danmuHelper != null)
                    activityRef.get().danmuHelper.onRankChangeMessage(message);
            }
        }

        @Override
        public void onRoomJoined(int state, String extra, boolean isReconnect, boolean shouldFetchHistory) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()) {
                return;
            }
            if (isReconnect) {
                activityRef.get().fetchAnnouncement(shouldFetchHistory);
            } else {
                if (activityRef.get().liveBaseInfo != null && !TextUtils.isEmpty(activityRef.get().liveBaseInfo.getNotice())) {
                    activityRef.get().attachFensAndSend(202
                            , activityRef.get().liveBaseInfo.getNotice(), new VoiceLiveChatRoomAttachment(), true, false);
                }
                activityRef.get().pullChatHistory(AppPrefs.isUserLoggedIn() && shouldFetchHistory);
            }
        }

        @Override
        public void onFloatHidden() {
            if (activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                activityRef.get().finish();
            }
        }

        @Override
        public void onVolumeUpdate(final List<Integer> ids) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()) {
                return;
            }
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activityRef != null && activityRef.get() != null
                            && !activityRef.get().isFinishing()) {
                        activityRef.get().onMikeIdsChanged(ids);
                    }
                }
            });
        }

        @Override
        public void onPairSvgaShow(String url) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()) {
                return;
            }
            activityRef.get().showPairSvga(url);
        }
    }
}
